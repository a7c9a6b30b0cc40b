package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * Builds the view model factories of the Shake screens from the registered components.
 */
internal object InternalFactory {

    fun createHomeViewModel() = HomeViewModelFactory(
        SessionState.getApplication(),
        ServiceLocator.getTicketItemMapper(),
        ServiceLocator.getTicketListMapper(),
        ServiceLocator.getShowTicketNotificationsUseCase(),
        ServiceLocator.getGetTicketsUseCase(),
        ServiceLocator.getGetPendingTicketsUseCase(),
        ServiceLocator.getObserveUserUseCase(),
        ServiceLocator.getSubmitNewTicketUseCase()
    )

    fun createReportFormViewModel(report: ShakeReport) = NewTicketViewModelFactory(
        SessionState.getApplication(),
        report,
        SessionState.getGlobalReportConfiguration().shakeForm,
        ServiceLocator.getReportBuilder(),
        ServiceLocator.getAttachmentCreator(),
        ServiceLocator.getHasUnreadTicketsUseCase()
    )

    fun createReportUploader(report: ShakeReport) = InspectScreenViewModelFactory(
        SessionState.getApplication(),
        report,
        ServiceLocator.getGetUserUseCase(),
        ServiceLocator.getReportPreviewMapper(),
        ServiceLocator.getHasUnreadTicketsUseCase()
    )

    fun createActivityHistoryViewModel(report: ShakeReport) = ActivityHistoryViewModelFactory(
        SessionState.getApplication(),
        report,
        ServiceLocator.getActivityHistoryLogWriter(),
        ServiceLocator.getHasUnreadTicketsUseCase()
    )

    fun createListUseCase(titleRes: Int, items: ArrayList<TextItem>) = ActivityHistoryDetailViewModelFactory(
        SessionState.getApplication(),
        titleRes,
        items,
        ServiceLocator.getActivityHistoryDetailWriter(),
        ServiceLocator.getHasUnreadTicketsUseCase()
    )

    fun createSettingsViewModel() = EditorViewModelFactory(SessionState.getApplication())

    fun createChatViewModel(ticketId: String) = TicketViewModelFactory(
        SessionState.getApplication(),
        ticketId,
        ServiceLocator.getSenderMessageMapper(),
        ServiceLocator.getRecipientMessageMapper(),
        ServiceLocator.getObserveTicketUseCase(),
        ServiceLocator.getObserveChatMessagesUseCase(),
        ServiceLocator.getObserveChatParticipantsUseCase(),
        ServiceLocator.getHasUnreadTicketsUseCase(),
        ServiceLocator.getCancelChatNotificationsUseCase(),
        ServiceLocator.getChatMessageSender(),
        ServiceLocator.getSyncChatMessageUseCase(),
        ServiceLocator.getSendReadReceiptUseCase(),
        ServiceLocator.getShowTicketNotificationsUseCase()
    )

    fun createNewChatViewModel(report: ShakeReport) = NewChatViewModelFactory(
        SessionState.getApplication(),
        report,
        ServiceLocator.getStartNewChatUseCase(),
        ServiceLocator.getHasUnreadTicketsUseCase(),
        ServiceLocator.getObserveUserUseCase()
    )
}
