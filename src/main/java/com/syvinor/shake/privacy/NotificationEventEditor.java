/*
 * Copies a notification event's id, title and description into mutable fields that chained setters
 * change. build then makes a new event from whatever the fields hold at that moment, and the
 * source event is never changed.
 */
package com.syvinor.shake.privacy;

import androidx.annotation.Keep;

import com.syvinor.shake.internal.domain.models.NotificationEvent;

/**
 * Mutable copy of an existing NotificationEvent. Edit its fields, then build() returns a new
 * instance.
 */
@Keep
public class NotificationEventEditor {
    private int id;
    private String title;
    private String description;

    /**
     * A null event leaves id at 0 and title and description null, so build then returns an event
     * with those defaults.
     */
    public NotificationEventEditor(NotificationEvent notificationEvent) {
        if (notificationEvent != null) {
            this.id = notificationEvent.getId();
            this.title = notificationEvent.getTitle();
            this.description = notificationEvent.getDescription();
        }
    }

    public NotificationEvent build() {
        return new NotificationEvent(id, title, description);
    }

    public int getId() {
        return id;
    }

    public NotificationEventEditor setId(int id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public NotificationEventEditor setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public NotificationEventEditor setDescription(String description) {
        this.description = description;
        return this;
    }
}
