/*
 * Builds app lifecycle events for the activity history. The static factories pick one of three
 * state strings and stamp the current time, and format renders the event as a readable line. The
 * no-argument constructor marks each instance as a system event, so the factories and any code
 * using that constructor get the right type.
 */
package com.syvinor.shake.internal.domain.models;

import com.syvinor.shake.internal.utils.TimeUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SystemEvent extends ActivityHistoryEvent {

    /**
     * These strings are stored as the state verbatim, so a background event formats as
     * "<timestamp>: App onPause".
     */
    public static final String STATE_FOREGROUND = "onResume";
    public static final String STATE_BACKGROUND = "onPause";
    public static final String STATE_APP_LAUNCHED = "onCreate";

    @Expose
    @SerializedName("state")
    private String state;

    public static SystemEvent buildAppLaunchedSystemEvent() {
        return buildSystemEvent(STATE_APP_LAUNCHED);
    }

    public static SystemEvent buildBackgroundSystemEvent() {
        return buildSystemEvent(STATE_BACKGROUND);
    }

    public static SystemEvent buildForegroundSystemEvent() {
        return buildSystemEvent(STATE_FOREGROUND);
    }

    /**
     * Shared by all three factories; the timestamp is taken when the event is built, not when it
     * is later stored or sent.
     */
    private static SystemEvent buildSystemEvent(String state) {
        SystemEvent systemEvent = new SystemEvent();
        systemEvent.setState(state);
        systemEvent.setTimestamp(TimeUtils.currentTimestamp());
        return systemEvent;
    }

    public SystemEvent() {
        eventType = EventType.SYSTEM;
    }

    @Override
    public String format() {
        return timestamp + ": App " + state;
    }

    public String getState() {
        return state;
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
