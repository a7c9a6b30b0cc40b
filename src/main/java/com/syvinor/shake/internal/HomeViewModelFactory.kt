package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
internal class HomeViewModelFactory(
    private val application: Application,
    private val pendingTicketMapper: TicketItemMapper?,
    private val ticketListMapper: TicketListMapper?,
    private val fetchTicketsUseCase: ShowTicketNotificationsUseCase?,
    private val getTicketsUseCase: GetTicketsUseCase?,
    private val pendingTicketsUseCase: GetPendingTicketsUseCase?,
    private val observeUserUseCase: ObserveUserUseCase?,
    private val submitNewTicketUseCase: SubmitNewTicketUseCase?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only HomeViewModel, or a supertype of it, can be built here; the nullable dependencies
        // are passed through unchecked.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel(
                application,
                pendingTicketMapper,
                ticketListMapper,
                fetchTicketsUseCase,
                getTicketsUseCase,
                pendingTicketsUseCase,
                observeUserUseCase,
                submitNewTicketUseCase
            ) as T
        }

        // Any other requested class fails loudly instead of returning a wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
