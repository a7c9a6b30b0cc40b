/*
 * Exposes the SDK's static public entry points and builds the SDK's whole object graph.
 * start(Application, ...) checks the application, client secret and client id, marks the session
 * as started and reads persisted flags. It then constructs storages, repositories, mappers, use
 * cases, trackers, recorders and report components, registers them in ServiceLocator, and finally
 * starts crash upload, ticket sync, chat connection and user sync. Most other methods look their
 * collaborator up in ServiceLocator, log a warning and return when the lookup yields null. Simple
 * settings such as crash reporting, user feedback and the intro message go straight to
 * SessionState, and user and push-token calls return early while the app is flagged as archived.
 */
package com.syvinor.shake;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.Keep;

import com.syvinor.shake.chat.ChatNotification;
import com.syvinor.shake.chat.UnreadChatMessagesListener;
import com.syvinor.shake.internal.CrashHandler;
import com.syvinor.shake.internal.ReportPreviewMapper;
import com.syvinor.shake.internal.ReportSender;
import com.syvinor.shake.internal.SessionState;
import com.syvinor.shake.internal.ActivityHistoryDetailWriter;
import com.syvinor.shake.internal.TicketMapper;
import com.syvinor.shake.internal.SenderMessageMapper;
import com.syvinor.shake.internal.ReportStore;
import com.syvinor.shake.internal.LogWriter;
import com.syvinor.shake.internal.ActivityHistoryLogWriter;
import com.syvinor.shake.internal.ActivityTracker;
import com.syvinor.shake.internal.ObservableFlag;
import com.syvinor.shake.internal.LogFiles;
import com.syvinor.shake.internal.ShowTicketNotificationsUseCase;
import com.syvinor.shake.internal.ActivityLifecycleObserver;
import com.syvinor.shake.internal.ReportSerializer;
import com.syvinor.shake.internal.AuthApi;
import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;
import com.syvinor.shake.internal.InitTicketsUseCase;
import com.syvinor.shake.internal.BlackBoxSampler;
import com.syvinor.shake.internal.GetPendingTicketsUseCase;
import com.syvinor.shake.internal.ChatReconnectListener;
import com.syvinor.shake.internal.ReportBuilderFactory;
import com.syvinor.shake.internal.ObserveTicketUseCase;
import com.syvinor.shake.internal.ChatSynchronizer;
import com.syvinor.shake.internal.ShakeFileFilter;
import com.syvinor.shake.internal.GetTicketsUseCase;
import com.syvinor.shake.internal.ChatSocketClient;
import com.syvinor.shake.internal.ReportBuilder;
import com.syvinor.shake.internal.helpers.BackgroundObserver;
import com.syvinor.shake.internal.helpers.FileUtils;
import com.syvinor.shake.internal.AuthenticateUseCase;
import com.syvinor.shake.internal.SendShakeReportUseCase;
import com.syvinor.shake.internal.FetchTicketsListener;
import com.syvinor.shake.internal.RegisterAppUseCase;
import com.syvinor.shake.internal.StartNewChatUseCase;
import com.syvinor.shake.internal.UncaughtExceptionForwarder;
import com.syvinor.shake.internal.ActivityLifecycleTracker;
import com.syvinor.shake.internal.SubmitNewTicketUseCase;
import com.syvinor.shake.internal.PendingCrashReportHandler;
import com.syvinor.shake.internal.ActivityHolder;
import com.syvinor.shake.internal.TicketItemMapper;
import com.syvinor.shake.internal.DatabaseObservables;
import com.syvinor.shake.internal.GetUserUseCase;
import com.syvinor.shake.internal.BackgroundTracker;
import com.syvinor.shake.internal.ShakeDatabaseHelper;
import com.syvinor.shake.internal.ChatNotificationTapHandler;
import com.syvinor.shake.internal.ObserveUserUseCase;
import com.syvinor.shake.internal.CrashReportBuilder;
import com.syvinor.shake.internal.SystemEventTracker;
import com.syvinor.shake.internal.TicketDataMapper;
import com.syvinor.shake.internal.ChatNotificationCanceller;
import com.syvinor.shake.internal.RegisterUserUseCase;
import com.syvinor.shake.internal.CrashReportStore;
import com.syvinor.shake.internal.SilentReportManager;
import com.syvinor.shake.internal.TicketListMapper;
import com.syvinor.shake.internal.AttachmentCreator;
import com.syvinor.shake.internal.UserMapper;
import com.syvinor.shake.internal.CancelChatNotificationsUseCase;
import com.syvinor.shake.internal.SyncUserUseCase;
import com.syvinor.shake.internal.CrashReporter;
import com.syvinor.shake.internal.ArchivedStorage;
import com.syvinor.shake.internal.ConnectChatUseCase;
import com.syvinor.shake.internal.UnregisterUserUseCase;
import com.syvinor.shake.internal.ShakeConfig;
import com.syvinor.shake.internal.ConsoleLogManager;
import com.syvinor.shake.internal.TouchTrackingCallbacks;
import com.syvinor.shake.internal.SharedPrefsAppRegistration;
import com.syvinor.shake.internal.DisconnectChatUseCase;
import com.syvinor.shake.internal.UpdateUserIdUseCase;
import com.syvinor.shake.internal.TouchTracker;
import com.syvinor.shake.internal.FetchTimeStorage;
import com.syvinor.shake.internal.HasUnreadTicketsUseCase;
import com.syvinor.shake.internal.UpdateUserMetadataUseCase;
import com.syvinor.shake.internal.FileStorage;
import com.syvinor.shake.internal.LogRecorder;
import com.syvinor.shake.internal.ListenUnreadMessagesUseCase;
import com.syvinor.shake.internal.UserUseCaseExecutor;
import com.syvinor.shake.internal.InvocationLifecycleObserver;
import com.syvinor.shake.internal.NetworkLogger;
import com.syvinor.shake.internal.DeviceStateProvider;
import com.syvinor.shake.internal.AuthRepositoryImpl;
import com.syvinor.shake.internal.shake.notification.NotificationEventMapper;
import com.syvinor.shake.internal.shake.notification.NotificationDispatcher;
import com.syvinor.shake.internal.shake.recording.ScreenRecorder;
import com.syvinor.shake.internal.shake.recording.ScreenRecordingActivityObserver;
import com.syvinor.shake.internal.shake.recording.RecordingDirectory;
import com.syvinor.shake.internal.shake.recording.ScreenRecordingMerger;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;
import com.syvinor.shake.internal.ObserveChatMessagesUseCase;
import com.syvinor.shake.internal.InvocationActivityCallbacks;
import com.syvinor.shake.internal.NetworkRequestTrimmer;
import com.syvinor.shake.internal.NetworkTypeMapper;
import com.syvinor.shake.internal.TicketRepositoryImpl;
import com.syvinor.shake.internal.ObserveChatParticipantsUseCase;
import com.syvinor.shake.internal.ScreenshotCapturer;
import com.syvinor.shake.internal.DataRedactor;
import com.syvinor.shake.internal.UserRepositoryImpl;
import com.syvinor.shake.internal.UserTokenStore;
import com.syvinor.shake.internal.ShakeApi;
import com.syvinor.shake.internal.utils.HeaderUtils;
import com.syvinor.shake.internal.utils.SharedPrefs;
import com.syvinor.shake.internal.utils.StringUtils;
import com.syvinor.shake.internal.ChatMessageSender;
import com.syvinor.shake.internal.InvocationData;
import com.syvinor.shake.internal.ApiFactory;
import com.syvinor.shake.internal.SendReadReceiptUseCase;
import com.syvinor.shake.internal.ShakeComponents;
import com.syvinor.shake.internal.PrivacyFilter;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.SetFirebaseTokenUseCase;
import com.syvinor.shake.internal.SdkInfoProvider;
import com.syvinor.shake.internal.ShakeReportGenerator;
import com.syvinor.shake.internal.PrivateViewMasker;
import com.syvinor.shake.internal.ShowChatNotificationUseCase;
import com.syvinor.shake.internal.ShakeReportOpener;
import com.syvinor.shake.internal.RecipientMessageMapper;
import com.syvinor.shake.internal.SyncChatMessageUseCase;
import com.syvinor.shake.internal.TimeAgoFormatter;
import com.syvinor.shake.internal.ActivityHistoryBuilder;
import com.syvinor.shake.internal.DiagnosticsArchiver;
import com.syvinor.shake.network.NetworkRequestBuilder;
import com.syvinor.shake.privacy.NetworkRequestsFilter;
import com.syvinor.shake.privacy.NotificationEventsFilter;
import com.syvinor.shake.report.ShakeReportData;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

