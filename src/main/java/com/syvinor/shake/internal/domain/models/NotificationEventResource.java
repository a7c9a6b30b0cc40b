/*
 * The constructor tags the entry as a NOTIFICATION event. Gson writes title and description under
 * those names next to the fields inherited from ActivityHistoryEvent. format joins the inherited
 * timestamp with both texts into one line.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * History entry for a notification shown by the app.
 */
public class NotificationEventResource extends ActivityHistoryEvent {
    /**
     * Expose includes the field when Gson is set to skip fields without it.
     */
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    public NotificationEventResource() {
        this.eventType = ActivityHistoryEvent.EventType.NOTIFICATION;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * String concatenation prints a null timestamp, title or description as "null".
     */
    public String format() {
        // For example, "12:00: Notification: Title: Description".
        return this.timestamp + ": Notification: " + this.title + ": " + this.description;
    }
}
