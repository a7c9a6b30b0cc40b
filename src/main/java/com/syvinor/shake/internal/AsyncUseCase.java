package com.syvinor.shake.internal;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Base class for all NON-suspending use cases.
 */
public abstract class AsyncUseCase<Params, Result> {

    /**
     * Every instance creates its own coroutine scope.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    public abstract Result execute(Params params);

    /**
     * Same as execute(null), for use cases that take no params.
     */
    public Result execute() {
        return execute(null);
    }

    protected final CoroutineScope getScope() {
        return scope;
    }
}
