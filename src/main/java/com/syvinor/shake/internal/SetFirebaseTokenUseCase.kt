/*
 * Stores a new token and then triggers a user sync, skipping both when the token equals the stored
 * one. The work runs in a coroutine on scope, so execute returns before anything is saved.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.utils.Logger
import kotlinx.coroutines.launch

internal class SetFirebaseTokenUseCase(
    private val firebaseTokenStorage: UserTokenStore,
    private val syncUserUseCase: SyncUserUseCase
) : AsyncUseCase<SetFirebaseTokenUseCase.Params, Unit>() {

    data class Params(val token: String?)

    override fun execute(params: Params?) {
        Logger.log("Setting Firebase token.")

        scope.launch {
            val firebaseToken = params?.token

            val existingFirebaseToken = firebaseTokenStorage.load()
            // A null token that matches a null stored value also skips the save and the sync.
            if (firebaseToken == existingFirebaseToken) {
                Logger.log("Firebase token already exists. Skip update.")
                return@launch
            }

            firebaseTokenStorage.save(firebaseToken)
            syncUserUseCase.execute(SyncUserUseCase.Params(true))
        }
    }
}
