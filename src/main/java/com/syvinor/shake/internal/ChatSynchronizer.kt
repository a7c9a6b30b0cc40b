/*
 * Fetches the current user's tickets each time BackgroundObserver calls onStart, once start() has
 * made this object its listener and registered it. Fetching runs in a coroutine on the main
 * dispatcher, and onStop does nothing.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.helpers.BackgroundObserver
import com.syvinor.shake.internal.helpers.LifecycleListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Observes app's foreground / background state and if app is in foreground fetches
 * user's tickets
 */
internal class ChatSynchronizer(
    private val backgroundObserver: BackgroundObserver,
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : LifecycleListener {

    private val scope = CoroutineScope(Dispatchers.Main)

    fun start() {
        backgroundObserver.setListener(this)
        backgroundObserver.register()
    }

    override fun onStart() {
        scope.launch {
            val userId = userRepository.getUser()?.userId

            // With no stored user or a null id, nothing is fetched.
            if (userId != null) {
                ticketRepository.fetchTickets(userId, 0)
            }
        }
    }

    override fun onStop() {
    }
}
