/*
 * On every socket event, ignores the arguments and runs the ticket-notification use case.
 */
package com.syvinor.shake.internal

import io.socket.emitter.Emitter

internal class FetchTicketsListener(
    private val fetchTicketsUseCase: ShowTicketNotificationsUseCase
) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        fetchTicketsUseCase.execute()
    }
}
