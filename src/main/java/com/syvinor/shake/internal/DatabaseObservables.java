package com.syvinor.shake.internal;

/**
 * Each flow starts as false until it is updated elsewhere.
 */
public final class DatabaseObservables {
    private final kotlinx.coroutines.flow.MutableStateFlow<Boolean> chatMessagesChanged;
    private final kotlinx.coroutines.flow.MutableStateFlow<Boolean> chatParticipantsChanged;
    private final kotlinx.coroutines.flow.MutableStateFlow<Boolean> ticketsChanged;
    private final kotlinx.coroutines.flow.MutableStateFlow<Boolean> userChanged;

    public DatabaseObservables() {
        // Assigned in a different order from the field declarations, which has no effect because
        // each flow is independent.
        this.ticketsChanged = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.chatMessagesChanged = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.chatParticipantsChanged = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.userChanged = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> getChatMessagesChanged() {
        return this.chatMessagesChanged;
    }

    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> getChatParticipantsChanged() {
        return this.chatParticipantsChanged;
    }

    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> getTicketsChanged() {
        return this.ticketsChanged;
    }

    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> getUserChanged() {
        return this.userChanged;
    }
}
