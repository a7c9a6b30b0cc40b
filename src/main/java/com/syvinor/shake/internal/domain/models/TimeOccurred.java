/*
 * Base for timestamped records: subclasses assign the protected timeOccurred string directly in
 * their constructors, and Gson writes it under time_occurred for every subclass.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

abstract public class TimeOccurred implements Serializable {

    @Expose
    @SerializedName("time_occurred")
    protected String timeOccurred;

    public String getTimeOccurred() {
        return timeOccurred;
    }

    public void setTimeOccurred(String timeOccurred) {
        this.timeOccurred = timeOccurred;
    }

}
