package com.syvinor.shake.internal.domain.models;

import serialization.Exposed;
import serialization.FieldName;

import java.io.Serializable;

/**
 * Base class for timestamped samples. Subclass constructors assign timeOccurred directly; this
 * class does not check its format.
 */
abstract public class TimeOccurred implements Serializable {

    @Exposed
    @FieldName("time_occurred")
    protected String timeOccurred;

    public String getTimeOccurred() {
        return timeOccurred;
    }

    public void setTimeOccurred(String timeOccurred) {
        this.timeOccurred = timeOccurred;
    }

}
