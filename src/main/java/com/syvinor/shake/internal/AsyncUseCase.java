package com.syvinor.shake.internal;

/**
 * Base class for all NON-suspending use cases.
 */
public abstract class AsyncUseCase<Params, Result> {

    /**
     * Every instance creates its own coroutine scope.
     */
    private final xh.l0_2 scope = xh.m0_2.a(xh.b1_2.b());

    public abstract Result execute(Params params);

    protected final xh.l0_2 getScope() {
        return scope;
    }
}
