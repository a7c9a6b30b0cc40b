package com.syvinor.shake.internal.domain.models;

import annotations.ApiField;
import annotations.JsonName;

/**
 * One disk usage sample taken at the given time.
 */
public class DiskUsage extends TimeOccurred {

    @ApiField
    @JsonName("value")
    private long diskUsage;

    public DiskUsage(long diskUsage, String timeOccurred) {
        this.diskUsage = diskUsage;
        this.timeOccurred = timeOccurred;
    }

    public long getDiskUsage() {
        return diskUsage;
    }

    public void setDiskUsage(long diskUsage) {
        this.diskUsage = diskUsage;
    }
}