@Keep
@SuppressWarnings("unused")
public final class Shake {

    /**
     * Tag shared by every Log.w and Log.i call in this class, so all of the SDK's start-up and
     * misuse warnings appear under one tag in logcat.
     */
    private static final String TAG = "Shake";

    /**
     * Private so the facade can only be used through its static methods.
     */
    private Shake() {
    }

    /**
     * Starts the SDK from an already running activity and then hands that activity to each
     * lifecycle-driven component. The Application-level callbacks that start registers would
     * otherwise first see this activity only on its next lifecycle change.
     */
    private static void startFromWrapper(Activity activity, String clientSecret, String clientId) {
        // Returns before anything else when the session is already started, so the started and
        // resumed events are replayed at most once, on the call that actually performs the start.
        if (SessionState.isStarted()) return;
        // start can return without registering anything, for example on a null application or an
        // empty client id. Every lookup below is therefore null-checked, and in that case nothing
        // is replayed.
        start(activity, clientSecret, clientId);
        // Each block replays onActivityStarted and then onActivityResumed, in the order the
        // platform itself delivers them, so components that track the current or foreground
        // activity end up in the resumed state.
        InvocationActivityCallbacks invocationActivityCallbacks = ServiceLocator.getInvocationActivityCallbacks();
        if (invocationActivityCallbacks != null) {
            invocationActivityCallbacks.onActivityStarted(activity);
            invocationActivityCallbacks.onActivityResumed(activity);
        }
        ActivityLifecycleObserver activityLifecycleObserver = ServiceLocator.getActivityLifecycleObserver();
        if (activityLifecycleObserver != null) {
            activityLifecycleObserver.onActivityStarted(activity);
            activityLifecycleObserver.onActivityResumed(activity);
        }
        // ActivityLifecycleTracker wraps the ActivityHolder. Replaying into it lets report
        // generation and screen opening find this activity right after a late start.
        ActivityLifecycleTracker activityLifecycleTracker = ServiceLocator.getActivityLifecycleTracker();
        if (activityLifecycleTracker != null) {
            activityLifecycleTracker.onActivityStarted(activity);
            activityLifecycleTracker.onActivityResumed(activity);
        }
        TouchTrackingCallbacks touchTrackingCallbacks = ServiceLocator.getTouchTrackingCallbacks();
        if (touchTrackingCallbacks != null) {
            touchTrackingCallbacks.onActivityStarted(activity);
            touchTrackingCallbacks.onActivityResumed(activity);
        }
        // The pending crash handler also receives the replay, so whatever it does on start or
        // resume for stored crash reports runs for this first activity too.
        PendingCrashReportHandler crashManager = ServiceLocator.getPendingCrashReportHandler();
        if (crashManager != null) {
            crashManager.onActivityStarted(activity);
            crashManager.onActivityResumed(activity);
        }
        // The screen-recording observer is replayed last. It is registered after the other
        // observers inside start, and the order here follows that.
        ScreenRecordingActivityObserver lifecycleRecorder = ServiceLocator.getScreenRecordingActivityObserver();
        if (lifecycleRecorder != null) {
            lifecycleRecorder.onActivityStarted(activity);
            lifecycleRecorder.onActivityResumed(activity);
        }
    }

    /**
     * Stores a ready-made NotificationEvent through saveEvent. The public String overload builds
     * its own event and goes through handleEvent instead.
     */
    private static void insertNotificationEvent(NotificationEvent notificationEvent) {
        NotificationDispatcher notificationManager = ServiceLocator.getNotificationDispatcher();
        if (notificationManager == null) {
            Log.w(TAG, "Can not insert notification event. Please start Shake SDK before usage.");
            return;
        }
        notificationManager.saveEvent(notificationEvent);
    }

    /**
     * Writes caller-supplied SDK info into SessionState. start only writes its own default
     * platform and version values when getShakeInfo() is still null, so info set before start is
     * kept.
     */
    private static void setShakeInfo(ShakeInfo info) {
        SessionState.setShakeInfo(info);
    }

    /**
     * Saves an already built NetworkRequest with false as the second argument to saveRequest. The
     * public builder overload passes true.
     */
    private static void insertNetworkRequest(NetworkRequest networkRequest) {
        NetworkLogger networkLogger = ServiceLocator.getNetworkLogger();
        if (networkLogger == null) {
            Log.w(TAG, "Can not insert network request. Please start Shake SDK before usage.");
            return;
        }
        networkLogger.saveRequest(networkRequest, false);
    }

    /**
     * Add private view. Content of the private view will be hidden while sending shake report.
     *
     * @param views Views to be added.
     */
    @SuppressWarnings("unused")
    public static void addPrivateView(View... views) {
        // Views added here go to the sensitive-view collection. Whole activities go to the
        // private-view collection, and the two collections are kept apart.
        PrivacyFilter privacyFilter = ServiceLocator.getPrivacyFilter();
        if (privacyFilter == null) {
            Log.w(TAG, "Can not add private view. Please start Shake SDK before usage.");
            return;
        }
        // The varargs array is handed to add as one argument. An empty call passes an empty array
        // rather than returning early.
        privacyFilter.getSensitiveViews().add(views);
    }

    /**
     * Add private view. Content of the private view will be hidden while sending shake report.
     *
     * @param activities Activity instances whose whole view will be added.
     */
    @SuppressWarnings("unused")
    public static void addPrivateView(Activity... activities) {
        PrivacyFilter privacyFilter = ServiceLocator.getPrivacyFilter();
        if (privacyFilter == null) {
            Log.w(TAG, "Can not add private view. Please start Shake SDK before usage.");
            return;
        }
        // Each activity contributes its window's decor view, which is the root of the window's
        // view tree, so the whole screen content of that activity is covered.
        for (Activity activity : activities) {
            Window window = activity.getWindow();
            // An activity without a window is skipped instead of failing the whole call. The
            // remaining activities are still added.
            if (window != null) {
                View view = window.getDecorView();
                privacyFilter.getPrivateViews().add(view);
            }
        }
    }

    /**
     * Clear metadata that you previously added to a shake report.
     * <p>
     * See {@link Shake#setMetadata(String, String)}.
     */
    @SuppressWarnings("unused")
    public static void clearMetadata() {
        // ReportStore is used statically, so metadata can be set and cleared whether or not start
        // has run.
        ReportStore.clearMetadata();
    }

    /**
     * Clear both sensitive and private views added with {@link Shake#addPrivateView(View...)} and
     * {@link Shake#addPrivateView(Activity...)}.
     */
    @SuppressWarnings("unused")
    public static void clearPrivateViews() {
        // Clears both collections that the two addPrivateView overloads fill. The
        // removePrivateView overloads each touch only one of them.
        PrivacyFilter privacyFilter = ServiceLocator.getPrivacyFilter();
        if (privacyFilter == null) {
            Log.w(TAG, "Can not clear private views. Please start Shake SDK before usage.");
            return;
        }
        privacyFilter.getSensitiveViews().clear();
        privacyFilter.getPrivateViews().clear();
    }

    /**
     * Returns the global report configuration.
     *
     * @return Global report configuration.
     */
    public static ShakeGlobalReportConfiguration getReportConfiguration() {
        // Read straight from SessionState without a ServiceLocator lookup, so this does not depend
        // on start having registered anything. show and ShakeComponents read the same object.
        return SessionState.getGlobalReportConfiguration();
    }

    /**
     * Return a boolean value indicating if the intro message will be displayed. It can be changed
     * with the {@link Shake#setShowIntroMessage(boolean)} method.
     *
     * @return true if the intro message is shown, false if it is not.
     */
    public static boolean getShowIntroMessage() {
        // The intro-message setting is held in its own flag, and setShowIntroMessage writes
        // that same flag.
        return SessionState.isShowIntroMessage();
    }

