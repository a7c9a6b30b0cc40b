package com.syvinor.shake.internal.domain.models;

import annotations.ApiField;
import annotations.JsonName;

/**
 * One device memory sample taken at the given time.
 */
public class MemoryUsage extends TimeOccurred {

    @ApiField
    @JsonName("value")
    private double memory;

    public MemoryUsage(double memory, String timeOccurred) {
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
