/*
 * Keeps the SDK's session state in static fields shared across the process: the application,
 * client credentials, user and ticket ids, feature flags and the unread-messages listener. The
 * access token, its lifetime and the last authentication time are not held in memory. They are
 * read from and written to shared preferences through the stored application, so setApplication
 * must run before those accessors and before isAuthenticated. The globalReportConfiguration object
 * reacts to configuration changes by looking up components in ServiceLocator at call time and
 * skipping any that are not available.
 */
package com.syvinor.shake.internal;

import android.app.Application;

import com.syvinor.shake.ShakeGlobalReportConfiguration;
import com.syvinor.shake.ShakeInfo;
import com.syvinor.shake.chat.UnreadChatMessagesListener;
import com.syvinor.shake.internal.shake.recording.ScreenRecorder;
import com.syvinor.shake.internal.utils.SharedPrefs;

import java.util.concurrent.TimeUnit;

public class SessionState {

    /**
     * Public, so it can also be assigned directly without setApplication; both paths set the same
     * field.
     */
    public static Application application;

    private static ShakeInfo shakeInfo;

    private static UnreadChatMessagesListener unreadListener;

    /**
     * Public, like openTicketId, chatAutoOpen, autoVideoRecording and bubbleVisible, so these can
     * change without going through their setters.
     */
    public static String userId;
    private static String clientId;
    private static String clientSecret;
    public static String openTicketId;

    private static boolean appArchived;
    private static boolean askForCrashDescription;
    private static boolean appRegistered;
    private static boolean crashReportingEnabled;
    private static boolean started;
    public static boolean chatAutoOpen;
    public static boolean autoVideoRecording;
    private static boolean showIntroMessage;
    public static boolean bubbleVisible;

    /**
     * Starts true, so user feedback is enabled before any call to setUserFeedbackEnabled.
     */
    private static boolean userFeedbackEnabled = true;

    public SessionState() {
    }

    /**
     * A single shared instance. Each callback fetches what it needs from ServiceLocator when
     * called and returns quietly if the result is null.
     */
    public static final ShakeGlobalReportConfiguration globalReportConfiguration = new ShakeGlobalReportConfiguration() {

        @Override
        public void onGlobalConfigurationChanged() {
            // Restarts the shake components and refreshes the black-box sampler, each only if
            // available.
            notifyGlobalConfigurationChange();
        }

        @Override
        public void onScreenRecordingConfigurationChanged() {
            ScreenRecorder screenRecorder = ServiceLocator.getScreenRecorder();

            if (screenRecorder == null) {
                return;
            }

            // uses this configuration's own auto video recording flag
            if (isAutoVideoRecording()) {
                // With auto video recording on, in-app recording permission is requested.
                screenRecorder.requestInAppPermission();
            } else {
                // Otherwise recording is toggled, with a null argument.
                screenRecorder.toggleRecording(null);
            }
        }

        @Override
        public void onShakeThresholdConfigurationChanged(int shakeDetectionThreshold) {
            ShakeComponents shakeComponents = ServiceLocator.getShakeComponents();
            if (shakeComponents == null) {
                return;
            }
            // The new threshold is passed on unchanged to the shake components.
            shakeComponents.setShakingThreshold(shakeDetectionThreshold);
        }
    };

    public static String getAccessToken() {
        // Read from shared preferences on each call rather than cached, so it reflects the last
        // setAccessToken.
        return SharedPrefs.getString(getApplication(), "access_token");
    }

    public static int getExpiresIn() {
        // Lifetime in seconds, defaulting to 3600 (one hour) when nothing is stored.
        return SharedPrefs.getInt(getApplication(), "expires_in", 3600);
    }

    public static long getAppLastAuthTimestamp() {
        return SharedPrefs.getLong(getApplication(), "app_last_auth_timestamp");
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        SessionState.application = application;
    }

    public static ShakeInfo getShakeInfo() {
        return shakeInfo;
    }

    public static void setShakeInfo(ShakeInfo shakeInfo) {
        SessionState.shakeInfo = shakeInfo;
    }

    public static UnreadChatMessagesListener getUnreadListener() {
        return unreadListener;
    }

    public static void setUnreadListener(UnreadChatMessagesListener unreadListener) {
        SessionState.unreadListener = unreadListener;
        // A newly set listener immediately receives the current unread count, if the use case
        // exists.
        notifyUnreadListener(unreadListener);
    }

    public static String getClientSecret() {
        return clientSecret;
    }

    public static void setClientSecret(String clientSecret) {
        SessionState.clientSecret = clientSecret;
    }

    public static String getClientId() {
        return clientId;
    }

    public static void setClientId(String clientId) {
        SessionState.clientId = clientId;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        SessionState.userId = userId;
    }

