package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * Builds the view model factories of the Shake screens from the registered components.
 */
internal object InternalFactory {

    fun createHomeViewModel() = ViewModelFactory(
        SessionState.getApplication(),
        ServiceLocator.getSessionManager(),
        ServiceLocator.getSettingsStore(),
        ServiceLocator.getScreenCaptureManager(),
        ServiceLocator.getGetTicketsUseCase(),
        ServiceLocator.getFeatureFlags(),
        ServiceLocator.getLifecycleOwner(),
        ServiceLocator.getLocationTracker()
    )

    fun createReportFormViewModel(report: ShakeReport) = ShakeReportViewModelFactory2(
        SessionState.getApplication(),
        report,
        SessionState.getGlobalReportConfiguration().shakeForm,
        ServiceLocator.getUserProfile(),
        ServiceLocator.getReportStorage(),
        ServiceLocator.getScreenshotStore()
    )

    fun createReportUploader(report: ShakeReport) = ViewModelFactory3(
        SessionState.getApplication(),
        report,
        ServiceLocator.getIssueTracker(),
        ServiceLocator.getActivityTracker(),
        ServiceLocator.getScreenshotStore()
    )

    fun createActivityHistoryViewModel(report: ShakeReport) = ActivityHistoryViewModelFactory(
        SessionState.getApplication(),
        report,
        ServiceLocator.getActivityHistoryLogWriter(),
        ServiceLocator.getScreenshotStore()
    )

    fun createListUseCase(titleRes: Int, items: ArrayList<TextItem>) = ViewModelFactory2(
        SessionState.getApplication(),
        titleRes,
        items,
        ServiceLocator.getActivityHistoryDetailWriter(),
        ServiceLocator.getScreenshotStore()
    )

    fun createSettingsViewModel() = EditorViewModelFactory(SessionState.getApplication())

    fun createChatViewModel(ticketId: String) = TicketViewModelFactory(
        SessionState.getApplication(),
        ticketId,
        ServiceLocator.getAnalyticsTracker(),
        ServiceLocator.getCrashReporter(),
        ServiceLocator.getObserveTicketUseCase(),
        ServiceLocator.getChatStore(),
        ServiceLocator.getUserStore(),
        ServiceLocator.getScreenshotStore(),
        ServiceLocator.getBugReportStoreRef(),
        ServiceLocator.getBugReportStore(),
        ServiceLocator.getConfigStore(),
        ServiceLocator.getUploadQueue(),
        ServiceLocator.getScreenCaptureManager()
    )

    fun createNewChatViewModel(report: ShakeReport) = ShakeReportViewModelFactory(
        SessionState.getApplication(),
        report,
        ServiceLocator.getStartNewChatUseCase(),
        ServiceLocator.getScreenshotStore(),
        ServiceLocator.getLifecycleOwner()
    )
}
