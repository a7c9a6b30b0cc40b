package com.syvinor.shake.internal;

/**
 * Wraps a boolean state that starts as false.
 */
public final class ObservableFlag {
    private final kotlinx.coroutines.flow.MutableStateFlow<Boolean> flag;

    public ObservableFlag() {
        this.flag = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> getFlag() {
        return this.flag;
    }

    public final void reset() {
        // Flips the current value rather than setting it to false.
        BooleanStateKt.toggle(this.flag);
    }
}
