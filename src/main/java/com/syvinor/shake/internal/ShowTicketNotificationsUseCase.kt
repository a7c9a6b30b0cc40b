/*
 * Fetches new chat notifications for the current user and shows them locally unless a push token
 * is stored. The fetch time saved by the previous run is passed to the repository, and the
 * repository's new timestamp is saved afterwards. execute runs this work in the use case's scope,
 * and cancel stops the children of that scope.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.utils.Logger
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

internal class ShowTicketNotificationsUseCase(
    private val fetchTimestampStorage: SingleValueStore<Long>,
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository,
    private val firebaseTokenStorage: UserTokenStore,
    private val showChatNotificationUseCase: ShowChatNotificationUseCase
) : AsyncUseCase<Unit, Unit>() {

    override fun execute(params: Unit?) {
        scope.launch {
            executeSync()
        }
    }

    /**
     * Stops the fetches still running, so they show no notifications.
     */
    fun cancel() {
        scope.coroutineContext.cancelChildren()
    }

    suspend fun executeSync() {
        val userId = userRepository.getUser()?.userId
        // Without a user ID nothing is fetched and the stored timestamp stays unchanged.
        if (userId.isNullOrEmpty()) {
            return
        }
        val apiFetchTime = fetchTimestampStorage.load()
        val notifications = ticketRepository.fetchTickets(userId, apiFetchTime)
        val currentFetchTime = ticketRepository.fetchTimestamp()
        // This is saved before anything is shown, so the new timestamp is kept even if showing
        // fails or is skipped.
        fetchTimestampStorage.save(currentFetchTime)
        showNotifications(userId, notifications)
    }

    private suspend fun showNotifications(userId: String, notifications: List<ChatNotification>) {
        if (notifications.isEmpty()) return

        val token = firebaseTokenStorage.load()
        // A non-empty token means push is enabled, so these notifications are not shown, although
        // the timestamp has already been saved.
        if (!token.isNullOrEmpty()) {
            Logger.log("Push notifications are enabled. Skipping default chat notifications.")
            return
        }

        notifications.forEach { notification ->
            notification.userId = userId
            showChatNotificationUseCase.execute(ShowChatNotificationUseCase.Params(notification))
        }
    }
}
