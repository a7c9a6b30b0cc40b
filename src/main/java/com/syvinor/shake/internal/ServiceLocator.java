package com.syvinor.shake.internal;

import com.syvinor.shake.internal.shake.notification.NotificationDispatcher;
import com.syvinor.shake.internal.shake.recording.ScreenRecordingActivityObserver;
import com.syvinor.shake.internal.shake.recording.ScreenRecorder;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;

// Static registry of shared SDK components; some register methods accept a component without storing it
public final class ServiceLocator {
    private static AttachmentCreator reportStorage;

    private static ObserveUserUseCase deviceInfo;

    private static TicketRepository appContext;

    private static FeatureFlagProvider contextHolder;

    private static TouchTracker hostApp;

    private static TouchTrackingCallbacks identityStore;

    private static InvocationData sessionTracker;

    private static BlackBoxSampler networkMonitor;

    private static ShowChatNotificationUseCase themeStore;

    private static ReportBuilder userProfile;

    private static GetTicketsUseCase uiState;

    private static SubmitNewTicketUseCase locationTracker;

    private static ShakeComponents shakeComponents;

    private static NotificationDispatcher notificationManagerRef;

    private static ObserveChatMessagesUseCase chatStore;

    private static InvocationActivityCallbacks shakeDetectorRef;

    private static ObserveChatParticipantsUseCase userStore;

    private static HasUnreadTicketsUseCase screenshotStore;

    private static ShakeReportOpener crashFileManager;

    private static androidx.lifecycle.ViewModelStore lifecycleOwner;

    private static CrashReporter screenshotCapturer;

    private static ChatMessageSender logger;

    private static StartNewChatUseCase feedbackSender;

    private static ScreenRecordingActivityObserver recordingEncoder;

    private static ShakeThemeLoader themeLoader;

    private static PendingCrashReportHandler recordingManager;

    private static ListenUnreadMessagesUseCase bugReportFormatter;

    private static DataRedactor recordingStore;

    private static GetUserUseCase issueTracker;

    private static NetworkLogger lifecycleTracker;

    private static ShowTicketNotificationsUseCase screenCaptureManager;

    private static SystemEventTracker keyValueStore;

    private static AuthenticateUseCase attachmentStore;

    private static ReportPreviewMapper activityTrackerStore;

    private static UserUseCaseExecutor networkLogger;

    private static ReportSender sdkConfig;

    private static SetFirebaseTokenUseCase permissionChecker;

    private static CancelChatNotificationsUseCase bugReportStore;

    private static ObserveTicketUseCase observeTicketUseCase;

    private static TicketListMapper settingsStore;

    private static ActivityHistoryDetailWriter appState;

    private static ScreenRecorder screenRecorder;

    private static ActivityLifecycleTracker reportConfigStore;

    private static LogWriter shakeSettings;

    private static TicketItemMapper sessionManager;

    private static SilentReportManager reportStore;

    private static ActivityLifecycleObserver activityLifecycleTracker;

    private static SendReadReceiptUseCase uploadQueue;

    private static SenderMessageMapper analyticsTracker;

    private static ChatNotificationTapHandler draftStore;

    private static GetPendingTicketsUseCase notificationChannel;

    private static LogRecorder screenshotManager;

    private static ActivityHistoryLogWriter fileStore;

    private static RecipientMessageMapper crashReporter;

    private static PrivacyFilter privacyFilter;

    private static SyncChatMessageUseCase configStore;

    /**
     * Getter and field names often differ from the stored type; match on the type, not the name.
     */
    public static final ObserveUserUseCase getObserveUserUseCase() {
        return deviceInfo;
    }

    public static final TicketItemMapper getTicketItemMapper() {
        return sessionManager;
    }

    public static final PrivacyFilter getPrivacyFilter() {
        return privacyFilter;
    }

    public static final ReportSender getReportSender() {
        return sdkConfig;
    }

    public static final ActivityLifecycleTracker getActivityLifecycleTracker() {
        return reportConfigStore;
    }

