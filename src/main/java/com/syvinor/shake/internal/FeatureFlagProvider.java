package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;

/**
 * Feature flags read by the SDK components; ShakeConfig maps each one to SessionState.
 */
public interface FeatureFlagProvider {

    boolean isAnyCaptureEnabled();

    boolean isRecordingActive();

    boolean isShakeOnDeviceEventEnabled();

    boolean isScreenshotIncluded();

    boolean isStarted();

    boolean isShakeOnScreenshotEnabled();

    boolean isCrashReportingEnabled();

    boolean isBlackBoxEnabled();

    boolean isSensitiveDataRedactionEnabled();

    boolean isActivityHistoryEnabled();

    boolean isAppArchived();

    boolean isEventTrackingEnabled();

    boolean isAutoVideoRecording();

    boolean isConsoleLogsEnabled();

    boolean isShakeAvailable();

    boolean isUserFeedbackEnabled();

    boolean isRightEdgePanTriggerEnabled();

    boolean isFeedbackOnlyMode();

    boolean isFloatingButtonEnabled();

    ShakeScreen getDefaultScreen();
}
