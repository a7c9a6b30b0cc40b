/*
 * A time-stamped reading of app memory use: a double serialized under "value", with the occurrence
 * time inherited from TimeOccurred.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppMemoryUsage extends TimeOccurred {

    @Expose
    @SerializedName("value")
    private double memory;

    public AppMemoryUsage(double memory, String timeOccurred) {
        this.memory = memory;
        this.timeOccurred = timeOccurred;
    }

    public double getMemory() {
        return memory;
    }

    public void setMemory(double memory) {
        this.memory = memory;
    }
}
