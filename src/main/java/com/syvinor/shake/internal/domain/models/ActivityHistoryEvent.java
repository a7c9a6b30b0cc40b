/*
 * Base type for history entries. It holds a timestamp serialized under "timestamp" and a type tag
 * that each subclass sets in its constructor. Entries are ordered by comparing their timestamp
 * strings.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class ActivityHistoryEvent implements Comparable<ActivityHistoryEvent>, Serializable {

    protected EventType eventType;

    @Expose
    @SerializedName("timestamp")
    protected String timestamp;


    @Override
    public int compareTo(ActivityHistoryEvent o) {
        // The comparison is lexicographic on strings, so it matches time order only when all
        // timestamps share a sortable format. A null timestamp on either side throws
        // NullPointerException.
        return getTimestamp().compareTo(o.getTimestamp());
    }

    public EventType getActivityHistoryEventType() {
        return eventType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public abstract String format();

    public enum EventType {
        TOUCH,
        LOG,
        NOTIFICATION,
        NETWORK_REQUEST,
        SYSTEM,
        CONSOLE_LOG,
        VIEW_CONTROLLER_HISTORY
    }
}
