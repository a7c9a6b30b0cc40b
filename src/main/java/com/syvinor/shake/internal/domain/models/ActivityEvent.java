/*
 * A history entry saying which screen became the top view, with a method string stored alongside.
 * The constructor fixes its type to VIEW_CONTROLLER_HISTORY. The screen is serialized under
 * view_controller.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityEvent extends ActivityHistoryEvent {

    @Expose
    @SerializedName("view_controller")
    private String activity;

    @Expose
    @SerializedName("method")
    private String method;

    public ActivityEvent() {
        this.eventType = ActivityHistoryEvent.EventType.VIEW_CONTROLLER_HISTORY;
    }

    public String getActivity() {
        return activity;
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    @Override
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public String format() {
        // For example, timestamp "12:00" and activity "MainActivity" give "12:00: MainActivity
        // became a top view". Null fields print as "null", and method is left out of the text.
        return this.timestamp + ": " + this.activity + " became a top view";
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
