/*
 * Runnable that CrashReporter.reportNonFatal hands to AsyncTask. It only toggles the screen
 * recorder, passing a callback that builds the report once the video file is ready. The task keeps
 * the throwable and description for that callback to read.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.utils.Logger;

class NonFatalTask implements Runnable {
    final CrashReporter crashReporter;
    final Throwable throwable;
    final String shakeReportDescription;

    NonFatalTask(CrashReporter crashReporter,
                 Throwable throwable,
                 String shakeReportDescription) {
        this.crashReporter = crashReporter;
        this.throwable = throwable;
        this.shakeReportDescription = shakeReportDescription;
    }

    @Override
    public void run() {
        try {
            crashReporter.screenRecorder.toggleRecording(
                new NonFatalRecordingCallback(
                    this));
        } catch (Exception e) {
            Logger.error("Failed to save non fatal crash", e);
        }
    }
}
