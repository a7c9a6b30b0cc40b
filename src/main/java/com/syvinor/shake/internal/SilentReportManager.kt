/*
 * Sends a report with no user interaction. It builds a report with an optional screenshot and
 * video, trims it to the configuration, uploads it and can show a confirmation. Work runs on a
 * background scope, and a mutex makes reports run one at a time. The callback-based sender is
 * wrapped in a suspend call, so each report waits for its upload result before the lock is
 * released.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.ShakeReportConfiguration
import com.syvinor.shake.internal.domain.models.CustomField
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.shake.recording.ScreenRecorder
import com.syvinor.shake.internal.utils.Logger
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeFile
import com.syvinor.shake.report.ShakeReportData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class SilentReportManager(
    private val screenProvider: ActivityHolder,
    private val featureFlagProvider: FeatureFlagProvider,
    private val reportManager: ReportSender,
    private val lifecycleObserver: InvocationLifecycleObserver,
    private val shakeReportGenerator: ShakeReportGenerator,
    private val screenRecordingManager: ScreenRecorder,
) {

    /**
     * Reports run on this Default-dispatcher scope, so sendSilentReport returns before the work
     * starts.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    private val mutex = Mutex()

    fun sendSilentReport(
        title: String?,
        reportData: ShakeReportData?,
        eventData: ShakeReportData?,
        configuration: ShakeReportConfiguration?
    ) {
        // With a null configuration nothing is sent, and the flags are checked before any
        // coroutine is launched.
        configuration ?: return

        if (featureFlagProvider.isAppArchived() || !featureFlagProvider.isUserFeedbackEnabled()) {
            return
        }

        scope.launch {
            mutex.withLock {
                val data = mergeData(eventData, reportData)

                val invocation = shakeReportGenerator.buildShakeReport(
                    takeScreenshot = configuration.screenshot,
                    recordScreen = configuration.video,
                    includeMetaData = true,
                    shakeReportData = data,
                    reportType = ReportType.AUTOMATIC
                )

                // The flag is read again here, after the report was built and before the recorder
                // is toggled.
                if (featureFlagProvider.isUserFeedbackEnabled()) {
                    screenRecordingManager.toggleRecording(null)
                }

                // Nothing is sent when the generator returns no report. The title becomes the only
                // custom field, and a null title becomes an empty string.
                invocation.shakeReport?.also { report ->
                    report.customFields = mutableListOf(CustomField("title", "Title", title ?: ""))
                    if (configuration.screenshot) {
                        report.localScreenshot = invocation.screenshotPath
                    }
                    if (configuration.video) {
                        report.localVideo = invocation.videoPath
                    }

                    // Black box and activity history are dropped unless the configuration asks for
                    // them.
                    if (!configuration.blackBoxData) {
                        report.blackBox = null
                    }

                    if (!configuration.activityHistoryData) {
                        report.activityHistory = null
                    }

                    // Suspends until the report upload has finished
                    val reportSent = sendReport(report)

                    if (reportSent) {
                        if (configuration.showReportSentMessage) {
                            // If no activity is available, the message is skipped.
                            val activity = screenProvider.getActivityRef()?.get()
                            activity?.also {
                                // The message is shown on the main thread, and this still happens
                                // inside the lock.
                                withContext(Dispatchers.Main) {
                                    lifecycleObserver.showReportSentMessage(it)
                                }
                            }
                        }
                    } else {
                        Logger.log("Failed uploading silent report")
                    }
                }
            }
        }
    }

    /**
     * Only attached files survive the merge, with event files first and report files after them.
     * Two null inputs give an empty list.
     */
    private fun mergeData(
        eventData: ShakeReportData?,
        reportData: ShakeReportData?,
    ): ShakeReportData {
        val eventFiles = eventData?.attachedFiles()
        val reportFiles = reportData?.attachedFiles()

        val joinedList = ArrayList<ShakeFile>().apply {
            eventFiles?.let { addAll(it) }
            reportFiles?.let { addAll(it) }
        }

        return ShakeReportData { joinedList }
    }

    private suspend fun sendReport(report: ShakeReport): Boolean {
        // The coroutine stays suspended until the sender calls back.
        return suspendCoroutine { continuation ->
            reportManager.sendReport(report, SilentReportCallback(continuation))
        }
    }

    /**
     * Bridges ResultCallback to the suspended call: success resumes with true, and the ticket id
     * is ignored.
     */
    private class SilentReportCallback(
        private val continuation: Continuation<Boolean>
    ) : ResultCallback {

        override fun onSuccess(ticketId: String) {
            continuation.resume(true)
        }

        /**
         * A failed upload resumes the call with false.
         */
        override fun onFailure() {
            continuation.resume(false)
        }
    }
}
