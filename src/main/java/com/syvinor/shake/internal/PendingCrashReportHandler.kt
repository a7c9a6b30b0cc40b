/*
 * Checks each supported activity start for a saved crash report, then waits for the content view
 * to attach. It may merge the crash-time screen recording and keep its path, then either shows a
 * dialog or sends the report straight away. Opening or sending loads the report from the store,
 * uses the kept path, then clears that path and the dialog reference. Each dialog button then
 * resumes invocation for that activity.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.view.View
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.helpers.BaseActivityCallbacks
import com.syvinor.shake.internal.helpers.ViewAttachHelper
import com.syvinor.shake.internal.shake.recording.ScreenRecordingMerger
import com.syvinor.shake.internal.utils.FileUtils
import com.syvinor.shake.internal.utils.Logger
import com.syvinor.shake.internal.utils.isSupported

internal class PendingCrashReportHandler(
    private val crashProvider: CrashReportStore,
    private val screenRecordingMerger: ScreenRecordingMerger,
    private val featureFlagProvider: FeatureFlagProvider,
    private val invocationLifecycleObserver: InvocationLifecycleObserver,
    private val shakeReportOpener: ShakeReportOpener,
    private val shakeReportSender: ReportBuilder
) : BaseActivityCallbacks() {

    /**
     * This is non-null only while a crash dialog is pending; isShowingDialog checks this field,
     * not whether the dialog is visible.
     */
    private var crashDialog: MessageDialogComponent? = null

    // path of the crash-time screen recording, kept until the report is opened or sent
    private var localVideoPath: String? = null

    private fun showCrashDialog(activity: Activity) {
        // Dismissed silently so that a dialog being replaced does not fire its dismiss listener.
        crashDialog?.dismissSilently()

        val iconId = R.drawable.shake_sdk_ic_crash_detected
        val title = activity.getString(R.string.shake_sdk_dialog_crash_title)
        val message = activity.getString(R.string.shake_sdk_dialog_crash_message)
        val primaryButtonTitle = activity.getString(R.string.shake_sdk_dialog_crash_button)
        val primaryEvent = {
            openCrashReport()
            invocationLifecycleObserver.resumeInvocation(activity)
        }
        val secondaryEvent = {
            sendCrashReport()
            invocationLifecycleObserver.resumeInvocation(activity)
        }

        crashDialog = MessageDialogComponent(
            title,
            message,
            primaryButtonTitle,
            primaryEvent,
            secondaryEvent,
            iconId,
            true
        )

        crashDialog?.attach(activity)?.show()
    }

    private fun openCrashReport() {
        // With no stored report this returns early, leaving localVideoPath and the dialog
        // reference as they were.
        val report: ShakeReport = crashProvider.loadReport() ?: return
        val localScreenshot = report.localScreenshot ?: ""
        // The report's own media fields are blanked; the screenshot and the kept video go to the
        // report screen as separate arguments instead.
        report.localVideo = ""
        report.localScreenshot = ""
        val localVideo = localVideoPath ?: ""

        shakeReportOpener.openReportScreen(localScreenshot, localVideo, report)

        localVideoPath = null
        crashDialog = null
    }

    private fun sendCrashReport() {
        val report: ShakeReport = crashProvider.loadReport() ?: return
        // Unlike opening, sending keeps the stored screenshot and attaches the kept recording
        // path, which may be null.
        report.localVideo = localVideoPath

        shakeReportSender.fillReport(report)

        localVideoPath = null
        crashDialog = null
    }

    fun isShowingDialog(): Boolean = crashDialog != null

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)

        // Activities that are not supported, and starts when no crash is saved, are ignored; every
        // later start checks again.
        if (activity.isSupported().not()) return
        if (crashProvider.hasCrashReport().not()) return

        val contentView: View? = activity.findViewById(android.R.id.content)
        if (contentView == null) {
            return
        }

        ViewAttachHelper.attach(
            contentView,
            object : ViewAttachHelper.Listener {
                override fun onDetached() {}

                override fun onAttached() {
                    try {
                        val shouldAddVideo = crashProvider.shouldSendVideo()

                        // The null check stops the recording from being merged a second time on a
                        // later start while a path is still held, for example when another
                        // activity starts before the dialog is answered.
                        if (shouldAddVideo and (localVideoPath == null)) {
                            val originalScreenRecordingFilePath =
                                crashProvider.getRecordingFile().absolutePath

                            screenRecordingMerger.mergeRecordings(originalScreenRecordingFilePath)

                            // keep the recording path only if the file exists
                            if (FileUtils.fileExists(originalScreenRecordingFilePath)) {
                                localVideoPath = originalScreenRecordingFilePath
                            }
                        }

                        // When shake is not available, the report is sent without asking the user.
                        if (featureFlagProvider.isShakeAvailable()) {
                            showCrashDialog(activity)
                        } else {
                            sendCrashReport()
                        }
                    } catch (e: Exception) {
                        // Any failure while merging, loading or showing is only logged, with a
                        // fixed message and no exception details.
                        Logger.error("Failed to handle saved crash.")
                    }
                }
            })
    }
}
