package com.syvinor.shake.internal;

/**
 * Base class for all suspending use cases.
 */
public abstract class SuspendUseCase<Params, Result> {

    /**
     * Every instance creates its own coroutine scope.
     */
    private final xh.l0_2 scope = xh.m0_2.a(xh.b1_2.b());

    /**
     * This is the compiled form of a suspend function, with the continuation passed as the last
     * parameter.
     */
    public abstract Object execute(Params params, eh.d_2<? super Result> completion);

    protected final xh.l0_2 getScope() {
        return scope;
    }
}