    public static final ScreenRecorder getScreenRecorder() {
        return screenRecorder;
    }

    public static final ScreenRecordingActivityObserver getScreenRecordingActivityObserver() {
        return recordingEncoder;
    }

    public static final ChatMessageSender getChatMessageSender() {
        return logger;
    }

    public static final SendReadReceiptUseCase getSendReadReceiptUseCase() {
        return uploadQueue;
    }

    public static final DataRedactor getDataRedactor() {
        return recordingStore;
    }

    public static final InvocationData getInvocationData() {
        return sessionTracker;
    }

    public static final ShakeComponents getShakeComponents() {
        return shakeComponents;
    }

    public static final ShakeReportOpener getShakeReportOpener() {
        return crashFileManager;
    }

    public static final ReportBuilder getReportBuilder() {
        return userProfile;
    }

    public static final ShakeThemeLoader getThemeLoader() {
        return themeLoader;
    }

    public static final ShowChatNotificationUseCase getShowChatNotificationUseCase() {
        return themeStore;
    }

    public static final SilentReportManager getSilentReportManager() {
        return reportStore;
    }

    public static final StartNewChatUseCase getStartNewChatUseCase() {
        return feedbackSender;
    }

    public static final SubmitNewTicketUseCase getSubmitNewTicketUseCase() {
        return locationTracker;
    }

    public static final SyncChatMessageUseCase getSyncChatMessageUseCase() {
        return configStore;
    }

    public static final SystemEventTracker getSystemEventTracker() {
        return keyValueStore;
    }

    public static final ChatNotificationTapHandler getChatNotificationTapHandler() {
        return draftStore;
    }

    public static final TicketListMapper getTicketListMapper() {
        return settingsStore;
    }

    public static final TicketRepository getTicketRepository() {
        return appContext;
    }

    public static final TouchTrackingCallbacks getTouchTrackingCallbacks() {
        return identityStore;
    }

    public static final TouchTracker getTouchTracker() {
        return hostApp;
    }

    public static final ActivityLifecycleObserver getActivityLifecycleObserver() {
        return activityLifecycleTracker;
    }

    public static final SetFirebaseTokenUseCase getSetFirebaseTokenUseCase() {
        return permissionChecker;
    }

    public static final AttachmentCreator getAttachmentCreator() {
        return reportStorage;
    }

    public static final UserUseCaseExecutor getUserUseCaseExecutor() {
        return networkLogger;
    }

    public static final AuthenticateUseCase getAuthenticateUseCase() {
        return attachmentStore;
    }

    public static final ActivityHistoryDetailWriter getActivityHistoryDetailWriter() {
        return appState;
    }

    public static final BlackBoxSampler getBlackBoxSampler() {
        return networkMonitor;
    }

    public static final ActivityHistoryLogWriter getActivityHistoryLogWriter() {
        return fileStore;
    }

    public static final ReportPreviewMapper getReportPreviewMapper() {
        return activityTrackerStore;
    }

    public static final RecipientMessageMapper getRecipientMessageMapper() {
        return crashReporter;
    }

    public static final SenderMessageMapper getSenderMessageMapper() {
        return analyticsTracker;
    }

    public static final CancelChatNotificationsUseCase getCancelChatNotificationsUseCase() {
        return bugReportStore;
    }

    public static final PendingCrashReportHandler getPendingCrashReportHandler() {
        return recordingManager;
    }

    public static final CrashReporter getCrashReporter() {
        return screenshotCapturer;
    }

    public static final FeatureFlagProvider getFeatureFlagProvider() {
        return contextHolder;
    }

    public static final ShowTicketNotificationsUseCase getShowTicketNotificationsUseCase() {
        return screenCaptureManager;
    }

    public static final GetUserUseCase getGetUserUseCase() {
        return issueTracker;
    }

    public static final HasUnreadTicketsUseCase getHasUnreadTicketsUseCase() {
        return screenshotStore;
    }

