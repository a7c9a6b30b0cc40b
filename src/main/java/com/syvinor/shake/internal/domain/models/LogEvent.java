/*
 * A custom log history entry with a level string and a message, tagged LOG at construction and
 * serialized beside the inherited timestamp.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogEvent extends ActivityHistoryEvent {
    @Expose
    @SerializedName("level")
    private String level;

    @Expose
    @SerializedName("message")
    private String message;

    public LogEvent() {
        this.eventType = ActivityHistoryEvent.EventType.LOG;
    }


    public String getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }


    public void setLevel(String level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String format() {
        // For example, timestamp "t", level "INFO" and message "hi" give "t: Level: INFO: hi";
        // null parts print as "null".
        return this.timestamp + ": Level: " + this.level + ": " + this.message;
    }
}
