package com.syvinor.shake.internal.domain.models;

import serialization.Exposed;
import serialization.FieldName;

/**
 * Network sample stamped with the time it was seen.
 */
public class NetworkUsage extends TimeOccurred {

    @Exposed
    @FieldName("network_name")
    private String networkName;

    @Exposed
    @FieldName("network_type")
    private String networkType;

    /**
     * The constructor takes networkType before networkName, the reverse of the field order, so
     * swapped arguments still compile.
     */
    public NetworkUsage(String networkType, String networkName, String timeOccurred) {
        this.networkType = networkType;
        this.networkName = networkName;
        this.timeOccurred = timeOccurred;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }
}
