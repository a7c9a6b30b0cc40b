/*
 * Builds an app-registration record from session state, with the OS fixed and the bundle id taken
 * from the session's user id. Then, in a coroutine, it registers the app first and syncs the user
 * after.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.AppRegister
import kotlinx.coroutines.launch

internal class RegisterAppUseCase(
    private val authRepository: AuthRepository,
    private val userUseCaseExecutor: UserUseCaseExecutor
) : AsyncUseCase<Unit, Unit>() {

    override fun execute(params: Unit?) {
        val appRegister = AppRegister()
        appRegister.os = "Android"
        appRegister.bundleId = SessionState.getUserId()
        appRegister.platform = SessionState.getShakeInfo().platform

        scope.launch {
            authRepository.registerApp(appRegister)
            userUseCaseExecutor.syncUser()
        }
    }
}
