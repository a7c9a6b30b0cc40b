/*
 * Turns an asynchronous PixelCopy request into a blocking call. capture issues the request and
 * waits on this object until the callback, on a shared background thread, stores the result code
 * and notifies, or until 250 ms pass.
 */
package com.syvinor.shake.internal.helpers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.Window;

import com.syvinor.shake.internal.utils.Logger;

public class PixelCopyHelper implements PixelCopy.OnPixelCopyFinishedListener {

    /**
     * Started once when the class loads and shared by every instance, so callbacks run off the
     * caller's thread, which is blocked in wait.
     */
    private static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("PixelCopyHelper");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private int result = -1;

    private int waitForResult() {
        try {
            // wait releases this monitor, so onPixelCopyFinished can enter its synchronized block
            // and notify.
            wait(250);

        } catch (InterruptedException e) {
            Logger.logDebug("PixelCopy request didn't complete within 250ms");
        }

        return result;
    }

    public int capture(SurfaceView surfaceView, Bitmap dest) {
        synchronized (this) {
            PixelCopy.request(surfaceView, dest, this, handler);
            return waitForResult();
        }
    }

    public int capture(Window window, Bitmap dest) {
        synchronized (this) {
            PixelCopy.request(window, dest, this, handler);
            return waitForResult();
        }
    }

    @Override
    public void onPixelCopyFinished(int resultCode) {
        synchronized (this) {
            result = resultCode;
            notify();
        }
    }

}
