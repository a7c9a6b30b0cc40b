/*
 * Turns exceptions into stored crash reports. installUncaughtHandler makes the forwarder the
 * default handler, after handing it the previous handler and this object as its listener. Uncaught
 * exceptions arrive at onUncaughtException and become fatal reports, built and saved
 * synchronously. Non-fatal reports instead go to a background NonFatalTask, which records video
 * and then builds the report through NonFatalRecordingCallback, using the package-visible fields
 * and buildReport. Both paths skip null throwables and do nothing when crash reporting is off.
 */
package com.syvinor.shake.internal;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.domain.models.crash.CrashData;
import com.syvinor.shake.internal.helpers.BaseActivityCallbacks;
import com.syvinor.shake.internal.shake.recording.ScreenRecorder;
import com.syvinor.shake.internal.utils.Logger;
import com.syvinor.shake.report.ReportType;

public class CrashReporter implements CrashListener {

    private final Application application;
    /**
     * Package-visible fields are read directly by NonFatalTask and NonFatalRecordingCallback.
     */
    final ActivityHolder activityHolder;
    final FeatureFlagProvider featureFlags;
    final TouchTracker touchTracker;
    final ScreenshotCapturer screenshotCapturer;
    private final ReportBuilderFactory reportBuilderFactory;
    final ReportSender reportSender;
    private final UncaughtExceptionForwarder sdkCrashHandler;
    private final CrashReportBuilder crashReportBuilder;
    private final CrashReportStore crashReportStore;
    private final BaseActivityCallbacks activityLifecycleCallbacks;
    final ScreenRecorder screenRecorder;

    public CrashReporter(
            Application application,
            ActivityHolder activityHolder,
            FeatureFlagProvider featureFlags,
            TouchTracker touchTracker,
            ScreenshotCapturer screenshotCapturer,
            ReportBuilderFactory reportBuilderFactory,
            ReportSender reportSender,
            UncaughtExceptionForwarder sdkCrashHandler,
            CrashReportBuilder crashReportBuilder,
            CrashReportStore crashReportStore,
            BaseActivityCallbacks activityLifecycleCallbacks,
            ScreenRecorder screenRecorder) {
        this.application = application;
        this.activityHolder = activityHolder;
        this.featureFlags = featureFlags;
        this.touchTracker = touchTracker;
        this.screenshotCapturer = screenshotCapturer;
        this.reportBuilderFactory = reportBuilderFactory;
        this.reportSender = reportSender;
        this.sdkCrashHandler = sdkCrashHandler;
        // The forwarder gets this object as its listener at construction, so
        // installUncaughtHandler only has to swap the default handler.
        this.sdkCrashHandler.setCrashListener(this);
        this.crashReportBuilder = crashReportBuilder;
        this.crashReportStore = crashReportStore;
        this.activityLifecycleCallbacks = activityLifecycleCallbacks;
        this.screenRecorder = screenRecorder;
    }

    /**
     * Builds a report of the given type from the shared report data and the threads captured for
     * the throwable, using the description as cluster id. Callers attach the screenshot, video and
     * stack trace themselves.
     */
    final ShakeReport buildReport(
            ReportType reportType,
            Throwable throwable,
            String shakeReportDescription) {
        CrashData crashData = crashReportBuilder.buildCrashData(throwable);
        return reportBuilderFactory
                .setReportData(ReportStore.getReportData())
                .setReportType(reportType)
                .setThreads(crashData.getThreads())
                .setClusterId(shakeReportDescription)
                .build();
    }

    private void saveNonFatalAsync(Throwable throwable, String shakeReportDescription) {
        AsyncTask.execute(new NonFatalTask(this, throwable, shakeReportDescription));
    }

    public void installUncaughtHandler() {
        // The current default handler is read before it is replaced, so the forwarder keeps a
        // handle on it.
        Thread.UncaughtExceptionHandler javaDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        sdkCrashHandler.setDefaultHandler(javaDefaultHandler);
        Thread.setDefaultUncaughtExceptionHandler(sdkCrashHandler);
    }

    @Override
    public void onUncaughtException(Thread thread, Throwable throwable) {
        reportFatal(throwable, null);
    }

    public void reportFatal(Throwable throwable, String shakeReportDescription) {
        if (throwable == null) {
            // Do not create ShakeReport object if throwable is not provided
            return;
        }

        try {
            if (featureFlags.isCrashReportingEnabled()) {
                // Touch tracking is flushed here, while the non-fatal path clears it.
                touchTracker.flush();

                // capture a screenshot of current screen
                String screenshotPath = screenshotCapturer.captureScreenshot(
                        activityHolder.getActivityRef().get());

                // build shake ShakeReport
                ShakeReport shakeReport = buildReport(
                        ReportType.FATAL,
                        throwable,
                        shakeReportDescription);

                // add attachments and other properties to ShakeReport
                shakeReport.setLocalScreenshot(screenshotPath);
                shakeReport.setLocalVideo("");
                // Only fatal reports get a stack trace; the non-fatal path sets none.
                shakeReport.setStackTrace(Log.getStackTraceString(throwable));

                crashReportStore.saveReport(shakeReport);
                // Whether the video is sent follows whether the recording service is running at
                // crash time.
                crashReportStore.setSendVideo(screenRecorder.isServiceRunning());
            }
        } catch (Exception e) {
            // Any Exception from reporting is only logged, so none escapes back into the
            // uncaught-exception flow.
            Logger.error("Failed to report fatal crash", e);
        }
    }

    public void registerLifecycleCallbacks() {
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public void reportNonFatal(Throwable throwable, String shakeReportDescription) {
        if (throwable == null) {
            // Do not create ShakeReport object if throwable is not provided
            return;
        }

        try {
            // Non-fatals are saved only when no capture mode is active and crash reporting is on.
            // In ShakeConfig the capture modes are bubble visible, chat auto-open and auto video
            // recording, so with the bubble visible this call does nothing.
            if (!featureFlags.isAnyCaptureEnabled() && featureFlags.isCrashReportingEnabled()) {
                // AsyncTask.execute queues the work on AsyncTask's serial executor, so the caller
                // returns before the video or report is done.
                saveNonFatalAsync(throwable, shakeReportDescription);
            }
        } catch (Exception e) {
            Logger.error("Failed to handle non fatal crash", e);
        }
    }

}