    /**
     * Send a non-fatal error report. Nothing is sent when crash reporting is disabled with the
     * {@link Shake#setCrashReportingEnabled(boolean)} method.
     *
     * @param throwable Throwable to be sent.
     * @param method    Method to be reported to shake.
     */
    @SuppressWarnings("unused")
    public static void handleError(Throwable throwable, String method) {
        //check if crash reporting is enabled.
        if (!SessionState.isCrashReportingEnabled()) {
            // The crash-reporting flag is checked before the lookup. When reporting is disabled
            // the call returns silently, without the start-required warning, even before start.
            return;
        }

        // CrashReporter is registered near the end of start, after its uncaught-exception handler
        // is installed.
        CrashReporter crashReporter = ServiceLocator.getCrashReporter();
        if (crashReporter == null) {
            Log.w(TAG, "Can not handle error. Please start Shake SDK before usage.");
            return;
        }
        // The throwable and the caller-supplied method name are passed through unchanged. This
        // call never checks isAskForCrashDescription.
        crashReporter.reportNonFatal(throwable, method);
    }

    /**
     * Logs a network request. If you want to insert network requests manually, use the
     * public method {@link Shake#insertNetworkRequest(NetworkRequestBuilder)} instead.
     *
     * @param urlConnection {@link HttpURLConnection} that is to be logged.
     * @param startTime     Start time of the request.
     * @param endTime       End time of the request.
     */
    public static void handleNetworkRequest(HttpURLConnection urlConnection,
                                            String startTime,
                                            String endTime) {
        // Logging an HttpURLConnection needs the NetworkLogger that start registers, and that
        // logger applies the privacy filter, trimmer and redactor it was built with.
        NetworkLogger networkLogger = ServiceLocator.getNetworkLogger();
        if (networkLogger == null) {
            Log.w(TAG, "Can not handle network request. Please start Shake SDK before usage.");
            return;
        }
        // The start and end times are passed on as the caller's strings, without parsing here.
        networkLogger.logRequest(urlConnection, startTime, endTime);
    }

    /**
     * @noinspection DeprecatedIsStillUsed
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public static void handleTouchEvent(MotionEvent ev, Activity activity) {
        // Kept for callers that forward touch events by hand. start also registers
        // TouchTrackingCallbacks, which feed the same TouchTracker through Application callbacks.
        TouchTracker touchTracker = ServiceLocator.getTouchTracker();
        if (touchTracker == null) {
            Log.w(TAG, "Can not handle touch event. Please start Shake SDK before usage.");
            return;
        }

        touchTracker.track(ev, activity);
    }

    /**
     * Insert your own notification event to be shown in shake report.
     *
     * @param name       event name
     * @param dataString event data
     */
    @SuppressWarnings("unused")
    public static void insertNotificationEvent(String name, String dataString) {
        // Public counterpart of the private insertNotificationEvent. The dispatcher must exist
        // before an event can be built and handled.
        NotificationDispatcher notificationManager = ServiceLocator.getNotificationDispatcher();
        if (notificationManager == null) {
            Log.w(TAG, "Can not insert notification event. Please start Shake SDK before usage.");
            return;
        }
        // The event is built here from the name and data string, with -1 as its first constructor
        // argument.
        NotificationEvent notificationEvent = new NotificationEvent(-1, name, dataString);
        // handleEvent is used here, unlike saveEvent in the private overload. The dispatcher was
        // built with the privacy filter and data redactor, so events pass through those
        // components.
        notificationManager.handleEvent(notificationEvent);
    }

    /**
     * Insert your own network request to be shown in the network request list.
     *
     * @param networkRequestBuilder NetworkRequest
     */
    @SuppressWarnings("unused")
    public static void insertNetworkRequest(NetworkRequestBuilder networkRequestBuilder) {
        // The lookup comes before build(), so the builder is never built when no NetworkLogger
        // exists.
        NetworkLogger networkLogger = ServiceLocator.getNetworkLogger();
        if (networkLogger == null) {
            Log.w(TAG, "Can not insert network request. Please start Shake SDK before usage.");
            return;
        }
        NetworkRequest networkRequest = networkRequestBuilder.build();
        // Saved with true, where the private NetworkRequest overload passes false for the same
        // parameter.
        networkLogger.saveRequest(networkRequest, true);
    }

    /**
     * Return a boolean value indicating if the user will be asked to describe a crash.
     *
     * @return true if the user will be asked for a description, false if not.
     */
    public static boolean isAskForCrashDescription() {
        // The ask-for-crash-description setting is held in its own flag, and
        // setAskForCrashDescription writes that same flag.
        return SessionState.isAskForCrashDescription();
    }

    /**
     * Return a boolean value indicating if crash reporting is enabled.
     *
     * @return true if crash reporting is enabled, false if it is disabled.
     */
    public static boolean isCrashReportingEnabled() {
        // Same flag that handleError checks before reporting non-fatal errors.
        return SessionState.isCrashReportingEnabled();
    }

    /**
     * Return a boolean value indicating if user feedback is currently enabled. It can be changed
     * with the {@link Shake#setUserFeedbackEnabled(boolean)} method.
     *
     * @return true if user feedback is enabled, false if it is disabled.
     */
    public static boolean isUserFeedbackEnabled() {
        // Same flag that silentReport and show(ShakeScreen) check first. Disabling it makes both
        // return without a warning.
        return SessionState.isUserFeedbackEnabled();
    }

    /**
     * Logs your custom log message.
     *
     * @param type    type of log
     * @param message log message as string
     */
    public static void log(LogLevel type, String message) {
        // Custom logs go through the LogRecorder, which writes them with its own cached thread
        // pool. Before start they are dropped with a warning.
        LogRecorder logRecorder = ServiceLocator.getLogRecorder();
        if (logRecorder == null) {
            Log.w(TAG, "Can not insert log event. Please start Shake SDK before usage.");
            return;
        }
        // The level and message are passed unchanged.
        logRecorder.log(type, message);
    }

    /**
     * Prepare custom ShakeReportData before it's sent or displayed.
     *
     * @param shakeReportData ShakeReportData to be prepared
     */
    @SuppressWarnings("unused")
    public static void onPrepareData(ShakeReportData shakeReportData) {
        // Stored statically in ReportStore. silentReport reads it back with getReportData and
        // passes it alongside the caller's extraData.
        ReportStore.setReportData(shakeReportData);
    }

    /**
     * Register a user with unique user identifier.
     *
     * @param userId user identifier
     */
    public static void registerUser(String userId) {
        // The archived flag is loaded from shared preferences during start. While it is true the
        // call returns silently, before the lookup and without a warning.
        if (SessionState.isAppArchived()) {
            return;
        }

        UserUseCaseExecutor userUseCaseExecutor = ServiceLocator.getUserUseCaseExecutor();
        if (userUseCaseExecutor == null) {
            Log.w(TAG, "Cannot register user. Please start Shake SDK before usage.");
            return;
        }

        // The user id is wrapped in use-case parameters. UserUseCaseExecutor coordinates it with
        // the unregister and sync use cases that RegisterUserUseCase was built with.
        userUseCaseExecutor.registerUser(new RegisterUserUseCase.Params(userId));
    }

    /**
     * Remove private views that were added with {@link Shake#addPrivateView(View... views)}.
     *
     * @param views Private views to be removed from internal list.
     */
    @SuppressWarnings("unused")
    public static void removePrivateView(View... views) {
        // Counterpart of addPrivateView(View...). Only the sensitive-view collection is changed.
        PrivacyFilter privacyFilter = ServiceLocator.getPrivacyFilter();
        if (privacyFilter == null) {
            Log.w(TAG, "Can not remove private view. Please start Shake SDK before usage.");
            return;
        }
        // The varargs array is passed to remove as one argument, mirroring how
        // addPrivateView(View...) passes it to add.
        privacyFilter.getSensitiveViews().remove(views);
    }

