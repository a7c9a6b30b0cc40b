package com.syvinor.shake.internal.domain.models;

import annotations.ApiField;
import annotations.JsonName;

import java.io.Serializable;
import java.util.List;

/**
 * Snapshot of device metric histories, each list serialized under its own JSON key. The lists are
 * stored as passed, and the class has no accessors.
 */
public class BlackBox implements Serializable {

    @ApiField
    @JsonName("memory_usage_history")
    private final List<MemoryUsage> memoryUsages;

    @ApiField
    @JsonName("application_memory_usage_history")
    private final List<AppMemoryUsage> appMemoryUsages;

    @ApiField
    @JsonName("disk_space_usage_history")
    private final List<DiskUsage> diskUsages;

    @ApiField
    @JsonName("battery_usage_history")
    private final List<BatteryUsage> batteryUsages;

    @ApiField
    @JsonName("network_usage_history")
    private final List<NetworkUsage> networkUsages;

    @ApiField
    @JsonName("device_orientation_history")
    private final List<Orientation> orientations;

    public BlackBox(List<MemoryUsage> memoryUsages, List<AppMemoryUsage> appMemoryUsages,
                    List<DiskUsage> diskUsages, List<BatteryUsage> batteryUsages,
                    List<NetworkUsage> networkUsages, List<Orientation> orientations) {
        this.memoryUsages = memoryUsages;
        this.appMemoryUsages = appMemoryUsages;
        this.diskUsages = diskUsages;
        this.batteryUsages = batteryUsages;
        this.networkUsages = networkUsages;
        this.orientations = orientations;
    }
}
