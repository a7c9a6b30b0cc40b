package com.syvinor.shake.internal;

/**
 * Each flow starts as false until it is updated elsewhere.
 */
public final class VisibilityState {
    private final ai.m_2<Boolean> homeVisibleFlow;
    private final ai.m_2<Boolean> chatVisibleFlow;
    private final ai.m_2<Boolean> shakeEnabledFlow;
    private final ai.m_2<Boolean> sendingFlow;

    public VisibilityState() {
        // Assigned in a different order from the field declarations, which has no effect because
        // each flow is independent.
        this.shakeEnabledFlow = ai.s_2.a(Boolean.FALSE);
        this.homeVisibleFlow = ai.s_2.a(Boolean.FALSE);
        this.chatVisibleFlow = ai.s_2.a(Boolean.FALSE);
        this.sendingFlow = ai.s_2.a(Boolean.FALSE);
    }

    public final ai.m_2<Boolean> getHomeVisibleFlow() {
        return this.homeVisibleFlow;
    }

    public final ai.m_2<Boolean> getChatVisibleFlow() {
        return this.chatVisibleFlow;
    }

    public final ai.m_2<Boolean> getShakeEnabledFlow() {
        return this.shakeEnabledFlow;
    }

    public final ai.m_2<Boolean> getSendingFlow() {
        return this.sendingFlow;
    }
}
