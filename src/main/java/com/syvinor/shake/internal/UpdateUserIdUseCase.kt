/*
 * Checks a new user id and, when a user is stored, saves the id and then syncs the user. A blank
 * or too-long id, or a missing user, logs an error and returns with nothing changed. Any exception
 * is caught and logged at info level.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.utils.Logger

internal class UpdateUserIdUseCase(
    private val userRepository: UserRepository,
    private val syncUserUseCase: SyncUserUseCase
) : SuspendUseCase<UpdateUserIdUseCase.Params, Unit>() {

    data class Params(
        val id: String?
    )

    override suspend fun execute(params: Params?) {
        try {
            val id = params?.id

            Logger.info("Updating user id...")

            if (id.isNullOrEmpty()) {
                Logger.error("Cannot update user. Id not provided")
                return
            }

            // Ids of exactly 256 characters pass; 257 characters are rejected.
            if (id.length > 256) {
                Logger.error("Cannot update user. Max id length is 256")
                return
            }

            val user = userRepository.getUser()
            if (user == null) {
                Logger.error("Cannot update user. User not registered.")
                return
            }

            // If this throws, the catch skips the sync, so the sync runs only after the local
            // update.
            userRepository.updateUserId(id)

            // sync the updated user
            syncUserUseCase.execute()
        } catch (e: Exception) {
            Logger.info("Failed to update user id. ${e.message}")
        }
    }
}
