/*
 * Authenticates with the session's client id and secret only when the session is not yet
 * authenticated, then registers the app. Returns the launched job in that case, or null when
 * registration runs immediately.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class AuthenticateUseCase(
    private val authRepository: AuthRepository,
    private val registerAppUseCase: RegisterAppUseCase
) : AsyncUseCase<Unit, Job?>() {

    override fun execute(params: Unit?): Job? {
        return if (!SessionState.isAuthenticated()) {
            scope.launch {
                val clientId = SessionState.getClientId()
                val clientSecret = SessionState.getClientSecret()
                val authenticated = authRepository.authenticate(clientId, clientSecret)
                // If authentication fails, registration is skipped.
                if (authenticated) registerAppUseCase.execute()
            }
        } else {
            registerAppUseCase.execute()
            null
        }
    }
}
