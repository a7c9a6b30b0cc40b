/*
 * Supplies ViewModelProvider with a chat view model bound to one ticket. The factory keeps no
 * state beyond its constructor arguments, so each create call builds from the same values, and
 * reusing an instance is left to the provider. Arguments are passed by position, so the order of
 * the fields here follows the view model's constructor. The field names differ from their types:
 * chatMessageMapper holds the SenderMessageMapper and sdkChatItemFactory holds the
 * RecipientMessageMapper.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Carries the ticket id and optional dependencies straight into TicketChatViewModel; any null use
 * case is passed through unchanged.
 */
internal class TicketViewModelFactory(
    private val application: Application,
    private val ticketId: String,
    private val chatMessageMapper: SenderMessageMapper?,
    private val sdkChatItemFactory: RecipientMessageMapper?,
    private val observeTicketUseCase: ObserveTicketUseCase?,
    private val observeChatMessagesUseCase: ObserveChatMessagesUseCase?,
    private val observeChatParticipantsUseCase: ObserveChatParticipantsUseCase?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase?,
    private val cancelChatNotificationsUseCase: CancelChatNotificationsUseCase?,
    private val chatMessageSender: ChatMessageSender?,
    private val syncChatMessageUseCase: SyncChatMessageUseCase?,
    private val sendReadReceiptUseCase: SendReadReceiptUseCase?,
    private val showTicketNotificationsUseCase: ShowTicketNotificationsUseCase?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts requests for a supertype of TicketChatViewModel, which
        // still receive a TicketChatViewModel.
        if (modelClass.isAssignableFrom(TicketChatViewModel::class.java)) {
            // Each matching call builds a new instance; the unchecked cast to T holds because of
            // the isAssignableFrom check above.
            return TicketChatViewModel(
                application,
                ticketId,
                chatMessageMapper,
                sdkChatItemFactory,
                observeTicketUseCase,
                observeChatMessagesUseCase,
                observeChatParticipantsUseCase,
                hasUnreadTicketsUseCase,
                cancelChatNotificationsUseCase,
                chatMessageSender,
                syncChatMessageUseCase,
                sendReadReceiptUseCase,
                showTicketNotificationsUseCase
            ) as T
        }
        // Reached for any class unrelated to TicketChatViewModel, such as a request for
        // NewTicketViewModel through this factory.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