    public static final LogWriter getLogWriter() {
        return shakeSettings;
    }

    public static final InvocationActivityCallbacks getInvocationActivityCallbacks() {
        return shakeDetectorRef;
    }

    public static final ListenUnreadMessagesUseCase getListenUnreadMessagesUseCase() {
        return bugReportFormatter;
    }

    public static final LogRecorder getLogRecorder() {
        return screenshotManager;
    }

    public static final NetworkLogger getNetworkLogger() {
        return lifecycleTracker;
    }

    public static final androidx.lifecycle.ViewModelStore getViewModelStore() {
        return lifecycleOwner;
    }

    public static final NotificationDispatcher getNotificationDispatcher() {
        return notificationManagerRef;
    }

    public static final ObserveChatMessagesUseCase getObserveChatMessagesUseCase() {
        return chatStore;
    }

    public static final ObserveChatParticipantsUseCase getObserveChatParticipantsUseCase() {
        return userStore;
    }

    public static final GetPendingTicketsUseCase getGetPendingTicketsUseCase() {
        return notificationChannel;
    }

    public static final ObserveTicketUseCase getObserveTicketUseCase() {
        return observeTicketUseCase;
    }

    public static final GetTicketsUseCase getGetTicketsUseCase() {
        return uiState;
    }

    public static final void register(androidx.lifecycle.ViewModelStore value) {
        lifecycleOwner = value;
    }

    /**
     * Register methods with an empty body keep nothing; the matching component cannot be read back
     * later.
     */
    public static final void register(CrashHandler dependency) {
    }

    public static final void register(ReportPreviewMapper value) {
        activityTrackerStore = value;
    }

    public static final void register(ReportSender value) {
        sdkConfig = value;
    }

    public static final void register(ActivityHistoryDetailWriter value) {
        appState = value;
    }

    public static final void register(TokenProvider dependency) {
    }

    public static final void register(TicketMapper dependency) {
    }

    public static final void register(SenderMessageMapper value) {
        analyticsTracker = value;
    }

    public static final void register(LogWriter value) {
        shakeSettings = value;
    }

    public static final void register(ActivityHistoryLogWriter value) {
        fileStore = value;
    }

    public static final void register(ActivityTracker dependency) {
    }

    public static final void register(ShowTicketNotificationsUseCase value) {
        screenCaptureManager = value;
    }

    public static final void register(ActivityLifecycleObserver value) {
        activityLifecycleTracker = value;
    }

    public static final void register(AuthRepository dependency) {
    }

    public static final void register(BlackBoxSampler value) {
        networkMonitor = value;
    }

    public static final void register(TicketRepository value) {
        appContext = value;
    }

    public static final void register(GetPendingTicketsUseCase value) {
        notificationChannel = value;
    }

    public static final void register(UserRepository dependency) {
    }

    public static final void register(ObserveTicketUseCase value) {
        observeTicketUseCase = value;
    }

    public static final void register(DeviceStateProvider dependency) {
    }

    public static final void register(GetTicketsUseCase value) {
        uiState = value;
    }

    public static final void register(ReportBuilder value) {
        userProfile = value;
    }

    public static final void register(AuthenticateUseCase value) {
        attachmentStore = value;
    }

    public static final void register(SendShakeReportUseCase dependency) {
    }

    public static final void register(ShakeDao dependency) {
    }

    public static final void register(RegisterAppUseCase dependency) {
    }

    public static final void register(StartNewChatUseCase value) {
        feedbackSender = value;
    }

    public static final void register(ActivityLifecycleTracker value) {
        reportConfigStore = value;
    }

    public static final void register(SubmitNewTicketUseCase value) {
        locationTracker = value;
    }

    public static final void register(PendingCrashReportHandler value) {
        recordingManager = value;
    }

    public static final void register(ActivityHolder dependency) {
    }

    public static final void register(TicketItemMapper value) {
        sessionManager = value;
    }

    public static final void register(GetUserUseCase value) {
        issueTracker = value;
    }

    public static final void register(BackgroundTracker dependency) {
    }

