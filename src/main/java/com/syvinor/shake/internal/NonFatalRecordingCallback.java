/*
 * Finishes a non-fatal report once the screen recorder hands over a video file. It captures a
 * screenshot, builds the report through CrashReporter.buildReport, attaches the screenshot and
 * video path, and saves it through the report sender. All state comes from the NonFatalTask that
 * created it.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.shake.recording.RecordingCallback;
import com.syvinor.shake.report.ReportType;

class NonFatalRecordingCallback implements RecordingCallback {
    final NonFatalTask task;

    NonFatalRecordingCallback(NonFatalTask task) {
        this.task = task;
    }

    @Override
    public void onFileReady(final String videoPath) {
        // Touch tracking is cleared here, whereas the fatal path flushes it.
        task.crashReporter.touchTracker.clear();

        // capture a screenshot of current screen
        String screenshotPath = task.crashReporter.screenshotCapturer.captureScreenshot(
                task.crashReporter.activityHolder.getActivityRef().get());

        // build shake ShakeReport
        ShakeReport shakeReport = task.crashReporter.buildReport(
                ReportType.NON_FATAL,
                task.throwable,
                task.shakeReportDescription);

        // add attachments and other properties to ShakeReport
        shakeReport.setLocalScreenshot(screenshotPath);
        shakeReport.setLocalVideo(videoPath);

        // save ShakeReport
        task.crashReporter.reportSender.saveReport(shakeReport);

        // When no capture mode is on, auto video recording is configured and an activity is still
        // held, the recorder is toggled once more without a callback.
        if (!task.crashReporter.featureFlags.isAnyCaptureEnabled() &&
                task.crashReporter.featureFlags.isAutoVideoRecording() &&
                task.crashReporter.activityHolder.getActivityRef().get() != null) {
            task.crashReporter.screenRecorder.toggleRecording(null);
        }
    }
}
