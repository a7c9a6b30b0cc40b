/*
 * Registers a user under a caller-supplied id and then triggers a user sync. A stored user with a
 * different id is unregistered first, while the same id ends the call early. Invalid ids are
 * logged and ignored, and any exception is caught and logged, so callers never see a failure.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User
import com.syvinor.shake.internal.utils.Logger

internal class RegisterUserUseCase(
    private val userRepository: UserRepository,
    private val unregisterUserUseCase: UnregisterUserUseCase,
    private val syncUserUseCase: SyncUserUseCase,
) : SuspendUseCase<RegisterUserUseCase.Params, Unit>() {

    data class Params(val id: String?)

    override suspend fun execute(params: Params?) {
        try {
            val customId = params?.id

            Logger.log("Registering user...")

            // Null params and an empty id both stop here.
            if (customId.isNullOrEmpty()) {
                Logger.logError("Cannot register user. Id not provided")
                return
            }

            // An id of exactly 256 characters is accepted, and one of 257 is rejected.
            if (customId.length > 256) {
                Logger.logError("Cannot register user. Max id length is 256")
                return
            }

            val user: User? = userRepository.getUser()
            if (user != null) {
                // if the same user is already registered, skip registration
                if (user.endUserId == customId) {
                    Logger.log("User already registered. Skipping registration.")
                    return
                }

                Logger.log("User already registered.")
                // unregister user before registering new user
                unregisterUserUseCase.execute()
            }

            // Sync runs only after registration so that it sees the new id, and every early return
            // above skips it.
            userRepository.registerUser(customId)
            syncUserUseCase.execute()
        } catch (ex: Exception) {
            Logger.log("Failed to register user. ${ex.message}")
        }
    }
}
