/*
 * Holds an id and the shown title and description. The id is fixed at construction, while title
 * and description have setters so later steps can rewrite them on the same object.
 */
package com.syvinor.shake.internal.domain.models;

/**
 * A notification as captured, before it is filtered, redacted and stored as a
 * NotificationEventResource.
 */
public class NotificationEvent {
    private int id;
    private String title;
    private String description;

    public NotificationEvent(int id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }

    public int getId() {
        return id;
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
}
