package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Base class for all suspending use cases.
 */
abstract class SuspendUseCase<Params, Result> {

    /**
     * Every instance creates its own coroutine scope.
     */
    protected val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * A suspend function: compiled, it takes the continuation as its last parameter.
     */
    abstract suspend fun execute(params: Params? = null): Result?
}
