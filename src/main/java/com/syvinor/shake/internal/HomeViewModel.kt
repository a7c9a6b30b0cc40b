package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.R
import com.syvinor.shake.actions.ShakeHomeAction
import com.syvinor.shake.actions.ShakeHomeChatAction
import com.syvinor.shake.actions.ShakeHomeSubmitAction
import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.internal.domain.models.User
import com.syvinor.shake.internal.helpers.SingleEvent
import kotlinx.coroutines.launch

/**
 * Backs the home screen: the home actions, the reports waiting for upload and the user's tickets.
 * Chat needs a logged-in user, so the chat action shows only then.
 */
internal class HomeViewModel(
    application: Application,
    private val pendingTicketMapper: TicketItemMapper?,
    private val ticketListMapper: TicketListMapper?,
    private val fetchTicketsUseCase: ShowTicketNotificationsUseCase?,
    private val getTicketsUseCase: GetTicketsUseCase?,
    private val pendingTicketsUseCase: GetPendingTicketsUseCase?,
    private val observeUserUseCase: ObserveUserUseCase?,
    private val submitNewTicketUseCase: SubmitNewTicketUseCase?
) : AndroidViewModel(application) {

    val screenState = MutableLiveData<ItemList>()
    val newTicketRequested = SingleEvent<Boolean>()
    val newChatRequested = SingleEvent<Boolean>()
    val ticketSelected = SingleEvent<String>()

    private var tickets: List<Ticket> = listOf()
    private var pendingTickets: List<Ticket> = listOf()
    private var user: User? = null

    init {
        fetchTicketsUseCase?.execute()
        viewModelScope.launch {
            getTicketsUseCase?.execute(Unit)?.collect {
                tickets = it
                publishItems()
            }
        }
        viewModelScope.launch {
            pendingTicketsUseCase?.execute(Unit)?.collect {
                pendingTickets = it
                publishItems()
            }
        }
        viewModelScope.launch {
            observeUserUseCase?.execute()?.collect {
                user = it
                publishItems()
            }
        }
        publishItems()
    }

    private fun publishItems() {
        val config = SessionState.getGlobalReportConfiguration()
        val loggedIn = !user?.userId.isNullOrEmpty()
        val actions = config.homeActions
            .filter { it !is ShakeHomeChatAction || loggedIn }
            .map { action ->
                PanelItem(
                    icon = action.iconValue,
                    iconRes = action.icon,
                    title = action.titleValue,
                    titleRes = action.title,
                    subtitle = action.subtitleValue,
                    subtitleRes = action.subtitle,
                    onPressed = { onActionPressed(action) }
                )
            }

        val itemList = ItemList()
        itemList.items.add(HeadingComponent(R.string.shake_sdk_home_title))
        itemList.items.add(SelectionItem(config.homeSubtitle, config.homeSubtitleValue))
        itemList.items.add(PanelListItem(actions))
        itemList.items.addAll(pendingTicketMapper?.mapTickets(pendingTickets) ?: listOf())
        itemList.items.addAll(
            ticketListMapper?.mapToItems(tickets) { ticketSelected.value = it } ?: listOf()
        )
        itemList.items.add(LogoItem())
        screenState.value = itemList
    }

    /**
     * New ticket and new chat refresh the invocation data first, since the home screen opens
     * without a report.
     */
    private fun onActionPressed(action: ShakeHomeAction) {
        when (action) {
            is ShakeHomeSubmitAction, is ShakeHomeChatAction -> viewModelScope.launch {
                submitNewTicketUseCase?.execute(null)
                if (action is ShakeHomeChatAction) {
                    newChatRequested.value = true
                } else {
                    newTicketRequested.value = true
                }
            }
            else -> action.handler?.invoke()
        }
    }
}
