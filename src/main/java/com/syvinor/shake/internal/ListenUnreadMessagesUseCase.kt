package com.syvinor.shake.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Keeps the number of unread chat messages and tells the app's listener whenever it changes.
 */
internal class ListenUnreadMessagesUseCase(
    private val ticketRepository: TicketRepository
) : AsyncUseCase<Unit, Unit>() {

    var unreadCount = 0
        private set

    override fun execute(params: Unit?) {
        // The listener is called on the main thread, so the app can update its UI from it.
        scope.launch(Dispatchers.Main) {
            ticketRepository.observeAllChatMessages()
                .map { messages -> messages.count { !it.read } }
                .distinctUntilChanged()
                .collect { count ->
                    unreadCount = count
                    SessionState.getUnreadListener()?.onUnreadMessagesCountChanged(count)
                }
        }
    }
}
