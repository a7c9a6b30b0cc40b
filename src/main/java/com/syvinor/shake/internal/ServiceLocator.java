package com.syvinor.shake.internal;

import com.syvinor.shake.internal.shake.notification.ShakeNotificationManager;
import com.syvinor.shake.internal.shake.recording.RecordingEncoder;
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

    private static GlobalConfigListener networkMonitor;

    private static ShowChatNotificationUseCase themeStore;

    private static ReportBuilder userProfile;

    private static GetTicketsUseCase uiState;

    private static SubmitNewTicketUseCase locationTracker;

    private static ShakeComponents shakeComponents;

    private static ShakeNotificationManager notificationManagerRef;

    private static ObserveChatMessagesUseCase chatStore;

    private static ActivityLifecycleTracker2 shakeDetectorRef;

    private static ObserveChatParticipantsUseCase userStore;

    private static HasUnreadTicketsUseCase screenshotStore;

    private static ShakeReportOpener crashFileManager;

    private static androidx.lifecycle.ViewModelStore lifecycleOwner;

    private static CrashReporter screenshotCapturer;

    private static ChatMessageSender logger;

    private static StartNewChatUseCase feedbackSender;

    private static RecordingEncoder recordingEncoder;

    private static ShakeThemeLoader themeLoader;

    private static CrashHandler3 recordingManager;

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

    private static TicketMapper2 sessionManager;

    private static SilentReportManager reportStore;

    private static ActivityLifecycleObserver activityLifecycleTracker;

    private static SendReadReceiptUseCase uploadQueue;

    private static ChatMessageMapper analyticsTracker;

    private static ChatNotificationTapHandler draftStore;

    private static DeviceInfoUseCase notificationChannel;

    private static LogRecorder screenshotManager;

    private static ActivityHistoryLogWriter fileStore;

    private static ChatMessageMapper2 crashReporter;

    private static PrivacyFilter privacyFilter;

    private static SyncChatMessageUseCase configStore;

    /**
     * Getter and field names often differ from the stored type; match on the type, not the name.
     */
    public static final ObserveUserUseCase getLifecycleOwner() {
        return deviceInfo;
    }

    public static final TicketMapper2 getSessionManager() {
        return sessionManager;
    }

    public static final PrivacyFilter getPrivacyFilter() {
        return privacyFilter;
    }

    public static final ReportSender getSdkConfig() {
        return sdkConfig;
    }

    public static final ActivityLifecycleTracker getReportConfigStore() {
        return reportConfigStore;
    }

    public static final ScreenRecorder getScreenRecorder() {
        return screenRecorder;
    }

    public static final RecordingEncoder getRecordingEncoder() {
        return recordingEncoder;
    }

    public static final ChatMessageSender getBugReportStore() {
        return logger;
    }

    public static final SendReadReceiptUseCase getUploadQueue() {
        return uploadQueue;
    }

    public static final DataRedactor getRecordingStore() {
        return recordingStore;
    }

    public static final InvocationData getSessionTracker() {
        return sessionTracker;
    }

    public static final ShakeComponents getShakeComponents() {
        return shakeComponents;
    }

    public static final ShakeReportOpener getCrashFileManager() {
        return crashFileManager;
    }

    public static final ReportBuilder getUserProfile() {
        return userProfile;
    }

    public static final ShakeThemeLoader getThemeLoader() {
        return themeLoader;
    }

    public static final ShowChatNotificationUseCase getThemeStore() {
        return themeStore;
    }

    public static final SilentReportManager getReportStore() {
        return reportStore;
    }

    public static final StartNewChatUseCase getStartNewChatUseCase() {
        return feedbackSender;
    }

    public static final SubmitNewTicketUseCase getLocationTracker() {
        return locationTracker;
    }

    public static final SyncChatMessageUseCase getConfigStore() {
        return configStore;
    }

    public static final SystemEventTracker getKeyValueStore() {
        return keyValueStore;
    }

    public static final ChatNotificationTapHandler getDraftStore() {
        return draftStore;
    }

    public static final TicketListMapper getSettingsStore() {
        return settingsStore;
    }

    public static final TicketRepository getAppContext() {
        return appContext;
    }

    public static final TouchTrackingCallbacks getIdentityStore() {
        return identityStore;
    }

    public static final TouchTracker getHostApp() {
        return hostApp;
    }

    public static final ActivityLifecycleObserver getActivityLifecycleTracker() {
        return activityLifecycleTracker;
    }

    public static final SetFirebaseTokenUseCase getSetFirebaseTokenUseCase() {
        return permissionChecker;
    }

    public static final AttachmentCreator getReportStorage() {
        return reportStorage;
    }

    public static final UserUseCaseExecutor getUserUseCaseExecutor() {
        return networkLogger;
    }

    public static final AuthenticateUseCase getAttachmentStore() {
        return attachmentStore;
    }

    public static final ActivityHistoryDetailWriter getActivityHistoryDetailWriter() {
        return appState;
    }

    public static final GlobalConfigListener getNetworkMonitor() {
        return networkMonitor;
    }

    public static final ActivityHistoryLogWriter getActivityHistoryLogWriter() {
        return fileStore;
    }

    public static final ReportPreviewMapper getActivityTracker() {
        return activityTrackerStore;
    }

    public static final ChatMessageMapper2 getCrashReporter() {
        return crashReporter;
    }

    public static final ChatMessageMapper getAnalyticsTracker() {
        return analyticsTracker;
    }

    public static final CancelChatNotificationsUseCase getBugReportStoreRef() {
        return bugReportStore;
    }

    public static final CrashHandler3 getRecordingManager() {
        return recordingManager;
    }

    public static final CrashReporter getScreenshotCapturer() {
        return screenshotCapturer;
    }

    public static final FeatureFlagProvider getContextHolder() {
        return contextHolder;
    }

    public static final ShowTicketNotificationsUseCase getScreenCaptureManager() {
        return screenCaptureManager;
    }

    public static final GetUserUseCase getIssueTracker() {
        return issueTracker;
    }

    public static final HasUnreadTicketsUseCase getScreenshotStore() {
        return screenshotStore;
    }

    public static final LogWriter getShakeSettings() {
        return shakeSettings;
    }

    public static final ActivityLifecycleTracker2 getShakeDetector() {
        return shakeDetectorRef;
    }

    public static final ListenUnreadMessagesUseCase getBugReportFormatter() {
        return bugReportFormatter;
    }

    public static final LogRecorder getScreenshotManager() {
        return screenshotManager;
    }

    public static final NetworkLogger getLifecycleTracker() {
        return lifecycleTracker;
    }

    public static final androidx.lifecycle.ViewModelStore getLifecycleObserver() {
        return lifecycleOwner;
    }

    public static final ShakeNotificationManager getNotificationManager() {
        return notificationManagerRef;
    }

    public static final ObserveChatMessagesUseCase getChatStore() {
        return chatStore;
    }

    public static final ObserveChatParticipantsUseCase getUserStore() {
        return userStore;
    }

    public static final DeviceInfoUseCase getFeatureFlags() {
        return notificationChannel;
    }

    public static final ObserveTicketUseCase getObserveTicketUseCase() {
        return observeTicketUseCase;
    }

    public static final GetTicketsUseCase getGetTicketsUseCase() {
        return uiState;
    }

    public static final void setLifecycleOwner(androidx.lifecycle.ViewModelStore value) {
        lifecycleOwner = value;
    }

    /**
     * Register methods with an empty body keep nothing; the matching component cannot be read back
     * later.
     */
    public static final void registerDependency1(ShakeDependency dependency) {
    }

    public static final void setActivityTrackerStore(ReportPreviewMapper value) {
        activityTrackerStore = value;
    }

    public static final void setSdkConfig(ReportSender value) {
        sdkConfig = value;
    }

    public static final void setAppState(ActivityHistoryDetailWriter value) {
        appState = value;
    }

    public static final void registerTokenProvider(TokenProvider dependency) {
    }

    public static final void registerTicketMapper(TicketMapper dependency) {
    }

    public static final void setAnalyticsTracker(ChatMessageMapper value) {
        analyticsTracker = value;
    }

    public static final void setShakeSettings(LogWriter value) {
        shakeSettings = value;
    }

    public static final void setFileStore(ActivityHistoryLogWriter value) {
        fileStore = value;
    }

    public static final void registerActivityTracker(ActivityTracker dependency) {
    }

    public static final void setScreenCaptureManager(ShowTicketNotificationsUseCase value) {
        screenCaptureManager = value;
    }

    public static final void setActivityLifecycleTracker(ActivityLifecycleObserver value) {
        activityLifecycleTracker = value;
    }

    public static final void registerAppRegistrar(AppRegistrar dependency) {
    }

    public static final void setNetworkMonitor(GlobalConfigListener value) {
        networkMonitor = value;
    }

    public static final void setAppContext(TicketRepository value) {
        appContext = value;
    }

    public static final void setNotificationChannel(DeviceInfoUseCase value) {
        notificationChannel = value;
    }

    public static final void registerUserRepository(UserRepository dependency) {
    }

    public static final void setObserveTicketUseCase(ObserveTicketUseCase value) {
        observeTicketUseCase = value;
    }

    public static final void registerDependency2(UserProfileProvider dependency) {
    }

    public static final void setUiState(GetTicketsUseCase value) {
        uiState = value;
    }

    public static final void setUserProfile(ReportBuilder value) {
        userProfile = value;
    }

    public static final void setAttachmentStore(AuthenticateUseCase value) {
        attachmentStore = value;
    }

    public static final void registerSendShakeReportUseCase(SendShakeReportUseCase dependency) {
    }

    public static final void registerShakeDao(ShakeDao dependency) {
    }

    public static final void registerRegisterAppUseCase(RegisterAppUseCase dependency) {
    }

    public static final void setFeedbackSender(StartNewChatUseCase value) {
        feedbackSender = value;
    }

    public static final void setReportConfigStore(ActivityLifecycleTracker value) {
        reportConfigStore = value;
    }

    public static final void setLocationTracker(SubmitNewTicketUseCase value) {
        locationTracker = value;
    }

    public static final void setRecordingManager(CrashHandler3 value) {
        recordingManager = value;
    }

    public static final void registerActivityHolder(ActivityHolder dependency) {
    }

    public static final void setSessionManager(TicketMapper2 value) {
        sessionManager = value;
    }

    public static final void setIssueTracker(GetUserUseCase value) {
        issueTracker = value;
    }

    public static final void registerBackgroundTracker(BackgroundTracker dependency) {
    }

    public static final void setDraftStore(ChatNotificationTapHandler value) {
        draftStore = value;
    }

    public static final void setDeviceInfo(ObserveUserUseCase value) {
        deviceInfo = value;
    }

    public static final void setKeyValueStore(SystemEventTracker value) {
        keyValueStore = value;
    }

    public static final void registerTicketMapper3(TicketMapper3 dependency) {
    }

    public static final void registerRegisterUserUseCase(RegisterUserUseCase dependency) {
    }

    public static final void setReportStore(SilentReportManager value) {
        reportStore = value;
    }

    public static final void setSettingsStore(TicketListMapper value) {
        settingsStore = value;
    }

    public static final void setReportStorage(AttachmentCreator value) {
        reportStorage = value;
    }

    public static final void setBugReportStore(CancelChatNotificationsUseCase value) {
        bugReportStore = value;
    }

    public static final void registerSyncUserUseCase(SyncUserUseCase dependency) {
    }

    public static final void setScreenshotCapturer(CrashReporter value) {
        screenshotCapturer = value;
    }

    public static final void registerUnregisterUserUseCase(UnregisterUserUseCase dependency) {
    }

    public static final void registerConsoleLogManager(ConsoleLogManager dependency) {
    }

    public static final void setIdentityStore(TouchTrackingCallbacks value) {
        identityStore = value;
    }

    public static final void registerUpdateUserIdUseCase(UpdateUserIdUseCase dependency) {
    }

    public static final void setContextHolder(FeatureFlagProvider value) {
        contextHolder = value;
    }

    public static final void setHostApp(TouchTracker value) {
        hostApp = value;
    }

    public static final void setScreenshotStore(HasUnreadTicketsUseCase value) {
        screenshotStore = value;
    }

    public static final void registerUpdateUserMetadataUseCase(UpdateUserMetadataUseCase dependency) {
    }

    public static final void setScreenshotManager(LogRecorder value) {
        screenshotManager = value;
    }

    public static final void setBugReportFormatter(ListenUnreadMessagesUseCase value) {
        bugReportFormatter = value;
    }

    public static final void setNetworkLogger(UserUseCaseExecutor value) {
        networkLogger = value;
    }

    public static final void setLifecycleTracker(NetworkLogger value) {
        lifecycleTracker = value;
    }

    public static final void registerDependency3(AppSettingsProvider dependency) {
    }

    public static final void setNotificationManagerRef(ShakeNotificationManager value) {
        notificationManagerRef = value;
    }

    public static final void setScreenRecorder(ScreenRecorder value) {
        screenRecorder = value;
    }

    public static final void setRecordingEncoder(RecordingEncoder value) {
        recordingEncoder = value;
    }

    public static final void setThemeLoader(ShakeThemeLoader value) {
        themeLoader = value;
    }

    public static final void setChatStore(ObserveChatMessagesUseCase value) {
        chatStore = value;
    }

    public static final void setShakeDetectorRef(ActivityLifecycleTracker2 value) {
        shakeDetectorRef = value;
    }

    public static final void registerNetworkTypeMapper(NetworkTypeMapper dependency) {
    }

    public static final void setUserStore(ObserveChatParticipantsUseCase value) {
        userStore = value;
    }

    public static final void setRecordingStore(DataRedactor value) {
        recordingStore = value;
    }

    public static final void setLogger(ChatMessageSender value) {
        logger = value;
    }

    public static final void setSessionTracker(InvocationData value) {
        sessionTracker = value;
    }

    public static final void setUploadQueue(SendReadReceiptUseCase value) {
        uploadQueue = value;
    }

    /**
     * Read back through getShakeComponents, which returns null until this is called.
     */
    public static final void setShakeComponents(ShakeComponents value) {
        shakeComponents = value;
    }

    /**
     * Read by PrivateViewMasker users and network capture. Until it is set, getPrivacyFilter
     * returns null.
     */
    public static final void setPrivacyFilter(PrivacyFilter value) {
        privacyFilter = value;
    }

    public static final void setPermissionChecker(SetFirebaseTokenUseCase value) {
        permissionChecker = value;
    }

    public static final void registerShakeReportGenerator(ShakeReportGenerator dependency) {
    }

    public static final void registerPrivateViewMasker(PrivateViewMasker dependency) {
    }

    public static final void setThemeStore(ShowChatNotificationUseCase value) {
        themeStore = value;
    }

    public static final void setCrashFileManager(ShakeReportOpener value) {
        crashFileManager = value;
    }

    public static final void setCrashReporter(ChatMessageMapper2 value) {
        crashReporter = value;
    }

    public static final void setConfigStore(SyncChatMessageUseCase value) {
        configStore = value;
    }

    public static final void registerTimeAgoFormatter(TimeAgoFormatter dependency) {
    }
}
