/*
 * Assembles invocation data by optionally recording the screen, capturing a screenshot of the held
 * activity and building a report, with all three jobs running concurrently on the default
 * dispatcher. A skipped job leaves null in the result, and the message flag is always false.
 */
package com.syvinor.shake.internal

import android.app.Activity
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.shake.recording.RecordingCallback
import com.syvinor.shake.internal.shake.recording.ScreenRecorder
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeReportData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class ShakeReportGenerator(
    private val screenProvider: ActivityHolder,
    private val screenshotCapture: ScreenshotCapturer,
    private val screenRecordingManager: ScreenRecorder,
    private val shakeReportBuilder: ReportBuilderFactory
) {
    /**
     * Suspends until the recorder calls onFileReady, then returns that path, which may be null;
     * the coroutine never resumes if the callback never fires, and a second call would throw.
     */
    private suspend fun recordVideo(): String? =
        suspendCoroutine { continuation ->
            screenRecordingManager.toggleRecording(object : RecordingCallback {
                override fun onFileReady(result: String?) {
                    continuation.resume(result)
                }
            })
        }

    /**
     * Passes null to the capturer when no activity reference is held or it yields nothing.
     */
    private fun captureScreenshot(): String? =
        screenshotCapture.captureScreenshot(screenProvider.getActivityRef()?.get() as Activity?)

    private fun buildReport(shakeReportData: ShakeReportData?, type: ReportType): ShakeReport =
        shakeReportBuilder
            .setReportData(shakeReportData)
            .setReportType(type)
            .build()

    suspend fun buildShakeReport(
        takeScreenshot: Boolean = true,
        recordScreen: Boolean = true,
        includeMetaData: Boolean = true,
        shakeReportData: ShakeReportData? = ReportStore.getReportData(),
        reportType: ReportType = ReportType.MANUAL
    ): InvocationData = withContext(Dispatchers.Default) {
        // The video, screenshot and report are produced in parallel
        val recordVideo = async { if (recordScreen) recordVideo() else null }
        val captureScreenshot = async { if (takeScreenshot) captureScreenshot() else null }
        val buildReport =
            async { if (includeMetaData) buildReport(shakeReportData, reportType) else null }
        // The awaits run in order, but the jobs already run at once; a failure in any job fails
        // the whole call.
        InvocationData(
            videoPath = recordVideo.await(),
            screenshotPath = captureScreenshot.await(),
            shakeReport = buildReport.await(),
            isShowMessage = false
        )
    }
}
