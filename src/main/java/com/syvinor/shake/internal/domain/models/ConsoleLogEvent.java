/*
 * A history entry for one console message, tagged CONSOLE_LOG at construction and serialized with
 * its message and the inherited timestamp.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsoleLogEvent extends ActivityHistoryEvent {
    @Expose
    @SerializedName("message")
    private String message;

    public ConsoleLogEvent() {
        this.eventType = ActivityHistoryEvent.EventType.CONSOLE_LOG;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String format() {
        // For example, "10:01" and "started" give "10:01: started"; null parts print as "null".
        return this.timestamp + ": " + this.message;
    }
}
