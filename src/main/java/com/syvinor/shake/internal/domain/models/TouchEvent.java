/*
 * Describes a user touch on a UI element for the activity history: the element's class name, one
 * identifying property with its kind, and the touch type. The no-argument constructor sets the
 * event type to touch, and the other fields are filled through setters afterwards. format uses
 * only the timestamp and class name.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TouchEvent extends ActivityHistoryEvent {

    @Expose
    @SerializedName("class_name")
    private String className;

    @Expose
    @SerializedName("property")
    private String property;

    /**
     * Gson writes this enum by each constant's SerializedName, so CONTENT_DESCRIPTION appears as
     * ContentDescription and is read back from that same name.
     */
    @Expose
    @SerializedName("property_type")
    private PropertyType propertyType;

    @Expose
    @SerializedName("touch_type")
    private String touchType;

    public TouchEvent() {
        eventType = EventType.TOUCH;
    }

    @Override
    public String format() {
        // For className Button this gives "<timestamp>: User started interacting with Button"; a
        // className that was never set prints as null.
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

        @SerializedName("Id")
        ID,

        @SerializedName("ContentDescription")
        CONTENT_DESCRIPTION,

        @SerializedName("Text")
        TEXT,

        @SerializedName("Hint")
        HINT,

        @SerializedName("")
        NONE

    }

}
