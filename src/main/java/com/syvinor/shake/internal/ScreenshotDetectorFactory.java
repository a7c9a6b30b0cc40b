/*
 * Holds one Context and builds each ScreenshotDetector from it and its ContentResolver, so callers
 * pass only the listener.
 */
package com.syvinor.shake.internal;

import android.content.Context;

public class ScreenshotDetectorFactory {

    private final Context context;

    public ScreenshotDetectorFactory(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new detector with its own background thread.
     */
    public ScreenshotDetector create(ScreenshotDetector.ScreenshotListener listener) {
        return new ScreenshotDetector(context, context.getContentResolver(), listener);
    }
}
