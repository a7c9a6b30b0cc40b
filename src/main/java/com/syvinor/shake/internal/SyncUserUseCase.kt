/*
 * Brings the locally stored user in line with the server. Nothing happens when there is no local
 * user or when it is already synced. Otherwise the user is updated if logged in, or registered if
 * not, and registration also connects chat and runs the ticket use case.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.utils.Logger

internal class SyncUserUseCase(
    private val userRepository: UserRepository,
    private val connectChatUseCase: ConnectChatUseCase,
    private val fetchTicketsUseCase: ShowTicketNotificationsUseCase,
) : SuspendUseCase<SyncUserUseCase.Params, Unit>() {

    override suspend fun execute(params: Params?) {
        Logger.log("Syncing user...")

        try {
            val localUser = userRepository.getUser()
            if (localUser == null) {
                Logger.log("User not existing. Skipping sync.")
                return
            }

            // Clears the flag both in storage and on the loaded copy, so the check below does not
            // skip the sync.
            if (params?.forceSync == true) {
                userRepository.setUserSynced(false)
                localUser.isSynced = false
            }

            if (localUser.isSynced) {
                Logger.log("User already synced. Skipping sync.")
                return
            }

            val userExistsOnServer = userRepository.isLoggedIn()
            if (userExistsOnServer) {
                userRepository.updateUser()
                Logger.log("User updated.")
            } else {
                userRepository.registerUser()
                Logger.log("User registered.")

                // Connect chat and fetch tickets only after registering user
                connectChatUseCase.execute()
                fetchTicketsUseCase.execute()
            }
        } catch (e: Exception) {
            Logger.log("Failed to sync user. ${e.message}")
        }
    }

    data class Params(
        val forceSync: Boolean = false
    )
}