    public static final void register(ChatNotificationTapHandler value) {
        draftStore = value;
    }

    public static final void register(ObserveUserUseCase value) {
        deviceInfo = value;
    }

    public static final void register(SystemEventTracker value) {
        keyValueStore = value;
    }

    public static final void register(TicketDataMapper dependency) {
    }

    public static final void register(RegisterUserUseCase dependency) {
    }

    public static final void register(SilentReportManager value) {
        reportStore = value;
    }

    public static final void register(TicketListMapper value) {
        settingsStore = value;
    }

    public static final void register(AttachmentCreator value) {
        reportStorage = value;
    }

    public static final void register(CancelChatNotificationsUseCase value) {
        bugReportStore = value;
    }

    public static final void register(SyncUserUseCase dependency) {
    }

    public static final void register(CrashReporter value) {
        screenshotCapturer = value;
    }

    public static final void register(UnregisterUserUseCase dependency) {
    }

    public static final void register(ConsoleLogManager dependency) {
    }

    public static final void register(TouchTrackingCallbacks value) {
        identityStore = value;
    }

    public static final void register(UpdateUserIdUseCase dependency) {
    }

    public static final void register(FeatureFlagProvider value) {
        contextHolder = value;
    }

    public static final void register(TouchTracker value) {
        hostApp = value;
    }

    public static final void register(HasUnreadTicketsUseCase value) {
        screenshotStore = value;
    }

    public static final void register(UpdateUserMetadataUseCase dependency) {
    }

    public static final void register(LogRecorder value) {
        screenshotManager = value;
    }

    public static final void register(ListenUnreadMessagesUseCase value) {
        bugReportFormatter = value;
    }

    public static final void register(UserUseCaseExecutor value) {
        networkLogger = value;
    }

    public static final void register(NetworkLogger value) {
        lifecycleTracker = value;
    }

    public static final void register(ShakeFileFilter dependency) {
    }

    public static final void register(NotificationDispatcher value) {
        notificationManagerRef = value;
    }

    public static final void register(ScreenRecorder value) {
        screenRecorder = value;
    }

    public static final void register(ScreenRecordingActivityObserver value) {
        recordingEncoder = value;
    }

    public static final void register(ShakeThemeLoader value) {
        themeLoader = value;
    }

    public static final void register(ObserveChatMessagesUseCase value) {
        chatStore = value;
    }

    public static final void register(InvocationActivityCallbacks value) {
        shakeDetectorRef = value;
    }

    public static final void register(NetworkTypeMapper dependency) {
    }

    public static final void register(ObserveChatParticipantsUseCase value) {
        userStore = value;
    }

    public static final void register(DataRedactor value) {
        recordingStore = value;
    }

    public static final void register(ChatMessageSender value) {
        logger = value;
    }

    public static final void register(InvocationData value) {
        sessionTracker = value;
    }

    public static final void register(SendReadReceiptUseCase value) {
        uploadQueue = value;
    }

    /**
     * Read back through getShakeComponents, which returns null until this is called.
     */
    public static final void register(ShakeComponents value) {
        shakeComponents = value;
    }

    /**
     * Read by PrivateViewMasker users and network capture. Until it is set, getPrivacyFilter
     * returns null.
     */
    public static final void register(PrivacyFilter value) {
        privacyFilter = value;
    }

    public static final void register(SetFirebaseTokenUseCase value) {
        permissionChecker = value;
    }

    public static final void register(ShakeReportGenerator dependency) {
    }

    public static final void register(PrivateViewMasker dependency) {
    }

    public static final void register(ShowChatNotificationUseCase value) {
        themeStore = value;
    }

    public static final void register(ShakeReportOpener value) {
        crashFileManager = value;
    }

    public static final void register(RecipientMessageMapper value) {
        crashReporter = value;
    }

    public static final void register(SyncChatMessageUseCase value) {
        configStore = value;
    }

    public static final void register(TimeAgoFormatter dependency) {
    }
}
