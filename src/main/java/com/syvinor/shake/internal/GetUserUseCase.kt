/*
 * Returns whatever the user repository's getUser gives, whatever params are passed.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User

internal class GetUserUseCase(
    private val userRepository: UserRepository
) : SuspendUseCase<UpdateUserMetadataUseCase.Params, User>() {

    override suspend fun execute(params: UpdateUserMetadataUseCase.Params?): User {
        return userRepository.getUser()
    }
}
