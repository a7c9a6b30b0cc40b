/*
 * Keeps one process-wide instance of each SDK component in static fields, filled through
 * overloaded register methods and read back through matching getters. The compile-time type of the
 * argument picks the register overload, so a call such as register(reportSender) sets only the
 * reportSender field. Getters return whatever was last registered and null for any component not
 * yet registered, so setup must register a component before code that reads it runs. Registering
 * again replaces the previous instance for every later caller.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.shake.notification.NotificationDispatcher;
import com.syvinor.shake.internal.shake.recording.ScreenRecordingActivityObserver;
import com.syvinor.shake.internal.shake.recording.ScreenRecorder;
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader;

// Static registry of shared SDK components; some register methods accept a component without storing it
public final class ServiceLocator {
    /**
     * Every field here starts null and is written only by its own register overload; none is
     * final, so a later register call replaces the value.
     */
    private static AttachmentCreator attachmentCreator;

    private static ObserveUserUseCase observeUserUseCase;

    private static TicketRepository ticketRepository;

    private static FeatureFlagProvider featureFlagProvider;

    private static TouchTracker touchTracker;

    private static TouchTrackingCallbacks touchTrackingCallbacks;

    private static InvocationData invocationData;

    private static BlackBoxSampler blackBoxSampler;

    private static ShowChatNotificationUseCase showChatNotificationUseCase;

    private static ReportBuilder reportBuilder;

    private static GetTicketsUseCase getTicketsUseCase;

    private static SubmitNewTicketUseCase submitNewTicketUseCase;

    private static ShakeComponents shakeComponents;

    private static NotificationDispatcher notificationDispatcher;

    private static ObserveChatMessagesUseCase observeChatMessagesUseCase;

    private static InvocationActivityCallbacks invocationActivityCallbacks;

    private static ObserveChatParticipantsUseCase observeChatParticipantsUseCase;

    private static HasUnreadTicketsUseCase hasUnreadTicketsUseCase;

    private static ShakeReportOpener shakeReportOpener;

    /**
     * Uses the fully qualified androidx type, which the file does not import.
     */
    private static androidx.lifecycle.ViewModelStore viewModelStore;

    private static CrashReporter crashReporter;

    private static ChatMessageSender chatMessageSender;

    private static StartNewChatUseCase startNewChatUseCase;

    private static ScreenRecordingActivityObserver screenRecordingActivityObserver;

    private static ShakeThemeLoader themeLoader;

    private static PendingCrashReportHandler pendingCrashReportHandler;

    private static ListenUnreadMessagesUseCase listenUnreadMessagesUseCase;

    private static DataRedactor dataRedactor;

    private static GetUserUseCase getUserUseCase;

    private static NetworkLogger networkLogger;

    private static ShowTicketNotificationsUseCase showTicketNotificationsUseCase;

    private static SystemEventTracker systemEventTracker;

    private static AuthenticateUseCase authenticateUseCase;

    private static ReportPreviewMapper reportPreviewMapper;

    private static UserUseCaseExecutor userUseCaseExecutor;

    private static ReportSender reportSender;

    private static SetFirebaseTokenUseCase setFirebaseTokenUseCase;

    private static CancelChatNotificationsUseCase cancelChatNotificationsUseCase;

    private static ObserveTicketUseCase observeTicketUseCase;

    private static TicketListMapper ticketListMapper;

    private static ActivityHistoryDetailWriter activityHistoryDetailWriter;

    private static ScreenRecorder screenRecorder;

    private static ActivityLifecycleTracker activityLifecycleTracker;

    private static LogWriter logWriter;

    private static TicketItemMapper ticketItemMapper;

    private static SilentReportManager silentReportManager;

    private static ActivityLifecycleObserver activityLifecycleObserver;

    private static SendReadReceiptUseCase sendReadReceiptUseCase;

    private static SenderMessageMapper senderMessageMapper;

    private static ChatNotificationTapHandler chatNotificationTapHandler;

    private static GetPendingTicketsUseCase getPendingTicketsUseCase;

    private static LogRecorder logRecorder;

    private static ActivityHistoryLogWriter activityHistoryLogWriter;

    private static RecipientMessageMapper recipientMessageMapper;

    private static PrivacyFilter privacyFilter;

    private static SyncChatMessageUseCase syncChatMessageUseCase;

    /**
     * Like every getter in this class, returns the stored static reference as is, so a caller that
     * runs before register(ObserveUserUseCase) receives null.
     */
    public static final ObserveUserUseCase getObserveUserUseCase() {
        return observeUserUseCase;
    }

    public static final TicketItemMapper getTicketItemMapper() {
        return ticketItemMapper;
    }

    /**
     * All callers share this one PrivacyFilter, so filters set through its getFilters and views
     * added to its lists are seen by everyone who reads it here.
     */
    public static final PrivacyFilter getPrivacyFilter() {
        return privacyFilter;
    }

    /**
     * Returns the ReportSender from the last register(ReportSender) call, or null if that overload
     * has not run yet.
     */
    public static final ReportSender getReportSender() {
        return reportSender;
    }

    public static final ActivityLifecycleTracker getActivityLifecycleTracker() {
        return activityLifecycleTracker;
    }

    /**
     * ShakeComponents receives its ScreenRecorder as a constructor argument rather than from this
     * getter; this returns null until register(ScreenRecorder) runs.
     */
    public static final ScreenRecorder getScreenRecorder() {
        return screenRecorder;
    }

    public static final ScreenRecordingActivityObserver getScreenRecordingActivityObserver() {
        return screenRecordingActivityObserver;
    }

    /**
     * Returns the ChatMessageSender; SendReadReceiptUseCase and the chat mappers are kept in
     * separate fields with their own overloads.
     */
    public static final ChatMessageSender getChatMessageSender() {
        return chatMessageSender;
    }

    public static final SendReadReceiptUseCase getSendReadReceiptUseCase() {
        return sendReadReceiptUseCase;
    }

    /**
     * Null until register(DataRedactor); the field is replaced, not merged, when a second redactor
     * is registered.
     */
    public static final DataRedactor getDataRedactor() {
        return dataRedactor;
    }

    public static final InvocationData getInvocationData() {
        return invocationData;
    }

    /**
     * Returns the registered ShakeComponents, whose start, resume, pause and stop fan out to the
     * invocation features; null before register(ShakeComponents).
     */
    public static final ShakeComponents getShakeComponents() {
        return shakeComponents;
    }

    public static final ShakeReportOpener getShakeReportOpener() {
        return shakeReportOpener;
    }

    public static final ReportBuilder getReportBuilder() {
        return reportBuilder;
    }

    /**
     * Named getThemeLoader while the type is ShakeThemeLoader; its only writer is
     * register(ShakeThemeLoader).
     */
    public static final ShakeThemeLoader getThemeLoader() {
        return themeLoader;
    }

    public static final ShowChatNotificationUseCase getShowChatNotificationUseCase() {
        return showChatNotificationUseCase;
    }

    /**
     * Null until register(SilentReportManager) runs; callers must check for null themselves.
     */
    public static final SilentReportManager getSilentReportManager() {
        return silentReportManager;
    }

    public static final StartNewChatUseCase getStartNewChatUseCase() {
        return startNewChatUseCase;
    }

    public static final SubmitNewTicketUseCase getSubmitNewTicketUseCase() {
        return submitNewTicketUseCase;
    }

    public static final SyncChatMessageUseCase getSyncChatMessageUseCase() {
        return syncChatMessageUseCase;
    }

    public static final SystemEventTracker getSystemEventTracker() {
        return systemEventTracker;
    }

    public static final ChatNotificationTapHandler getChatNotificationTapHandler() {
        return chatNotificationTapHandler;
    }

    public static final TicketListMapper getTicketListMapper() {
        return ticketListMapper;
    }

    /**
     * Returns the last TicketRepository registered; the ticket use cases are stored in separate
     * fields and are not derived from it here.
     */
    public static final TicketRepository getTicketRepository() {
        return ticketRepository;
    }

    public static final TouchTrackingCallbacks getTouchTrackingCallbacks() {
        return touchTrackingCallbacks;
    }

    public static final TouchTracker getTouchTracker() {
        return touchTracker;
    }

    /**
     * Null until register(ActivityLifecycleObserver); the observer and ActivityLifecycleTracker
     * are separate fields set by separate overloads.
     */
    public static final ActivityLifecycleObserver getActivityLifecycleObserver() {
        return activityLifecycleObserver;
    }

    public static final SetFirebaseTokenUseCase getSetFirebaseTokenUseCase() {
        return setFirebaseTokenUseCase;
    }

    public static final AttachmentCreator getAttachmentCreator() {
        return attachmentCreator;
    }

    /**
     * Returns the UserUseCaseExecutor from the last register call, shared by every caller in the
     * process.
     */
    public static final UserUseCaseExecutor getUserUseCaseExecutor() {
        return userUseCaseExecutor;
    }

    public static final AuthenticateUseCase getAuthenticateUseCase() {
        return authenticateUseCase;
    }

    public static final ActivityHistoryDetailWriter getActivityHistoryDetailWriter() {
        return activityHistoryDetailWriter;
    }

    public static final BlackBoxSampler getBlackBoxSampler() {
        return blackBoxSampler;
    }

    public static final ActivityHistoryLogWriter getActivityHistoryLogWriter() {
        return activityHistoryLogWriter;
    }

    public static final ReportPreviewMapper getReportPreviewMapper() {
        return reportPreviewMapper;
    }

    public static final RecipientMessageMapper getRecipientMessageMapper() {
        return recipientMessageMapper;
    }

    public static final SenderMessageMapper getSenderMessageMapper() {
        return senderMessageMapper;
    }

    public static final CancelChatNotificationsUseCase getCancelChatNotificationsUseCase() {
        return cancelChatNotificationsUseCase;
    }

    /**
     * Returns the PendingCrashReportHandler from register, independent of the crashReporter field;
     * each must be registered on its own.
     */
    public static final PendingCrashReportHandler getPendingCrashReportHandler() {
        return pendingCrashReportHandler;
    }

    public static final CrashReporter getCrashReporter() {
        return crashReporter;
    }

    /**
     * The provider stored here is independent of the one ShakeComponents receives in its
     * constructor unless both callers pass the same instance.
     */
    public static final FeatureFlagProvider getFeatureFlagProvider() {
        return featureFlagProvider;
    }

    public static final ShowTicketNotificationsUseCase getShowTicketNotificationsUseCase() {
        return showTicketNotificationsUseCase;
    }

    /**
     * The doubled get prefix follows the field name getUserUseCase; this returns the
     * GetUserUseCase most recently registered.
     */
    public static final GetUserUseCase getGetUserUseCase() {
        return getUserUseCase;
    }

    public static final HasUnreadTicketsUseCase getHasUnreadTicketsUseCase() {
        return hasUnreadTicketsUseCase;
    }

    public static final LogWriter getLogWriter() {
        return logWriter;
    }

    public static final InvocationActivityCallbacks getInvocationActivityCallbacks() {
        return invocationActivityCallbacks;
    }

    public static final ListenUnreadMessagesUseCase getListenUnreadMessagesUseCase() {
        return listenUnreadMessagesUseCase;
    }

    /**
     * Returns the LogRecorder; getLogWriter and getNetworkLogger return separate objects set by
     * their own overloads.
     */
    public static final LogRecorder getLogRecorder() {
        return logRecorder;
    }

    public static final NetworkLogger getNetworkLogger() {
        return networkLogger;
    }

    /**
     * Returns the androidx ViewModelStore held for the whole process, or null before
     * register(ViewModelStore).
     */
    public static final androidx.lifecycle.ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public static final NotificationDispatcher getNotificationDispatcher() {
        return notificationDispatcher;
    }

    public static final ObserveChatMessagesUseCase getObserveChatMessagesUseCase() {
        return observeChatMessagesUseCase;
    }

    public static final ObserveChatParticipantsUseCase getObserveChatParticipantsUseCase() {
        return observeChatParticipantsUseCase;
    }

    /**
     * Same doubled prefix as getGetUserUseCase, here for the field getPendingTicketsUseCase.
     */
    public static final GetPendingTicketsUseCase getGetPendingTicketsUseCase() {
        return getPendingTicketsUseCase;
    }

    public static final ObserveTicketUseCase getObserveTicketUseCase() {
        return observeTicketUseCase;
    }

    /**
     * Returns the field getTicketsUseCase, written only by register(GetTicketsUseCase).
     */
    public static final GetTicketsUseCase getGetTicketsUseCase() {
        return getTicketsUseCase;
    }

    /**
     * register is overloaded purely by parameter type, so the argument's compile-time type picks
     * the field; a bare null argument matches many overloads and does not compile without a cast.
     */
    public static final void register(androidx.lifecycle.ViewModelStore value) {
        viewModelStore = value;
    }

    public static final void register(CrashHandler dependency) {
    }

    /**
     * Overwrites any earlier mapper with no null check; passing a null cast to ReportPreviewMapper
     * makes getReportPreviewMapper return null again.
     */
    public static final void register(ReportPreviewMapper value) {
        reportPreviewMapper = value;
    }

    /**
     * A second call replaces the sender for every later getReportSender caller; code that already
     * fetched the old one keeps using it.
     */
    public static final void register(ReportSender value) {
        reportSender = value;
    }

    public static final void register(ActivityHistoryDetailWriter value) {
        activityHistoryDetailWriter = value;
    }

    public static final void register(TokenProvider dependency) {
    }

    public static final void register(TicketMapper dependency) {
    }

    public static final void register(SenderMessageMapper value) {
        senderMessageMapper = value;
    }

    /**
     * Sets the field returned by getLogWriter; LogRecorder and NetworkLogger are stored in other
     * fields by their own overloads.
     */
    public static final void register(LogWriter value) {
        logWriter = value;
    }

    public static final void register(ActivityHistoryLogWriter value) {
        activityHistoryLogWriter = value;
    }

    public static final void register(ActivityTracker dependency) {
    }

    public static final void register(ShowTicketNotificationsUseCase value) {
        showTicketNotificationsUseCase = value;
    }

    /**
     * Sets activityLifecycleObserver only; the lifecycle tracker registered through its own
     * overload is unaffected.
     */
    public static final void register(ActivityLifecycleObserver value) {
        activityLifecycleObserver = value;
    }

    public static final void register(AuthRepository dependency) {
    }

    public static final void register(BlackBoxSampler value) {
        blackBoxSampler = value;
    }

    /**
     * The value is stored as given; nothing here connects it to the ticket use cases registered
     * through other overloads.
     */
    public static final void register(TicketRepository value) {
        ticketRepository = value;
    }

    public static final void register(GetPendingTicketsUseCase value) {
        getPendingTicketsUseCase = value;
    }

    public static final void register(UserRepository dependency) {
    }

    public static final void register(ObserveTicketUseCase value) {
        observeTicketUseCase = value;
    }

    public static final void register(DeviceStateProvider dependency) {
    }

    public static final void register(GetTicketsUseCase value) {
        getTicketsUseCase = value;
    }

    /**
     * Stores the builder returned by getReportBuilder; the order between this and
     * register(ReportSender) does not matter here because no overload reads another field.
     */
    public static final void register(ReportBuilder value) {
        reportBuilder = value;
    }

    public static final void register(AuthenticateUseCase value) {
        authenticateUseCase = value;
    }

    public static final void register(SendShakeReportUseCase dependency) {
    }

    public static final void register(ShakeDao dependency) {
    }

    public static final void register(RegisterAppUseCase dependency) {
    }

    public static final void register(StartNewChatUseCase value) {
        startNewChatUseCase = value;
    }

    /**
     * Stores the tracker; getActivityLifecycleTracker returns it unchanged until another call
     * replaces it.
     */
    public static final void register(ActivityLifecycleTracker value) {
        activityLifecycleTracker = value;
    }

    public static final void register(SubmitNewTicketUseCase value) {
        submitNewTicketUseCase = value;
    }

    public static final void register(PendingCrashReportHandler value) {
        pendingCrashReportHandler = value;
    }

    public static final void register(ActivityHolder dependency) {
    }

    public static final void register(TicketItemMapper value) {
        ticketItemMapper = value;
    }

    public static final void register(GetUserUseCase value) {
        getUserUseCase = value;
    }

    public static final void register(BackgroundTracker dependency) {
    }

    public static final void register(ChatNotificationTapHandler value) {
        chatNotificationTapHandler = value;
    }

    public static final void register(ObserveUserUseCase value) {
        observeUserUseCase = value;
    }

    public static final void register(SystemEventTracker value) {
        systemEventTracker = value;
    }

    public static final void register(TicketDataMapper dependency) {
    }

    public static final void register(RegisterUserUseCase dependency) {
    }

    /**
     * Stores the SilentReportManager; like every writer here it assigns the static field and does
     * nothing else.
     */
    public static final void register(SilentReportManager value) {
        silentReportManager = value;
    }

    public static final void register(TicketListMapper value) {
        ticketListMapper = value;
    }

    public static final void register(AttachmentCreator value) {
        attachmentCreator = value;
    }

    public static final void register(CancelChatNotificationsUseCase value) {
        cancelChatNotificationsUseCase = value;
    }

    public static final void register(SyncUserUseCase dependency) {
    }

    /**
     * Sets the crashReporter field; if an object is both a CrashReporter and another registered
     * type, a cast is needed to choose the overload.
     */
    public static final void register(CrashReporter value) {
        crashReporter = value;
    }

    public static final void register(UnregisterUserUseCase dependency) {
    }

    public static final void register(ConsoleLogManager dependency) {
    }

    /**
     * Sets the callbacks field; the TouchTracker itself is set by its own overload.
     */
    public static final void register(TouchTrackingCallbacks value) {
        touchTrackingCallbacks = value;
    }

    public static final void register(UpdateUserIdUseCase dependency) {
    }

    public static final void register(FeatureFlagProvider value) {
        featureFlagProvider = value;
    }

    public static final void register(TouchTracker value) {
        touchTracker = value;
    }

    public static final void register(HasUnreadTicketsUseCase value) {
        hasUnreadTicketsUseCase = value;
    }

    public static final void register(UpdateUserMetadataUseCase dependency) {
    }

    public static final void register(LogRecorder value) {
        logRecorder = value;
    }

    public static final void register(ListenUnreadMessagesUseCase value) {
        listenUnreadMessagesUseCase = value;
    }

    public static final void register(UserUseCaseExecutor value) {
        userUseCaseExecutor = value;
    }

    public static final void register(NetworkLogger value) {
        networkLogger = value;
    }

    public static final void register(ShakeFileFilter dependency) {
    }

    /**
     * Stores the dispatcher for getNotificationDispatcher; its type comes from the notification
     * package imported for this overload and its getter.
     */
    public static final void register(NotificationDispatcher value) {
        notificationDispatcher = value;
    }

    /**
     * Stores the recorder for getScreenRecorder; ScreenRecordingActivityObserver is registered
     * separately just below.
     */
    public static final void register(ScreenRecorder value) {
        screenRecorder = value;
    }

    public static final void register(ScreenRecordingActivityObserver value) {
        screenRecordingActivityObserver = value;
    }

    /**
     * Writes themeLoader, read through getThemeLoader rather than a getter named after the type.
     */
    public static final void register(ShakeThemeLoader value) {
        themeLoader = value;
    }

    public static final void register(ObserveChatMessagesUseCase value) {
        observeChatMessagesUseCase = value;
    }

    public static final void register(InvocationActivityCallbacks value) {
        invocationActivityCallbacks = value;
    }

    public static final void register(NetworkTypeMapper dependency) {
    }

    public static final void register(ObserveChatParticipantsUseCase value) {
        observeChatParticipantsUseCase = value;
    }

    /**
     * Stores the redactor read by getDataRedactor; a later call overrides it for all readers.
     */
    public static final void register(DataRedactor value) {
        dataRedactor = value;
    }

    public static final void register(ChatMessageSender value) {
        chatMessageSender = value;
    }

    /**
     * Stores the InvocationData returned by getInvocationData; the object is shared, so changes to
     * it are visible to every caller.
     */
    public static final void register(InvocationData value) {
        invocationData = value;
    }

    public static final void register(SendReadReceiptUseCase value) {
        sendReadReceiptUseCase = value;
    }

    /**
     * Only stores the reference; ShakeComponents has already started shake and screenshot
     * detection in its own constructor before it can be passed here.
     */
    public static final void register(ShakeComponents value) {
        shakeComponents = value;
    }

    /**
     * Stores the PrivacyFilter read through getPrivacyFilter; a PrivateViewMasker is built
     * separately around a PrivacyFilter passed to its constructor.
     */
    public static final void register(PrivacyFilter value) {
        privacyFilter = value;
    }

    public static final void register(SetFirebaseTokenUseCase value) {
        setFirebaseTokenUseCase = value;
    }

    public static final void register(ShakeReportGenerator dependency) {
    }

    public static final void register(PrivateViewMasker dependency) {
    }

    public static final void register(ShowChatNotificationUseCase value) {
        showChatNotificationUseCase = value;
    }

    public static final void register(ShakeReportOpener value) {
        shakeReportOpener = value;
    }

    public static final void register(RecipientMessageMapper value) {
        recipientMessageMapper = value;
    }

    /**
     * Stores the last SyncChatMessageUseCase; reading it before this call gives null.
     */
    public static final void register(SyncChatMessageUseCase value) {
        syncChatMessageUseCase = value;
    }

    public static final void register(TimeAgoFormatter dependency) {
    }
}
