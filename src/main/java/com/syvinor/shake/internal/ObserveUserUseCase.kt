/*
 * Passes userRepository.observeUser() through unchanged as this use case's result; params is
 * ignored, so null and Unit behave alike.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.flow.Flow

internal class ObserveUserUseCase(
    private val userRepository: UserRepository,
) : AsyncUseCase<Unit, Flow<User?>>() {

    override fun execute(params: Unit?): Flow<User?> {
        return userRepository.observeUser()
    }
}
