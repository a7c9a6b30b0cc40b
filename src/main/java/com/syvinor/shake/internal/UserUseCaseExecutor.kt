/*
 * Each public method wraps one use case call in a lambda and sends it to an unbounded channel,
 * then returns. A single coroutine, started on the IO dispatcher when the executor is built, takes
 * lambdas off the channel. It runs each one to completion before taking the next, so use cases
 * never overlap and run in send order.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Runs the user use cases one after another, in the order they were asked for. Each call returns
 * at once.
 */
internal class UserUseCaseExecutor(
    private val registerUserUseCase: RegisterUserUseCase,
    private val updateUserMetadataUseCase: UpdateUserMetadataUseCase,
    private val updateUserIdUseCase: UpdateUserIdUseCase,
    private val syncUserUseCase: SyncUserUseCase,
    private val unregisterUserUseCase: UnregisterUserUseCase
) {
    /**
     * With unlimited capacity, trySend never has to wait for room, which lets every public method
     * return at once.
     */
    private val queue = Channel<suspend () -> Unit>(Channel.UNLIMITED)

    init {
        CoroutineScope(Dispatchers.IO).launch {
            for (useCase in queue) useCase()
        }
    }

    fun registerUser(params: RegisterUserUseCase.Params) {
        // The trySend result is not checked.
        queue.trySend { registerUserUseCase.execute(params) }
    }

    fun updateUserId(params: UpdateUserIdUseCase.Params) {
        queue.trySend { updateUserIdUseCase.execute(params) }
    }

    fun updateUserMetadata(params: UpdateUserMetadataUseCase.Params) {
        queue.trySend { updateUserMetadataUseCase.execute(params) }
    }

    fun syncUser() {
        queue.trySend { syncUserUseCase.execute() }
    }

    fun unregisterUser() {
        queue.trySend { unregisterUserUseCase.execute() }
    }
}
