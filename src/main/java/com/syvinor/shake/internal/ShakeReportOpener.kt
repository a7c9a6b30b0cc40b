/*
 * Opens the Shake screen in one of several modes after running authentication and checking that
 * user feedback is enabled. Each public open method ends the current session, fills the shared
 * invocation data with the screenshot, video and report for that mode, then starts the activity
 * with a screen code and ticket id. The chat and new-ticket paths run in an IO coroutine and
 * switch to the main thread for session teardown and the activity start, while the others run on
 * the caller's thread. Invocation data is always set before the activity is started.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.content.Intent
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.shake.recording.ScreenRecorder
import com.syvinor.shake.internal.utils.Logger
import com.syvinor.shake.ui.ShakeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ShakeReportOpener(
    private val screenProvider: ActivityHolder,
    private val featureFlagProvider: FeatureFlagProvider,
    private val touchTracker: TouchTracker,
    private val screenRecordingManager: ScreenRecorder,
    private val invocationData: InvocationData,
    private val reportBuilder: ShakeReportGenerator,
    private val authenticateUseCase: AuthenticateUseCase,
    private val userRepository: UserRepository
) {

    private var listener: ShakeComponents? = null

    /**
     * Each launch from the asynchronous open methods starts on the IO dispatcher, so any step
     * touching UI state is wrapped in withContext(Dispatchers.Main).
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Screen codes passed here: 0 for home, 1 for report and new ticket, 3 for chat, 99 for new
     * chat. If neither a held activity nor the application is available, nothing is started.
     */
    private fun showShakeScreen(shakeScreen: Int, ticketId: String) {
        Logger.logDebug("Opening Shake.")

        val context = screenProvider.activityRef?.get() ?: SessionState.application
        if (context != null) {
            Logger.logDebug("Context found.")

            val activity = Intent(context, ShakeActivity::class.java)
            activity.putExtra("shakeScreen", shakeScreen)
            activity.putExtra("ticketId", ticketId)
            // An Application context has no task of its own, so starting an activity from it
            // requires FLAG_ACTIVITY_NEW_TASK; an activity context does not.
            if (context is Application) {
                activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // Notify listener that the Shake screen will be opened.
            if (!featureFlagProvider.isRecordingActive() && !featureFlagProvider.isEventTrackingEnabled()) {
                SessionState.globalReportConfiguration?.shakeOpenListener?.onShakeOpen()
            }

            // Both auto-open flags are cleared just before launch.
            SessionState.autoVideoRecording = false
            SessionState.chatAutoOpen = false

            context.startActivity(activity)
        }
    }

    /**
     * Only openNewTicketScreen passes false, which skips the recording toggle before its report is
     * built.
     */
    private fun endSession(stopRecording: Boolean) {
        // Make bubble visible again
        SessionState.bubbleVisible = true

        // Reset components
        listener?.stop()

        touchTracker.reset()

        // Stop recording
        if (stopRecording) {
            screenRecordingManager.toggleRecording(null)
        }
    }

    fun setListener(listener: ShakeComponents?) {
        this.listener = listener
    }

    fun openHomeScreen() {
        authenticateUseCase.execute()
        // Authentication runs even when feedback is disabled; the method then returns without
        // touching the session.
        if (!featureFlagProvider.isUserFeedbackEnabled()) return

        endSession(true)

        // The home screen carries no attachments, so data left from an earlier invocation is
        // cleared.
        invocationData.setVideo(null)
        invocationData.setScreenshot(null as String?)
        invocationData.setReport(null as ShakeReport?)

        showShakeScreen(0, "")
    }

    fun openChatScreen(ticketId: String) {
        coroutineScope.launch {
            // A logged-out user is sent to the home screen instead of chat; the check runs on the
            // IO thread.
            if (!userRepository.isLoggedIn()) {
                // Chat needs a logged-in user; otherwise this falls back to the home screen, on
                // the main thread like the other screen launches.
                withContext(Dispatchers.Main) {
                    openHomeScreen()
                }
                return@launch
            }

            authenticateUseCase.execute()
            if (!featureFlagProvider.isUserFeedbackEnabled()) return@launch

            withContext(Dispatchers.Main) {
                endSession(true)
            }

            invocationData.setVideo(null)
            invocationData.setScreenshot(null as String?)
            invocationData.setReport(null as ShakeReport?)

            withContext(Dispatchers.Main) {
                showShakeScreen(3, ticketId)
            }
        }
    }

    /**
     * The caller supplies the attachments directly, unlike openNewTicketScreen, which builds them.
     */
    fun openReportScreen(screenshot: String, video: String, report: ShakeReport) {
        authenticateUseCase.execute()
        if (!featureFlagProvider.isUserFeedbackEnabled()) return

        endSession(true)

        invocationData.setVideo(video)
        invocationData.setScreenshot(screenshot)
        invocationData.setReport(report)

        showShakeScreen(1, "")
    }

    fun openNewTicketScreen(withScreenshot: Boolean, withVideo: Boolean, withLogs: Boolean) {
        coroutineScope.launch {
            authenticateUseCase.execute()
            if (!featureFlagProvider.isUserFeedbackEnabled()) return@launch

            withContext(Dispatchers.Main) {
                endSession(false)
            }

            // The report is built on the IO thread, after the session teardown has finished on the
            // main thread.
            val shakeData = reportBuilder.buildShakeReport(withScreenshot, withVideo, withLogs)

            invocationData.setVideo(shakeData.getVideo())
            invocationData.setScreenshot(shakeData.getScreenshot())
            invocationData.setReport(shakeData.getReport())

            withContext(Dispatchers.Main) {
                showShakeScreen(1, "")
            }
        }
    }

    fun openNewChatScreen() {
        coroutineScope.launch {
            if (!userRepository.isLoggedIn()) {
                withContext(Dispatchers.Main) {
                    openHomeScreen()
                }
                return@launch
            }

            authenticateUseCase.execute()
            if (!featureFlagProvider.isUserFeedbackEnabled()) return@launch

            withContext(Dispatchers.Main) {
                endSession(true)
            }

            // Whether a screenshot is included follows the feature flag, while video and logs are
            // always requested for a new chat.
            val withScreenshot = featureFlagProvider.isScreenshotIncluded()

            val shakeData = reportBuilder.buildShakeReport(withScreenshot, true, true)

            invocationData.setVideo(shakeData.getVideo())
            invocationData.setScreenshot(shakeData.getScreenshot())
            invocationData.setReport(shakeData.getReport())

            withContext(Dispatchers.Main) {
                showShakeScreen(99, "")
            }
        }
    }
}
