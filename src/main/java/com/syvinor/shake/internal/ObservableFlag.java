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

    public final void toggle() {
        // Flips the current value, so each call makes the flag emit.
        BooleanStateKt.toggle(this.flag);
    }
}
