package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
internal class ViewModelFactory(
    private val application: Application,
    private val authRepository: TicketMapper2?,
    private val shakeReportRepository: TicketListMapper?,
    private val fetchTicketsUseCase: ShowTicketNotificationsUseCase?,
    private val ticketRepository: GetTicketsUseCase?,
    private val sendShakeReportUseCase: GetPendingTicketsUseCase?,
    private val startNewChatUseCase: ObserveUserUseCase?,
    private val screenProvider: SubmitNewTicketUseCase?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only HomeViewModel, or a supertype of it, can be built here; the nullable dependencies
        // are passed through unchecked.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel(
                application,
                authRepository,
                shakeReportRepository,
                fetchTicketsUseCase,
                ticketRepository,
                sendShakeReportUseCase,
                startNewChatUseCase,
                screenProvider
            ) as T
        }

        // Any other requested class fails loudly instead of returning a wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
