package com.syvinor.shake.internal

internal class FetchTicketsListener(
    private val fetchTicketsUseCase: ShowTicketNotificationsUseCase
) : qg.a_2.a_3 {

    /**
     * Any arguments the event delivers are ignored; every call triggers a ticket fetch.
     */
    override fun call(vararg args: Any?) {
        fetchTicketsUseCase.execute()
    }
}
