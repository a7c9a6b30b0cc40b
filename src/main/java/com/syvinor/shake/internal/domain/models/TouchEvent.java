package com.syvinor.shake.internal.domain.models;

import serialization.Exposed;
import serialization.FieldName;

/**
 * A user touch on a view. Only className appears in format(); the other fields are kept for
 * serialization.
 */
public class TouchEvent extends ActivityHistoryEvent {

    @Exposed
    @FieldName("class_name")
    private String className;

    @Exposed
    @FieldName("property")
    private String property;

    @Exposed
    @FieldName("property_type")
    private PropertyType propertyType;

    @Exposed
    @FieldName("touch_type")
    private String touchType;

    /**
     * eventType is fixed here, so every instance reports itself as TOUCH.
     */
    public TouchEvent() {
        eventType = EventType.TOUCH;
    }

    @Override
    public String format() {
        return timestamp + ": User started interacting with " + className;
    }

    public String getClassName() {
        return className;
    }

    public String getProperty() {
        return property;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    public String getTouchType() {
        return touchType;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setPropertyType(PropertyType propertyType) {
        this.propertyType = propertyType;
    }

    @Override
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTouchType(String touchType) {
        this.touchType = touchType;
    }

    public enum PropertyType {

        @FieldName("Id")
        ID,

        @FieldName("ContentDescription")
        CONTENT_DESCRIPTION,

        @FieldName("Text")
        TEXT,

        @FieldName("Hint")
        HINT,

        @FieldName("")
        NONE

    }

}