    /**
     * Remove private activities that were added with {@link Shake#addPrivateView(Activity... views)}.
     *
     * @param activities Activity to be removed from internal list.
     */
    @SuppressWarnings("unused")
    public static void removePrivateView(Activity... activities) {
        PrivacyFilter privacyFilter = ServiceLocator.getPrivacyFilter();
        if (privacyFilter == null) {
            Log.w(TAG, "Can not remove private view. Please start Shake SDK before usage.");
            return;
        }
        // Each activity is mapped to its decor view, the same object that
        // addPrivateView(Activity...) added, so remove can match it in the private-view
        // collection.
        for (Activity activity : activities) {
            Window window = activity.getWindow();
            // Activities without a window are skipped, as in the add overload.
            if (window != null) {
                View view = window.getDecorView();
                privacyFilter.getPrivateViews().remove(view);
            }
        }
    }

    /**
     * Set whether the user will be asked to describe a crash.
     *
     * @param askForCrashDescription true to prompt; false not to prompt.
     */
    public static void setAskForCrashDescription(boolean askForCrashDescription) {
        // Only the SessionState flag changes, and isAskForCrashDescription reads the same flag
        // back.
        SessionState.setAskForCrashDescription(askForCrashDescription);
    }

    /**
     * Set whether app crash reporting is on.
     *
     * @param enabled true to enable; false to disable.
     */
    @SuppressWarnings("unused")
    public static void setCrashReportingEnabled(boolean enabled) {
        // Written to SessionState, so it can be changed before or after start. handleError reads
        // it on each call.
        SessionState.setCrashReportingEnabled(enabled);
    }

    /**
     * Attach a key-value pair to your reports.
     *
     * @param key   the key for the key-value pair.
     * @param value the value data.
     */
    public static void setMetadata(String key, String value) {
        // Goes to ReportStore statically and can be undone only as a whole with clearMetadata.
        ReportStore.setMetadata(key, value);
    }

    /**
     * Sends a report without showing any UI.
     *
     * @param description              Report description.
     * @param extraData                Additional report data.
     * @param shakeReportConfiguration Configuration passed with the report.
     */
    @SuppressWarnings("unused")
    public static void silentReport(String description,
                                    ShakeReportData extraData,
                                    ShakeReportConfiguration shakeReportConfiguration) {
        //failsafe for Shake.start()
        if (!SessionState.isUserFeedbackEnabled()) {
            // When user feedback is disabled the report is dropped with no log output, even though
            // start has run.
            return;
        }

        // SilentReportManager is registered late in start, after the report generator, screen
        // recorder and invocation observer it depends on.
        SilentReportManager silentReportManager = ServiceLocator.getSilentReportManager();
        if (silentReportManager == null) {
            Log.w(TAG, "Can not send silent report. Please start Shake SDK before usage.");
            return;
        }

        // Sends the caller's description and extraData together with the data stored by
        // onPrepareData. That data is read at call time, so a later onPrepareData does not affect
        // a report already handed over.
        silentReportManager.sendSilentReport(
                description,
                extraData,
                ReportStore.getReportData(),
                shakeReportConfiguration);
    }

    /**
     * Set network requests filter to be applied to requests in the shake report.
     *
     * @param filter {@link NetworkRequestsFilter}
     */
    @SuppressWarnings("unused")
    public static void setNetworkRequestsFilter(NetworkRequestsFilter filter) {
        // The filter is stored in the filters object of the shared PrivacyFilter. NetworkLogger
        // was built with that same PrivacyFilter instance.
        PrivacyFilter privacyFilter = ServiceLocator.getPrivacyFilter();
        if (privacyFilter == null) {
            Log.w(TAG,
                    "Can not set network requests filter. Please start Shake SDK before usage.");
            return;
        }
        // Setting a new filter goes through the same setter each time, so whatever filter the
        // PrivacyFilter holds afterwards is used for later requests.
        privacyFilter.getFilters().setNetworkRequestsFilter(filter);
    }

    /**
     * Set notification events filter to be applied to events in the shake report.
     *
     * @param filter {@link NotificationEventsFilter}
     */
    @SuppressWarnings("unused")
    public static void setNotificationEventsFilter(NotificationEventsFilter filter) {
        // The notification dispatcher was built with the same PrivacyFilter instance, so the
        // filter stored here is reachable from it.
        PrivacyFilter privacyFilter = ServiceLocator.getPrivacyFilter();
        if (privacyFilter == null) {
            Log.w(TAG,
                    "Can not set notification events filter. Please start Shake SDK before usage.");
            return;
        }
        // Stored on the same filters object as the network requests filter. The two setters change
        // separate entries.
        privacyFilter.getFilters().setNotificationEventsFilter(filter);

    }

    /**
     * Sets firebase push notifications token.
     *
     * @param token Firebase push notifications token.
     */
    @SuppressWarnings("unused")
    public static void setPushNotificationsToken(String token) {
        // Like the other user-related calls, this returns without a warning while the archived
        // flag loaded at start is true.
        if (SessionState.isAppArchived()) {
            return;
        }

        // SetFirebaseTokenUseCase holds the UserTokenStore and the user sync use case, so the
        // token can be stored and then synced.
        SetFirebaseTokenUseCase setFirebaseTokenUseCase = ServiceLocator.getSetFirebaseTokenUseCase();
        if (setFirebaseTokenUseCase == null) {
            Log.w(TAG, "Cannot update firebase token. Please start Shake SDK before usage.");
            return;
        }

        // The token is wrapped unchanged, with no empty-string check here.
        setFirebaseTokenUseCase.execute(new SetFirebaseTokenUseCase.Params(token));
    }

    /**
     * Set whether the intro message should be displayed.
     *
     * @param showIntroMessage true to enable; false to disable.
     */
    @SuppressWarnings("unused")
    public static void setShowIntroMessage(boolean showIntroMessage) {
        // Only writes the flag that getShowIntroMessage reads. No component is looked up.
        SessionState.setShowIntroMessage(showIntroMessage);
    }

    /**
     * Callback to notify that unread messages have been updated.
     *
     * @param listener notified callback
     */
    @SuppressWarnings("unused")
    public static void setUnreadChatMessagesListener(UnreadChatMessagesListener listener) {
        // Kept in SessionState rather than in the locator, so a listener can be set before start.
        SessionState.setUnreadListener(listener);
    }

    /**
     * Set whether user feedback is enabled.
     *
     * @param enabled false to disable; true to enable.
     */
    @SuppressWarnings("unused")
    public static void setUserFeedbackEnabled(boolean enabled) {
        // Read by silentReport and show(ShakeScreen) as their first check.
        SessionState.setUserFeedbackEnabled(enabled);
    }

    /**
     * Opens the new ticket screen.
     */
    public static void show() {
        // Shortcut for the new-ticket screen. All of show(ShakeScreen)'s guards apply.
        show(ShakeScreen.NEW);
    }

    /**
     * Open specific screen.
     *
     * @param screen ShakeScreen
     */
    @SuppressWarnings("unused")
    public static void show(ShakeScreen screen) {
        // failsafe for Shake.start()
        if (!SessionState.isUserFeedbackEnabled()) {
            // The guards run in order: feedback disabled, auto video recording on, chat auto-open
            // on. Any one of them returns silently before the opener lookup.
            return;
        }

        // While auto video recording is on in SessionState, show opens nothing.
        if (SessionState.isAutoVideoRecording()) {
            return;
        }

        // Likewise nothing opens while SessionState reports chat auto-open.
        if (SessionState.isChatAutoOpen()) {
            return;
        }

        // The opener is registered in start after the report generator, authentication use case
        // and user repository it needs.
        ShakeReportOpener shakeReportOpener = ServiceLocator.getShakeReportOpener();
        if (shakeReportOpener == null) {
            Log.w(TAG, "Can not show Shake screen. Please start Shake SDK before usage.");
            return;
        }

        // Only NEW, HOME and CHAT open a screen.
        switch (screen) {
            case NEW:
                // Only the new-ticket screen reads the global report configuration. Whether a
                // screenshot is included comes from it at call time.
                ShakeGlobalReportConfiguration reportConfiguration =
                        SessionState.getGlobalReportConfiguration();
                // The screenshot flag from the configuration is the first argument. The two
                // remaining arguments are fixed to true for this entry point.
                shakeReportOpener.openNewTicketScreen(
                        reportConfiguration.isScreenshotIncluded(), true, true);
                break;

            case HOME:
                // Opens the home screen with no arguments, so the global configuration is not
                // consulted.
                shakeReportOpener.openHomeScreen();
                break;

            case CHAT:
                // Opens the new-chat screen. As with HOME, no configuration is read.
                shakeReportOpener.openNewChatScreen();
                break;

            // Any other ShakeScreen constant falls through and nothing is opened, with no warning.
            default:
                break;
        }
    }

