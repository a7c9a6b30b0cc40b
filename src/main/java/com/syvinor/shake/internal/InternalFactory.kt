package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * Builds the view model factories of the Shake screens from the registered components.
 */
internal object InternalFactory {

    fun createHomeViewModel() = HomeViewModelFactory(
        SessionState.getApplication(),
        ServiceLocator.getSessionManager(),
        ServiceLocator.getSettingsStore(),
        ServiceLocator.getScreenCaptureManager(),
        ServiceLocator.getGetTicketsUseCase(),
        ServiceLocator.getFeatureFlags(),
        ServiceLocator.getLifecycleOwner(),
        ServiceLocator.getLocationTracker()
    )

    fun createReportFormViewModel(report: ShakeReport) = NewTicketViewModelFactory(
        SessionState.getApplication(),
        report,
        SessionState.getGlobalReportConfiguration().shakeForm,
        ServiceLocator.getUserProfile(),
        ServiceLocator.getReportStorage(),
        ServiceLocator.getScreenshotStore()
    )

    fun createReportUploader(report: ShakeReport) = InspectScreenViewModelFactory(
        SessionState.getApplication(),
        report,
        ServiceLocator.getIssueTracker(),
        ServiceLocator.getActivityTracker(),
        ServiceLocator.getScreenshotStore()
    )

    fun createActivityHistoryViewModel(report: ShakeReport) = InspectViewModelFactory(
        SessionState.getApplication(),
        report,
        ServiceLocator.getActivityHistoryLogWriter(),
        ServiceLocator.getScreenshotStore()
    )

    fun createListUseCase(titleRes: Int, items: ArrayList<TextItem>) = ActivityHistoryDetailViewModelFactory(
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

    fun createNewChatViewModel(report: ShakeReport) = NewChatViewModelFactory(
        SessionState.getApplication(),
        report,
        ServiceLocator.getStartNewChatUseCase(),
        ServiceLocator.getScreenshotStore(),
        ServiceLocator.getLifecycleOwner()
    )
}
