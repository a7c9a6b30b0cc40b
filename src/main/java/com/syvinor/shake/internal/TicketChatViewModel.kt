/*
 * Backs the chat screen for one ticket. On creation it cancels ticket notification work and clears
 * this ticket's chat notifications. It then starts collectors in viewModelScope for the ticket,
 * its messages, all chat participants and the unread-tickets flag, so they stop when the model is
 * cleared. Message and participant emissions are cached in private fields, and each one rebuilds
 * the whole item list that screenState exposes. Every collaborator is nullable, and a null one
 * turns its feature into a no-op through safe calls.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.internal.helpers.SingleEvent
import kotlinx.coroutines.launch

/**
 * ticketId scopes every use case call except participantSource, which is executed without params.
 */
internal class TicketChatViewModel(
        application: Application,
        private val ticketId: String,
        private val senderMessageMapper: SenderMessageMapper?,
        private val recipientMessageMapper: RecipientMessageMapper?,
        private val ticketSource: ObserveTicketUseCase?,
        private val messageSource: ObserveChatMessagesUseCase?,
        private val participantSource: ObserveChatParticipantsUseCase?,
        private val unreadTicketsSource: HasUnreadTicketsUseCase?,
        private val cancelChatNotificationsUseCase: CancelChatNotificationsUseCase?,
        private val messageSender: ChatMessageSender?,
        private val messageSyncer: SyncChatMessageUseCase?,
        private val sendReadReceiptUseCase: SendReadReceiptUseCase?,
        private val showTicketNotificationsUseCase: ShowTicketNotificationsUseCase?
) : AndroidViewModel(application) {


    /**
     * Each publish assigns a newly built ItemList rather than mutating the current one.
     */
    val screenState: MutableLiveData<ItemList> = MutableLiveData()

    val ticket: MutableLiveData<Ticket> = MutableLiveData()

    val sendEnabled = SingleEvent<Boolean>()

    val hasUnreadTickets = SingleEvent<Boolean>()

    /**
     * Holds the latest messageSource emission. It starts empty, so the publish at the end of init
     * yields an empty list.
     */
    private var messages: List<ChatMessage> = arrayListOf()

    private var participants: List<ChatParticipant> = arrayListOf()

    /**
     * Whatever the user last typed is kept here, so sendMessage needs no argument.
     */
    private var draft = ""

    init {
        cancelJob()
        clearNotifications()

        observeTicket()
        observeChatMessages()
        observeChatParticipants()
        observeUnreadTickets()
        // Runs last so that screenState has a value even when every source is null or has not
        // emitted yet.
        publishItems()
    }

    /**
     * Publish new items every time messages/participants are changed.
     */
    private fun publishItems() {
        val items = ItemList()
        items.items.addAll(buildChatItems())
        screenState.value = items
    }

    private fun buildChatItems(): List<ChatItem> {
        val items = arrayListOf<ChatItem>()

        for (message in messages) {
            // Only a sender whose participant has the role MOBILE_SDK goes to the sender mapper,
            // together with syncMessage. An unknown sender or any other role goes to the recipient
            // mapper. A null mapper or a null result drops the message from the list.
            when (participants.firstOrNull { it.id == message.senderId }?.role) {
                "MOBILE_SDK" -> senderMessageMapper?.map(
                        message,
                        ::syncMessage
                )
                else -> recipientMessageMapper?.map(message)
            }?.also { items.add(it) }
        }

        // A second pass over the finished list is needed because each flag depends on its
        // neighbours. Consecutive items with the same groupKey form a run. The first item of a run
        // gets expanded (MessageItem) or selected (RecipientMessageItem), and the last item gets
        // pending or expanded. A missing neighbour counts as different. With keys A, A, B, the
        // first A is first in its run, the second A is last, and B is both.
        items.forEachIndexed { index, item ->
            val previousItem = items.getOrNull(index - 1)
            val nextItem = items.getOrNull(index + 1)

            (item as? MessageItem)?.apply {
                isExpanded = previousItem?.groupKey != groupKey
            }

            (item as? RecipientMessageItem)?.apply {
                selected = previousItem?.groupKey != groupKey
            }

            (item as? MessageItem)?.apply {
                isPending = nextItem?.groupKey != groupKey
            }

            (item as? RecipientMessageItem)?.apply {
                expanded = nextItem?.groupKey != groupKey
            }
        }

        return items
    }

    /**
     * Passed to the sender mapper so its items can trigger a sync of one message by id.
     */
    private fun syncMessage(messageId: String) {
        viewModelScope.launch {
            messageSyncer?.execute(SyncChatMessageUseCase.Params(messageId))
        }
    }

    fun onDraftChanged(message: String) {
        draft = message
        // Whitespace-only text such as "  " disables sending, though draft still stores it.
        sendEnabled.value = message.isNotBlank()
    }

    private fun cancelJob() {
        showTicketNotificationsUseCase?.cancel()
    }

    private fun clearNotifications() {
        viewModelScope.launch {
            cancelChatNotificationsUseCase?.execute(CancelChatNotificationsUseCase.Params(ticketId))
        }
    }

    private fun markTicketRead() {
        viewModelScope.launch {
            sendReadReceiptUseCase?.execute(SendReadReceiptUseCase.Params(ticketId))
        }
    }

    private fun observeChatMessages() {
        viewModelScope.launch {
            messageSource?.execute(ObserveChatMessagesUseCase.Params(ticketId))
                    ?.collect {
                        // Messages can arrive before participants. The list is rebuilt again when
                        // participants come in, so the roles are corrected then.
                        messages = it
                        publishItems()
                        // Each message emission sends a fresh read receipt, so messages that
                        // arrive while the screen is open are marked read as well.
                        markTicketRead()
                    }
        }
    }

    private fun observeChatParticipants() {
        viewModelScope.launch {
            participantSource?.execute()
                    ?.collect {
                        participants = it
                        publishItems()
                    }
        }
    }

    private fun observeTicket() {
        viewModelScope.launch {
            ticketSource?.execute(ObserveTicketUseCase.Params(ticketId))
                    ?.collect {
                        ticket.value = it
                    }
        }
    }

    private fun observeUnreadTickets() {
        viewModelScope.launch {
            unreadTicketsSource?.execute(HasUnreadTicketsUseCase.Params(ticketId))
                    ?.collect {
                        // Forwards every emitted value into the event holder unchanged.
                        hasUnreadTickets.value = it
                    }
        }
    }

    fun openTicket() {
        // Stores this ticket as the open one in SessionState. closeTicket resets that value to
        // null.
        SessionState.setOpenTicketId(ticketId)
    }

    fun closeTicket() {
        SessionState.setOpenTicketId(null)
    }

    fun sendMessage() {
        viewModelScope.launch {
            // Sends draft as it is when the coroutine runs. The sendEnabled check is not repeated,
            // and draft is left unchanged.
            messageSender?.execute(ChatMessageSender.Params(ticketId, draft))
        }
    }
}
