/*
 * Bundles six histories of device samples (memory, app memory, disk, battery, network and
 * orientation), each serialized under its own *_history key. The fields are final, set once in the
 * constructor, and have no getters, so this class does not expose them itself. The lists are kept
 * by reference, so later changes to them by the caller show up in what is serialized.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BlackBox implements Serializable {

    @Expose
    @SerializedName("memory_usage_history")
    private final List<MemoryUsage> memoryUsages;

    @Expose
    @SerializedName("application_memory_usage_history")
    private final List<AppMemoryUsage> appMemoryUsages;

    @Expose
    @SerializedName("disk_space_usage_history")
    private final List<DiskUsage> diskUsages;

    @Expose
    @SerializedName("battery_usage_history")
    private final List<BatteryUsage> batteryUsages;

    @Expose
    @SerializedName("network_usage_history")
    private final List<NetworkUsage> networkUsages;

    @Expose
    @SerializedName("device_orientation_history")
    private final List<Orientation> orientations;

    /**
     * Arguments come in the same order as the fields. Null lists are stored as null, with no
     * replacement.
     */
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