    public static boolean isAppArchived() {
        return appArchived;
    }

    public static void setAppArchived(boolean appArchived) {
        SessionState.appArchived = appArchived;
    }

    public static boolean isAskForCrashDescription() {
        return askForCrashDescription;
    }

    public static void setAskForCrashDescription(boolean askForCrashDescription) {
        SessionState.askForCrashDescription = askForCrashDescription;
    }

    public static boolean isCrashReportingEnabled() {
        return crashReportingEnabled;
    }

    public static void setCrashReportingEnabled(boolean crashReportingEnabled) {
        SessionState.crashReportingEnabled = crashReportingEnabled;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void setStarted(boolean started) {
        SessionState.started = started;
    }

    public static boolean isAutoVideoRecording() {
        return autoVideoRecording;
    }

    public static void setAutoVideoRecording(boolean autoVideoRecording) {
        SessionState.autoVideoRecording = autoVideoRecording;
    }

    public static boolean isChatAutoOpen() {
        return chatAutoOpen;
    }

    public static void setChatAutoOpen(boolean chatAutoOpen) {
        SessionState.chatAutoOpen = chatAutoOpen;
    }

    public static boolean isShowIntroMessage() {
        return showIntroMessage;
    }

    public static void setShowIntroMessage(boolean showIntroMessage) {
        SessionState.showIntroMessage = showIntroMessage;
    }

    public static String getOpenTicketId() {
        return openTicketId;
    }

    public static void setOpenTicketId(String openTicketId) {
        SessionState.openTicketId = openTicketId;
    }

    public static boolean isUserFeedbackEnabled() {
        return userFeedbackEnabled;
    }

    public static void setUserFeedbackEnabled(boolean userFeedbackEnabled) {
        SessionState.userFeedbackEnabled = userFeedbackEnabled;
        // Every call fires the global change, even when the value is unchanged, which restarts
        // shake components and refreshes the sampler.
        globalReportConfiguration.onGlobalConfigurationChanged();
    }

    public static boolean isAppRegistered() {
        return appRegistered;
    }

    public static void setAppRegistered(boolean appRegistered) {
        SessionState.appRegistered = appRegistered;
    }

    public static boolean isBubbleVisible() { return bubbleVisible; }

    public static void setBubbleVisible(boolean bubbleVisible) { SessionState.bubbleVisible = bubbleVisible; }

    public static void setAppLastAuthTimestamp(long appLastAuthTimestamp) {
        // Expected in milliseconds, since isAuthenticated compares it with
        // System.currentTimeMillis.
        SharedPrefs.putLong(getApplication(), "app_last_auth_timestamp", appLastAuthTimestamp);
    }

    public static void setAccessToken(String accessToken) {
        SharedPrefs.putString(getApplication(), "access_token", accessToken);
    }

    public static void setExpiresIn(int expiresIn) {
        SharedPrefs.putInt(getApplication(), "expires_in", expiresIn);
    }

    public static ShakeGlobalReportConfiguration getGlobalReportConfiguration() {
        return globalReportConfiguration;
    }

    /**
     * Authenticated means there is a stored access token and the last authentication is no older
     * than its lifetime. Example: with expires_in 3600 and the clock at 10,000,000 ms, the
     * threshold is 6,400,000. A last auth at 7,000,000 passes and one at 6,000,000 has expired.
     * One exactly at the threshold still passes, because the test is strictly less than.
     */
    public static boolean isAuthenticated() {
        long lastAuthTimestamp = getAppLastAuthTimestamp();
        long expiresIn = getExpiresIn();
        long expireThreshold = System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(expiresIn);
        boolean appAuthExpired = lastAuthTimestamp < expireThreshold;
        return getAccessToken() != null && !appAuthExpired;
    }

    private static void notifyUnreadListener(UnreadChatMessagesListener listener) {
        ListenUnreadMessagesUseCase useCase = ServiceLocator.getListenUnreadMessagesUseCase();

        // Nothing is sent when the use case is unavailable or the listener is null, as happens
        // when the listener is cleared.
        if (useCase == null || listener == null) {
            return;
        }

        listener.onUnreadMessagesCountChanged(useCase.getUnreadCount());
    }

    private static void notifyGlobalConfigurationChange() {
        ShakeComponents shakeComponents = ServiceLocator.getShakeComponents();

        if (shakeComponents != null) {
            // Components and sampler are each updated only if the locator has them, and one
            // missing does not stop the other.
            shakeComponents.start();
        }

        BlackBoxSampler blackBoxSampler = ServiceLocator.getBlackBoxSampler();

        if (blackBoxSampler != null) {
            blackBoxSampler.refresh();
        }
    }

}
