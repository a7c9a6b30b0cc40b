/*
 * Runs the ticket use case on every emitter call except the first one since construction or the
 * last reset.
 */
package com.syvinor.shake.internal

import io.socket.emitter.Emitter

internal class ChatReconnectListener(
    private val fetchTicketsUseCase: ShowTicketNotificationsUseCase
) : Emitter.Listener {

    private var callCount = 0

    fun reset() {
        callCount = 0
    }

    override fun call(vararg args: Any) {
        callCount++
        if (callCount > 1) {
            fetchTicketsUseCase.execute()
        }
    }
}
