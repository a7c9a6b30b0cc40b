/*
 * Holds the state of the new-chat screen. It follows the current user and the unread-ticket flag
 * through flows collected in viewModelScope. While sending, it shows the typed message as a
 * pending item, then posts either the created chat id or a login-required event. Both collections
 * start in init before the first, usually empty, item list is published. startChat publishes the
 * pending item, runs the start use case in a coroutine, and posts the result on the main
 * dispatcher.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.User
import com.syvinor.shake.internal.helpers.SingleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class NewChatViewModel(
    application: Application,
    private val shakeReport: ShakeReport,
    private val startNewChatUseCase: StartNewChatUseCase?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase?,
    private val observeUserUseCase: ObserveUserUseCase?
) : AndroidViewModel(application) {

    /**
     * This is set only through updateUser, and startChat reads its userId to decide whether to
     * raise loginRequired.
     */
    private var user: User? = null
    /**
     * Once startChat sets this, it is never cleared here, so every later updateItems keeps the
     * sending item.
     */
    private var pendingMessage: String? = null

    private val _items: MutableLiveData<ItemList> = MutableLiveData()
    val items: MutableLiveData<ItemList>
        get() = _items

    val hasUnreadTickets: SingleEvent<Boolean> = SingleEvent()
    val newChatId: SingleEvent<String> = SingleEvent()

    val loginRequired: SingleEvent<Boolean> = SingleEvent()

    init {
        observeUser()
        observeUnreadTickets()
        updateItems()
    }

    private fun updateItems() {
        val itemList = ItemList()

        val pendingMessage = this.pendingMessage
        // With no pending message, an empty list is published.
        if (pendingMessage != null) {
            val pendingMessageItem = MessageItem(
                null,
                pendingMessage,
                null,
                false,
                false,
                R.string.shake_sdk_new_chat_sending,
                false
            )
            itemList.items.add(pendingMessageItem)
        }

        _items.value = itemList
    }

    private fun showLoginRequired() {
        loginRequired.value = true
    }

    private fun observeUnreadTickets() {
        viewModelScope.launch {
            // If the use case is absent, nothing is collected and hasUnreadTickets never fires.
            hasUnreadTicketsUseCase?.execute()?.collect { hasUnread ->
                hasUnreadTickets.value = hasUnread
            }
        }
    }

    private fun observeUser() {
        viewModelScope.launch {
            observeUserUseCase?.execute()?.collect { observedUser ->
                updateUser(observedUser)
            }
        }
    }

    fun updateUser(user: User?) {
        this.user = user
    }

    fun startChat(message: String) {
        // A null user or an empty userId raises the event without returning, so the message is
        // still sent below.
        if (user?.userId.isNullOrEmpty()) {
            showLoginRequired()
        }

        this.pendingMessage = message
        updateItems()

        viewModelScope.launch {
            try {
                if (startNewChatUseCase == null) {
                    return@launch
                }
                val newChatId = startNewChatUseCase.execute(
                    StartNewChatUseCase.Params(shakeReport, message)
                )
                withContext(Dispatchers.Main) {
                    this@NewChatViewModel.newChatId.value = newChatId
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    showLoginRequired()
                }
            }
        }
    }
}