    /**
     * Displays shake chat notification.
     *
     * @param notification ChatNotification
     */
    @SuppressWarnings("unused")
    public static void showChatNotification(ChatNotification notification) {
        // Resolves the ShowChatNotificationUseCase registered near the end of start. That is a
        // separate instance from the one handed to the ticket-notification use case.
        ShowChatNotificationUseCase showChatNotificationUseCase =
                ServiceLocator.getShowChatNotificationUseCase();
        if (showChatNotificationUseCase == null) {
            Log.w(TAG, "Cannot show notification. Please start Shake SDK before usage.");
            return;
        }

        // executeAsync hands the work off instead of displaying the notification on the calling
        // thread.
        showChatNotificationUseCase.executeAsync(
                new ShowChatNotificationUseCase.Params(notification));
    }

    /**
     * Initializes Shake components using the application of the given activity.
     *
     * @param activity     Activity whose application is used to initialize Shake.
     * @param clientSecret Secret key associated with the app.
     * @param clientId     Client id associated with the app.
     */
    @SuppressWarnings("unused")
    public static void start(Activity activity, String clientSecret, String clientId) {
        // The null check is needed because getApplication is called on the activity below.
        if (activity == null) {
            Log.w(TAG, "Shake not started. Activity is null.");
            return;
        }
        // Delegates with the activity's Application, so both overloads share every check and the
        // same started state.
        start(activity.getApplication(), clientSecret, clientId);
    }

