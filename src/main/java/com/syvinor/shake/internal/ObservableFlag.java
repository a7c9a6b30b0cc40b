package com.syvinor.shake.internal;

/**
 * Wraps a boolean state that starts as false.
 */
public final class ObservableFlag {
    private final ai.m_2<Boolean> flag;

    public ObservableFlag() {
        this.flag = ai.s_2.a(Boolean.FALSE);
    }

    public final ai.m_2<Boolean> getFlag() {
        return this.flag;
    }

    public final void reset() {
        // Flips the current value rather than setting it to false.
        BooleanStateKt.toggle(this.flag);
    }
}
