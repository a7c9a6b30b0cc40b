package com.syvinor.shake.internal;

/**
 * Each flow starts as false until it is updated elsewhere.
 */
public final class VisibilityState {
    private final kotlinx.coroutines.flow.MutableStateFlow<Boolean> homeVisibleFlow;
    private final kotlinx.coroutines.flow.MutableStateFlow<Boolean> chatVisibleFlow;
    private final kotlinx.coroutines.flow.MutableStateFlow<Boolean> shakeEnabledFlow;
    private final kotlinx.coroutines.flow.MutableStateFlow<Boolean> sendingFlow;

    public VisibilityState() {
        // Assigned in a different order from the field declarations, which has no effect because
        // each flow is independent.
        this.shakeEnabledFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.homeVisibleFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.chatVisibleFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.sendingFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> getHomeVisibleFlow() {
        return this.homeVisibleFlow;
    }

    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> getChatVisibleFlow() {
        return this.chatVisibleFlow;
    }

    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> getShakeEnabledFlow() {
        return this.shakeEnabledFlow;
    }

    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> getSendingFlow() {
        return this.sendingFlow;
    }
}
