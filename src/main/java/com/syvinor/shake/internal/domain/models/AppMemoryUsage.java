package com.syvinor.shake.internal.domain.models;

import annotations.ApiField;
import annotations.JsonName;

/**
 * One application memory sample with its time of occurrence.
 */
public class AppMemoryUsage extends TimeOccurred {

    @ApiField
    @JsonName("value")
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