    /**
     * Initializes Shake components.
     *
     * @param application  Host Application used to initialize all Shake components.
     * @param clientSecret Secret key associated with the app.
     * @param clientId     Client id associated with the app.
     */
    @SuppressWarnings("unused")
    public static void start(Application application, String clientSecret, String clientId) {
        // The checks run in order: application, secret, id, already started. The first failing
        // check logs its own message and returns before any state changes.
        if (application == null) {
            Log.w(TAG, "Shake not started. Application is null.");
            return;
        }

        // StringUtils.isNullOrEmpty rejects both null and an empty secret, and the same helper
        // checks the client id next.
        if (StringUtils.isNullOrEmpty(clientSecret)) {
            Log.w(TAG, "Shake not started. Client secret is empty.");
            return;
        }

        if (StringUtils.isNullOrEmpty(clientId)) {
            Log.w(TAG, "Shake not started. Client id is empty.");
            return;
        }

        // Makes start idempotent. A second call only logs and changes nothing, including the
        // secret and id passed the first time.
        if (SessionState.isStarted()) {
            Log.i(TAG, "Shake already started. Skipping the start method.");
            return;
        }

        Log.i(TAG, "Shake started.");

        // Default SDK info is written only when none exists, so info set earlier through
        // setShakeInfo wins.
        if (SessionState.getShakeInfo() == null) {
            ShakeInfo shakeInfo = new ShakeInfo();
            shakeInfo.setPlatform("Android");
            // The version name and code written here are literal values, and they are used only
            // when no ShakeInfo was supplied.
            shakeInfo.setVersionName("16.2.5");
            shakeInfo.setVersionCode(String.valueOf(1602051622));
            SessionState.setShakeInfo(shakeInfo);
        }

        // utils
        FileUtils fileUtils = new FileUtils();

        // logs
        File logFile = LogFiles.getLogFile(application);
        // The log writer is built first and registered immediately, before any other component.
        LogWriter logWriter = new LogWriter(logFile, fileUtils);
        ServiceLocator.register(logWriter);

        // The archiver gets its own DeviceInfo. A second DeviceInfo is created later for the
        // report builder factory.
        DiagnosticsArchiver diagnosticsArchiver =
                new DiagnosticsArchiver(application, new DeviceInfo(application));

        // The CrashHandler is created and registered here, but its pending crashes are sent only
        // at the very end of start, after the rest of the graph exists.
        CrashHandler crashHandler =
                new CrashHandler(application, diagnosticsArchiver);
        ServiceLocator.register(crashHandler);

        // session state
        SessionState.setStarted(true);
        // The started flag was raised on the line above, so from here on any further start call
        // stops at the isStarted guard even though registration continues below.
        SessionState.setApplication(application);
        // The user id starts out as the application's package name.
        SessionState.setUserId(application.getPackageName());
        // The validated client secret and id are kept in SessionState, where components built
        // below can read them.
        SessionState.setClientSecret(clientSecret);
        SessionState.setClientId(clientId);
        // The value stored under "is_archived" is held in the archived flag. registerUser,
        // updateUserId, updateUserMetadata and setPushNotificationsToken all return without doing
        // anything while that flag is true.
        SessionState.setAppArchived(SharedPrefs.getBoolean(application, "is_archived"));

        // An installation id is generated only when the stored value is empty. Once a UUID is
        // written, later starts find a non-empty value and keep it.
        String uuid = SharedPrefs.getString(application, "app_uuid");
        if (uuid.equals("")) {
            SharedPrefs.putString(application, "app_uuid", UUID.randomUUID().toString());
        }

        // storage
        FileStorage fileStorage = new FileStorage(application);
        // The file cache is cleared on every successful start, before the storage's recording
        // directories are handed to the recorders.
        fileStorage.clearCache();

        // One TimeAgoFormatter instance is shared by both ticket mappers built below.
        TimeAgoFormatter timeAgoFormatter = new TimeAgoFormatter();
        ServiceLocator.register(timeAgoFormatter);

        // A single ShakeConfig is created and passed to most trackers, loggers, recorders and
        // report components below, so they all share one configuration object.
        ShakeConfig shakeConfig = new ShakeConfig();
        ServiceLocator.register(shakeConfig);

        // The flag is stored on ReportSender as a static field, and the same instance is passed to
        // the pending tickets use case below.
        ObservableFlag pendingReportsChanged = ReportSender.pendingReportsChanged = new ObservableFlag();

        // One InvocationData instance is shared by the report opener, chat notification tap
        // handler, invocation observer and new-ticket use case.
        InvocationData invocationData = new InvocationData();
        ServiceLocator.register(invocationData);

        // The ActivityHolder is shared by the lifecycle tracker, which fills it, and by the report
        // generator, opener, components, crash reporter and silent report manager, which read it.
        ActivityHolder activityHolder = new ActivityHolder();
        ServiceLocator.register(activityHolder);

        ServiceLocator.register(new ShakeThemeLoader(application));

        // database
        ShakeDatabaseHelper shakeDatabaseHelper = new ShakeDatabaseHelper(
                application,
                new DatabaseObservables());
        // Built with a fresh DatabaseObservables instance. This one helper is passed to the ticket
        // and user repositories and to every tracker and logger that writes events.
        ServiceLocator.register(shakeDatabaseHelper);

        // APIs
        ShakeApi shakeApi = ApiFactory.getShakeApi();
        // Both APIs come from ApiFactory. shakeApi is shared by the ticket, auth and user
        // repositories, and authApi is used only by the auth repository.
        AuthApi authApi = ApiFactory.getAuthApi();

        // mappers
        TicketDataMapper ticketDataMapper = new TicketDataMapper(timeAgoFormatter);
        // Injected into the ticket repository as well as registered.
        ServiceLocator.register(ticketDataMapper);

        // Used below by GetPendingTicketsUseCase to map pending reports.
        TicketMapper ticketMapper = new TicketMapper(timeAgoFormatter);
        ServiceLocator.register(ticketMapper);

        // The user mapper is not registered and is used only inside the user repository. The
        // message, item and list mappers after it are only registered.
        UserMapper userMapper = new UserMapper();
        ServiceLocator.register(new SenderMessageMapper());
        ServiceLocator.register(new RecipientMessageMapper());
        ServiceLocator.register(new TicketItemMapper());
        ServiceLocator.register(new TicketListMapper());

        // networks
        NetworkTypeMapper networkTypeMapper = new NetworkTypeMapper(application);
        // Also needed by ReportPreviewMapper further down.
        ServiceLocator.register(networkTypeMapper);

        ServiceLocator.register(new DeviceStateProvider(application));

        // storages and repositories
        FetchTimeStorage fetchTimeStorage = new FetchTimeStorage(application);
        // Archived storage goes only to the auth repository.
        ArchivedStorage archivedStorage = new ArchivedStorage(application);
        // App registration is stored through shared preferences and is also used only by the auth
        // repository.
        SharedPrefsAppRegistration appRegistration = new SharedPrefsAppRegistration(application);

        // The token store is shared by the user repository, the ticket-notification use case and
        // the push-token use case.
        UserTokenStore userTokenStore = new UserTokenStore(application);

        // The ticket repository combines the database, the API and the ticket data mapper. Most
        // chat and ticket use cases below receive it together with the user repository.
        TicketRepositoryImpl ticketRepository =
                new TicketRepositoryImpl(
                        shakeDatabaseHelper,
                        shakeApi,
                        ticketDataMapper);
        ServiceLocator.register(ticketRepository);

        // The auth repository gets both APIs plus the registration and archived storages.
        AuthRepositoryImpl authRepository =
                new AuthRepositoryImpl(authApi, shakeApi, appRegistration, archivedStorage);
        ServiceLocator.register(authRepository);

        // The user repository wraps the same database and API, with the user mapper and token
        // store.
        UserRepositoryImpl userRepository =
                new UserRepositoryImpl(
                        shakeDatabaseHelper,
                        shakeApi,
                        userMapper,
                        userTokenStore);
        ServiceLocator.register(userRepository);

        // Registered here and reused by the report-sending, pending-tickets, report builder,
        // silent report and crash components below.
        ReportSender reportSender = new ReportSender(application);
        ServiceLocator.register(reportSender);

        // chat notifications and tickets
        ShowChatNotificationUseCase showChatNote = new ShowChatNotificationUseCase(application, userRepository);

        // The notification canceller is not registered. It reaches only UnregisterUserUseCase,
        // while a separate CancelChatNotificationsUseCase is registered next.
        ChatNotificationCanceller notificationCanceller = new ChatNotificationCanceller(application);
        ServiceLocator.register(new CancelChatNotificationsUseCase(application));

        // This notification use case is injected into the chat, init, listener, sync and
        // unregister-related use cases below, so ticket notifications go through this one
        // instance.
        ShowTicketNotificationsUseCase showTicketNotification =
                new ShowTicketNotificationsUseCase(
                        fetchTimeStorage,
                        ticketRepository,
                        userRepository,
                        userTokenStore,
                        showChatNote);
        ServiceLocator.register(showTicketNotification);

        // Report sending is wrapped in a use case so that starting a new chat can send a report
        // through it.
        SendShakeReportUseCase sendShakeReportUseCase =
                new SendShakeReportUseCase(reportSender);
        ServiceLocator.register(sendShakeReportUseCase);

        // A new chat needs the ticket repository, report sending and ticket notifications
        // together.
        StartNewChatUseCase startNewChatUseCase =
                new StartNewChatUseCase(ticketRepository, sendShakeReportUseCase, showTicketNotification);
        ServiceLocator.register(startNewChatUseCase);

        // Kept local rather than registered. It is executed once at the end of start.
        InitTicketsUseCase initTicketsUseCase =
                new InitTicketsUseCase(showTicketNotification, ticketRepository);

        // Both socket listeners wrap the same ticket-notification use case, so fetched tickets and
        // reconnects feed one notification path.
        FetchTicketsListener ticketsListener = new FetchTicketsListener(showTicketNotification);
        ChatReconnectListener reconnectListener = new ChatReconnectListener(showTicketNotification);

        // The socket URL can be overridden through the shake.socket.url system property. Otherwise
        // the literal default is used.
        ChatSocketClient socketClient =
                new ChatSocketClient(System.getProperty("shake.socket.url", "https://ws.syvinor.com/"), ticketsListener, reconnectListener);

        // Connect and disconnect share the same socket client and user repository. Connect is run
        // at the end of start, and disconnect is used by unregistering.
        ConnectChatUseCase connectChatUseCase =
                new ConnectChatUseCase(socketClient, userRepository);
        DisconnectChatUseCase disconnectChatUseCase =
                new DisconnectChatUseCase(socketClient, userRepository);

        // Only registered here, for lookup elsewhere.
        ServiceLocator.register(new ObserveUserUseCase(userRepository));

        // Unregistering has to clear user data, tickets and fetch times, disconnect chat and
        // cancel notifications, which is why it takes all five collaborators.
        UnregisterUserUseCase unregisterUserUseCase =
                new UnregisterUserUseCase(
                        userRepository,
                        ticketRepository,
                        fetchTimeStorage,
                        disconnectChatUseCase,
                        notificationCanceller);
        ServiceLocator.register(unregisterUserUseCase);

        // User sync may connect chat and show ticket notifications. The register, id, metadata and
        // token use cases all delegate to it.
        SyncUserUseCase syncUserUseCase =
                new SyncUserUseCase(userRepository, connectChatUseCase, showTicketNotification);
        ServiceLocator.register(syncUserUseCase);

        // Registering can unregister a previous user first and then sync, which is why both use
        // cases are injected.
        RegisterUserUseCase registerUserUseCase =
                new RegisterUserUseCase(userRepository, unregisterUserUseCase, syncUserUseCase);
        ServiceLocator.register(registerUserUseCase);

        UpdateUserIdUseCase updateUserIdUseCase =
                new UpdateUserIdUseCase(userRepository, syncUserUseCase);
        ServiceLocator.register(updateUserIdUseCase);

        UpdateUserMetadataUseCase updateUserMetadataUseCase =
                new UpdateUserMetadataUseCase(userRepository, syncUserUseCase);
        ServiceLocator.register(updateUserMetadataUseCase);

        // Groups the five user use cases behind one executor. The public user methods and
        // registerAppUseCase reach them through it.
        UserUseCaseExecutor userUseCaseExecutor =
                new UserUseCaseExecutor(
                        registerUserUseCase,
                        updateUserMetadataUseCase,
                        updateUserIdUseCase,
                        syncUserUseCase,
                        unregisterUserUseCase);
        ServiceLocator.register(userUseCaseExecutor);

        // Takes the token store and the sync use case so that a new token can be stored and then
        // synced.
        SetFirebaseTokenUseCase setFirebaseTokenUseCase =
                new SetFirebaseTokenUseCase(userTokenStore, syncUserUseCase);
        ServiceLocator.register(setFirebaseTokenUseCase);

        // The message sender, the chat sync, read-receipt, unread, user, observe and ticket-list
        // use cases are built the same way and are only registered. They are resolved from
        // ServiceLocator later.
        ChatMessageSender chatMessageSender =
                new ChatMessageSender(ticketRepository, userRepository);
        ServiceLocator.register(chatMessageSender);

        SyncChatMessageUseCase syncChatMessageUseCase =
                new SyncChatMessageUseCase(ticketRepository, userRepository);
        ServiceLocator.register(syncChatMessageUseCase);

        SendReadReceiptUseCase sendReadReceiptUseCase =
                new SendReadReceiptUseCase(ticketRepository, userRepository);
        ServiceLocator.register(sendReadReceiptUseCase);

        HasUnreadTicketsUseCase hasUnreadTicketsUseCase =
                new HasUnreadTicketsUseCase(ticketRepository, userRepository);
        ServiceLocator.register(hasUnreadTicketsUseCase);

        GetUserUseCase getUserUseCase = new GetUserUseCase(userRepository);
        ServiceLocator.register(getUserUseCase);

        ObserveChatMessagesUseCase observeChatMessagesUseCase =
                new ObserveChatMessagesUseCase(ticketRepository, userRepository);
        ServiceLocator.register(observeChatMessagesUseCase);

        ObserveChatParticipantsUseCase observeParticipantsUseCase =
                new ObserveChatParticipantsUseCase(ticketRepository, userRepository);
        ServiceLocator.register(observeParticipantsUseCase);

        ObserveTicketUseCase observeTicketUseCase =
                new ObserveTicketUseCase(ticketRepository, userRepository);
        ServiceLocator.register(observeTicketUseCase);

        GetTicketsUseCase getTicketsUseCase = new GetTicketsUseCase(ticketRepository);
        ServiceLocator.register(getTicketsUseCase);

        // Receives the same pendingReportsChanged flag instance assigned to ReportSender above, so
        // both use one shared flag.
        ServiceLocator.register(new GetPendingTicketsUseCase(reportSender, ticketMapper, pendingReportsChanged));
        ServiceLocator.register(new ActivityHistoryLogWriter(fileUtils));
        // The activity history writers and the report preview mapper are only registered, not
        // wired into other constructors here.
        ServiceLocator.register(new ActivityHistoryDetailWriter(application, fileUtils));
        ServiceLocator.register(new ReportPreviewMapper(application, networkTypeMapper));

        // App registration can trigger user work through the executor. Authentication in turn
        // triggers app registration, so the executor has to exist before this chain is built.
        RegisterAppUseCase registerAppUseCase =
                new RegisterAppUseCase(authRepository, userUseCaseExecutor);
        ServiceLocator.register(registerAppUseCase);

        AuthenticateUseCase authenticateUseCase =
                new AuthenticateUseCase(authRepository, registerAppUseCase);
        ServiceLocator.register(authenticateUseCase);

        // Kept as a local and registered. It is executed at the end of start.
        ListenUnreadMessagesUseCase listenUnreadMessagesUseCase =
                new ListenUnreadMessagesUseCase(ticketRepository);
        ServiceLocator.register(listenUnreadMessagesUseCase);

        // The value stored under "app_is_registered" goes into the app-registered flag, and that
        // flag decides whether authentication runs next.
        SessionState.setAppRegistered(
                SharedPrefs.getBoolean(application, "app_is_registered"));

        // authenticate when the app is not registered yet
        if (!SessionState.isAppRegistered()) {
            // Authentication runs immediately with a null parameter, before the privacy pipeline
            // and the trackers below are constructed.
            authenticateUseCase.execute(null);
        }

        // privacy and data pipeline
        PrivacyFilter privacyFilter = new PrivacyFilter();
        // The privacy filter must exist before the touch tracker, network logger, notification
        // dispatcher and view masker, because each of them takes it in its constructor.
        ServiceLocator.register(privacyFilter);

        // One redactor is shared by the network logger and the notification dispatcher.
        DataRedactor dataRedactor = new DataRedactor();
        ServiceLocator.register(dataRedactor);

        // Manual handleTouchEvent calls and the registered callbacks both feed this same tracker.
        TouchTracker touchTracker =
                new TouchTracker(shakeDatabaseHelper, shakeConfig, privacyFilter);
        ServiceLocator.register(touchTracker);

        TouchTrackingCallbacks touchTrackingCallbacks =
                new TouchTrackingCallbacks(application, touchTracker);
        // The callbacks are attached to the application before being registered, so touch tracking
        // covers activities started from here on.
        touchTrackingCallbacks.registerCallbacks();
        ServiceLocator.register(touchTrackingCallbacks);

        // The trimmer is used only by the network logger.
        NetworkRequestTrimmer requestTrimmer = new NetworkRequestTrimmer();

        NetworkLogger networkLogger =
                new NetworkLogger(shakeDatabaseHelper, shakeConfig, privacyFilter, requestTrimmer, dataRedactor);
        ServiceLocator.register(networkLogger);

        // notifications
        SdkInfoProvider sdkInfoProvider = new SdkInfoProvider();
        // SdkInfoProvider feeds the event mapper, the notification dispatcher and the log
        // recorder.
        ServiceLocator.register(sdkInfoProvider);

        NotificationEventMapper notificationEventMapper = new NotificationEventMapper(sdkInfoProvider);

        // The dispatcher, log recorder and system event tracker each get their own cached thread
        // pool rather than sharing one executor.
        NotificationDispatcher notificationManager =
                new NotificationDispatcher(
                        shakeDatabaseHelper,
                        sdkInfoProvider,
                        shakeConfig,
                        privacyFilter,
                        Executors.newCachedThreadPool(),
                        dataRedactor,
                        notificationEventMapper);
        // Registered under the type that insertNotificationEvent looks up.
        ServiceLocator.register(notificationManager);

        // logs
        LogRecorder logRecorder =
                new LogRecorder(shakeDatabaseHelper, sdkInfoProvider, shakeConfig, Executors.newCachedThreadPool());
        // The recorder writes to the same database helper used by the trackers.
        ServiceLocator.register(logRecorder);

        // console logs and system events
        ConsoleLogManager consoleLogManager = new ConsoleLogManager(shakeDatabaseHelper);
        // Console logs share the database helper, and the activity history builder later reads
        // from this manager.
        ServiceLocator.register(consoleLogManager);

        SystemEventTracker systemEventTracker =
                new SystemEventTracker(shakeConfig, shakeDatabaseHelper, Executors.newCachedThreadPool());
        ServiceLocator.register(systemEventTracker);

        // The app launch is recorded as soon as the tracker exists, before background tracking
        // starts.
        systemEventTracker.onAppLaunched();

        // The background tracker reports foreground and background changes into the same system
        // event tracker, and it is started before being registered.
        BackgroundTracker backgroundTracker =
                new BackgroundTracker(systemEventTracker, new BackgroundObserver());
        backgroundTracker.start();
        ServiceLocator.register(backgroundTracker);

        ActivityTracker activityTracker =
                new ActivityTracker(shakeDatabaseHelper, shakeConfig);
        ServiceLocator.register(activityTracker);

        // Tracks activity lifecycle into the ActivityTracker. Its callbacks are registered with
        // the application before it goes into the locator.
        ActivityLifecycleObserver activityLifecycleObserver =
                new ActivityLifecycleObserver(application, activityTracker);
        activityLifecycleObserver.register();
        ServiceLocator.register(activityLifecycleObserver);

        // The file filter goes both into the locator and into the report builder factory.
        ShakeFileFilter shakeFileFilter = new ShakeFileFilter();
        ServiceLocator.register(shakeFileFilter);

        // Built with the application context and the shared privacy filter. The screenshot
        // capturer uses it to mask private views.
        PrivateViewMasker privateViewDrawer =
                new PrivateViewMasker(application.getApplicationContext(), privacyFilter);
        ServiceLocator.register(privateViewDrawer);

        // The sampler takes the shared config and goes into the report builder factory below.
        BlackBoxSampler blackBoxSampler =
                new BlackBoxSampler(application, shakeConfig);
        ServiceLocator.register(blackBoxSampler);
        // The sampler is started after it has been registered in the locator.
        blackBoxSampler.refresh();

        // activity lifecycle
        ActivityLifecycleTracker activityLifecycleTracker =
                new ActivityLifecycleTracker(application, activityHolder);
        // Registered before its callbacks are attached. It fills the shared ActivityHolder that
        // the report components read.
        ServiceLocator.register(activityLifecycleTracker);
        activityLifecycleTracker.register();

        // A separate DeviceInfo from the one given to the diagnostics archiver, used only by the
        // report builder factory.
        DeviceInfo deviceInfo = new DeviceInfo(application);

        // Read back after the default was possibly written, so this is either caller-supplied info
        // or the default.
        ShakeInfo shakeInfo = SessionState.getShakeInfo();

        // recording
        RecordingDirectory recordingDir =
                new RecordingDirectory(fileStorage.getAutoRecordingDir());
        // Two directories come from FileStorage. The merger uses only the auto-recording one,
        // while the recorder gets both, the in-app cache directory first.
        RecordingDirectory recordingCacheDir =
                new RecordingDirectory(fileStorage.getInAppRecordingDir());
        ScreenRecordingMerger merger =
                new ScreenRecordingMerger(recordingDir);

        // One ScreenRecorder is shared by the recording observer, report generator, opener,
        // components, silent report manager and crash reporter.
        ScreenRecorder screenRecorder =
                new ScreenRecorder(application, shakeConfig, recordingCacheDir, recordingDir);
        ServiceLocator.register(screenRecorder);

        // Gets its own BackgroundObserver instance, and its callbacks are registered before it is
        // stored in the locator.
        ScreenRecordingActivityObserver lifecycleRecorder =
                new ScreenRecordingActivityObserver(application, screenRecorder, shakeConfig, new BackgroundObserver());
        lifecycleRecorder.register();
        ServiceLocator.register(lifecycleRecorder);


        // Screenshots are masked through the view masker, so private and sensitive views added
        // through the public methods affect captured images.
        ScreenshotCapturer screenshotCapturer =
                new ScreenshotCapturer(fileStorage, privateViewDrawer);

        BackgroundObserver bgObserver = new BackgroundObserver();
        // The chat synchronizer is started with a fresh BackgroundObserver and is kept by no local
        // or locator entry after this line.
        new ChatSynchronizer(bgObserver, ticketRepository, userRepository).start();

        // report builder and opener
        ActivityHistoryBuilder activityHistoryBuilder = new ActivityHistoryBuilder(
                systemEventTracker, touchTracker, networkLogger,
                activityTracker, logRecorder, consoleLogManager, notificationManager, shakeConfig);

        // The factory receives every source of report content: config, SDK and device info,
        // sampler, activity history, current activity, file filter and user data.
        ReportBuilderFactory builderFactory = new ReportBuilderFactory(
                shakeConfig, shakeInfo, deviceInfo, blackBoxSampler, activityHistoryBuilder, activityHolder, shakeFileFilter, userRepository);

        // The generator combines the current activity, screenshots, recordings and the builder
        // factory. The opener, silent report manager and new-ticket use case reuse it.
        ShakeReportGenerator shakeReportGenerator =
                new ShakeReportGenerator(activityHolder, screenshotCapturer, screenRecorder, builderFactory);
        ServiceLocator.register(shakeReportGenerator);

        // The opener needs the authentication use case and user repository alongside the
        // UI-related components.
        ShakeReportOpener shakeReportOpener = new ShakeReportOpener(
                activityHolder, shakeConfig, touchTracker, screenRecorder, invocationData,
                shakeReportGenerator, authenticateUseCase, userRepository);
        ServiceLocator.register(shakeReportOpener);

        // Takes the global report configuration object from SessionState at this point and holds
        // that instance.
        ShakeComponents shakeComponents =
                new ShakeComponents(application, activityHolder, shakeConfig, screenRecorder, shakeReportOpener,
                        SessionState.getGlobalReportConfiguration());
        ServiceLocator.register(shakeComponents);


        // The tap handler reuses the opener and shared invocation state to react to chat
        // notification taps.
        ServiceLocator.register(new ChatNotificationTapHandler(shakeConfig, userRepository, shakeReportOpener,
                invocationData, activityHolder));

        ServiceLocator.register(new ShowChatNotificationUseCase(application, userRepository));

        // The listener is set after both objects exist, because the components take the opener in
        // their constructor and the opener reports back to the components.
        shakeReportOpener.setListener(shakeComponents);

        // The report builder shares the touch tracker and the report sender. The pending crash
        // handler uses it below.
        ReportBuilder reportBuilder = new ReportBuilder(touchTracker, reportSender);
        ServiceLocator.register(reportBuilder);

        // The invocation observer is created before the crash components, but its crash handler is
        // only set after crashManager exists.
        InvocationLifecycleObserver invocationLifecycleObs = new InvocationLifecycleObserver(shakeConfig, invocationData, shakeComponents);
        ServiceLocator.register(new SilentReportManager(activityHolder, shakeConfig, reportSender, invocationLifecycleObs, shakeReportGenerator, screenRecorder));

        // Crash reports are persisted with a ReportSerializer. The same store is used by the
        // pending handler and the crash reporter.
        CrashReportStore crashReportStore = new CrashReportStore(application, new ReportSerializer());

        // The pending handler uses the merger, the invocation observer, the opener and the report
        // builder.
        PendingCrashReportHandler crashManager =
                new PendingCrashReportHandler(crashReportStore, merger, shakeConfig, invocationLifecycleObs, shakeReportOpener, reportBuilder);
        ServiceLocator.register(crashManager);

        CrashReportBuilder crashReportBuilder = new CrashReportBuilder(application);

        // The crash reporter gathers the components needed to build, store and send a crash
        // report, including screenshot, recording and the uncaught-exception forwarder.
        CrashReporter crashReporter = new CrashReporter(
                application,
                activityHolder,
                shakeConfig,
                touchTracker,
                screenshotCapturer,
                builderFactory,
                reportSender,
                new UncaughtExceptionForwarder(),
                crashReportBuilder,
                crashReportStore,
                crashManager,
                screenRecorder
        );
        // The uncaught handler is installed before the reporter is registered. Crashes from here
        // on reach it even though later setup steps are still running.
        crashReporter.installUncaughtHandler();
        crashReporter.registerLifecycleCallbacks();
        ServiceLocator.register(crashReporter);

        // Completes the cyclic wiring: the observer was created before the crash handler existed,
        // so the handler is set here instead of through the constructor.
        invocationLifecycleObs.setCrashHandler(crashManager);

        // The invocation callbacks are registered in the locator first and then attached to the
        // application, as the last lifecycle observer wired in start.
        InvocationActivityCallbacks invocationActivityCallbacks = new InvocationActivityCallbacks(application, invocationLifecycleObs);
        ServiceLocator.register(invocationActivityCallbacks);
        invocationActivityCallbacks.register();

        // Attachments are created from files in the shared FileStorage.
        ServiceLocator.register(new AttachmentCreator(application, fileStorage));
        // An androidx ViewModelStore instance is registered in the locator.
        ServiceLocator.register(new androidx.lifecycle.ViewModelStore());

        // Submitting a new ticket goes through the report generator and the shared InvocationData.
        ServiceLocator.register(new SubmitNewTicketUseCase(shakeReportGenerator, invocationData));

        // Header setup runs after the whole graph is registered and before any of the network work
        // that follows.
        HeaderUtils.setup(application);

        // kick off
        crashHandler.sendPendingCrashes();

        // Pending crashes were handed to CrashHandler just above. Then tickets sync, unread
        // listening, ticket init, chat connection and user sync start in that order, each after
        // every component it needs is registered.
        reportSender.syncTickets();
        listenUnreadMessagesUseCase.execute(null);
        initTicketsUseCase.execute(null);
        connectChatUseCase.execute(null);
        // User sync runs last, once the chat and ticket use cases it can trigger are running.
        userUseCaseExecutor.syncUser();
    }

