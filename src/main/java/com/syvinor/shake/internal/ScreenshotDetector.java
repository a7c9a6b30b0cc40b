/*
 * Watches the external MediaStore images collection with a ContentObserver whose callbacks run on
 * a dedicated background HandlerThread. Each change is handed to ScreenshotObserver together with
 * the listener. Detection runs only between start() and stop().
 */
package com.syvinor.shake.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

public class ScreenshotDetector {

    private final ContentResolver contentResolver;
    private final ContentObserver observer;

    public ScreenshotDetector(Context context, ContentResolver contentResolver,
                              ScreenshotListener screenshotListener) {
        // Create background handler for screenshot observer
        HandlerThread thread = new HandlerThread("ShootWatch");
        // The thread must be started before getLooper(); HandlerThread returns no looper for a
        // thread that is not alive.
        thread.start();

        Handler handler = new Handler(thread.getLooper());
        this.contentResolver = contentResolver;
        this.observer = new ScreenshotObserver(context, handler, contentResolver, screenshotListener);
    }

    public void start() {
        // Passing true also reports changes to URIs beneath the collection, such as individual
        // image rows.
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        contentResolver.unregisterContentObserver(observer);
    }

    public interface ScreenshotListener {
        void onScreenshot(String screenshotPath);
    }

}
