/*
 * Answers feature questions by reading SessionState and its global report configuration on every
 * call, with nothing cached, so the answers follow the current session state. Several flags
 * combine the user-feedback switch with a configuration setting. Turning user feedback off
 * therefore disables the shake-on-device-event, shake-on-screenshot, right-edge-pan,
 * floating-button and shake-available triggers together.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;

public class ShakeConfig implements FeatureFlagProvider {
    public ShakeConfig() {
    }

    @Override
    public boolean isAnyCaptureEnabled() {
        // True if any of bubble visible, chat auto-open or auto video recording holds in
        // SessionState. reportNonFatal skips saving while this is true.
        return SessionState.isBubbleVisible()
                || SessionState.isChatAutoOpen()
                || SessionState.isAutoVideoRecording();
    }

    @Override
    public boolean isRecordingActive() {
        return SessionState.isChatAutoOpen();
    }

    @Override
    public boolean isShakeOnDeviceEventEnabled() {
        // Both parts must hold. For example, feedback enabled with invoke-on-shake off gives
        // false.
        return SessionState.isUserFeedbackEnabled() && SessionState.getGlobalReportConfiguration().isInvokeShakeOnShakeDeviceEvent();
    }

    @Override
    public boolean isScreenshotIncluded() {
        return SessionState.getGlobalReportConfiguration().isScreenshotIncluded();
    }

    @Override
    public boolean isStarted() {
        return SessionState.isStarted();
    }

    @Override
    public boolean isShakeOnScreenshotEnabled() {
        return SessionState.isUserFeedbackEnabled() && SessionState.getGlobalReportConfiguration().isInvokeShakeOnScreenshot();
    }

    @Override
    public boolean isCrashReportingEnabled() {
        return SessionState.isCrashReportingEnabled();
    }

    @Override
    public boolean isBlackBoxEnabled() {
        return SessionState.getGlobalReportConfiguration().isEnableBlackBox();
    }

    @Override
    public boolean isSensitiveDataRedactionEnabled() {
        return SessionState.getGlobalReportConfiguration().isSensitiveDataRedactionEnabled();
    }

    @Override
    public boolean isActivityHistoryEnabled() {
        // LogRecorder and NetworkLogger check this before storing anything.
        return SessionState.getGlobalReportConfiguration().isEnableActivityHistory();
    }

    @Override
    public boolean isAppArchived() {
        return SessionState.isAppArchived();
    }

    @Override
    public boolean isEventTrackingEnabled() {
        return SessionState.isAutoVideoRecording();
    }

    @Override
    public boolean isAutoVideoRecording() {
        // This reads the global configuration, whereas isAnyCaptureEnabled reads SessionState's
        // own auto video flag.
        return SessionState.getGlobalReportConfiguration().isAutoVideoRecording();
    }

    @Override
    public boolean isConsoleLogsEnabled() {
        return SessionState.getGlobalReportConfiguration().isConsoleLogsEnabled();
    }

    /**
     * Requires both the crash description prompt and user feedback to be on.
     */
    @Override
    public boolean isShakeAvailable() {
        return SessionState.isAskForCrashDescription() && isUserFeedbackEnabled();
    }

    @Override
    public boolean isUserFeedbackEnabled() {
        return SessionState.isUserFeedbackEnabled();
    }

    @Override
    public boolean isRightEdgePanTriggerEnabled() {
        return SessionState.isUserFeedbackEnabled() && SessionState.getGlobalReportConfiguration().isInvokeShakeOnRightEdgePan();
    }

    /**
     * For example, feedback on and no bubble, but the app archived, gives false.
     */
    @Override
    public boolean isFeedbackOnlyMode() {
        // Feedback-only means user feedback enabled, app not archived and no visible bubble.
        return SessionState.isUserFeedbackEnabled() && !SessionState.isAppArchived() && !SessionState.isBubbleVisible();
    }

    @Override
    public boolean isFloatingButtonEnabled() {
        return SessionState.isUserFeedbackEnabled() && SessionState.getGlobalReportConfiguration().isShowFloatingReportButton();
    }

    @Override
    public ShakeScreen getDefaultScreen() {
        // Returns whatever screen the global configuration holds, with no default of its own.
        return SessionState.getGlobalReportConfiguration().getDefaultScreen();
    }
}