    /**
     * Unregisters the current user.
     */
    @SuppressWarnings("unused")
    public static void unregisterUser() {
        // Unlike register, update and push-token calls, unregistering does not check the archived
        // flag.
        UserUseCaseExecutor userUseCaseExecutor = ServiceLocator.getUserUseCaseExecutor();
        if (userUseCaseExecutor == null) {
            Log.w(TAG, "Cannot unregister user. Please start Shake SDK before usage.");
            return;
        }

        // The executor runs the unregister use case, which clears user, ticket and fetch-time
        // data, disconnects chat and cancels chat notifications.
        userUseCaseExecutor.unregisterUser();
    }

    /**
     * Updates user id.
     *
     * @param newUserId new user id
     */
    public static void updateUserId(String newUserId) {
        // Returns silently while archived, before the lookup, so no start warning is logged in
        // that case.
        if (SessionState.isAppArchived()) {
            return;
        }

        UserUseCaseExecutor userUseCaseExecutor = ServiceLocator.getUserUseCaseExecutor();
        if (userUseCaseExecutor == null) {
            Log.w(TAG, "Cannot update user id. Please start Shake SDK before usage.");
            return;
        }

        // The new id is wrapped unchanged. The update use case was built with the sync use case,
        // so an id change can lead to a user sync.
        userUseCaseExecutor.updateUserId(new UpdateUserIdUseCase.Params(newUserId));
    }

    /**
     * Updates user metadata.
     *
     * @param userMetadata new user metadata
     */
    public static void updateUserMetadata(Map<String, String> userMetadata) {
        // Same archived short-circuit as updateUserId and registerUser.
        if (SessionState.isAppArchived()) {
            return;
        }

        UserUseCaseExecutor userUseCaseExecutor = ServiceLocator.getUserUseCaseExecutor();
        if (userUseCaseExecutor == null) {
            Log.w(TAG, "Cannot update user metadata. Please start Shake SDK before usage.");
            return;
        }

        // The caller's map is passed into the parameters as given, with no null or empty check
        // here.
        userUseCaseExecutor.updateUserMetadata(
                new UpdateUserMetadataUseCase.Params(userMetadata));
    }

}
