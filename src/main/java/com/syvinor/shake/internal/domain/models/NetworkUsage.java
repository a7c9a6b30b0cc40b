/*
 * Records which network was in use and when, as a Gson-serializable entry whose exposed fields are
 * written under snake_case keys next to the inherited time_occurred key.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NetworkUsage extends TimeOccurred {

    @Expose
    @SerializedName("network_name")
    private String networkName;

    @Expose
    @SerializedName("network_type")
    private String networkType;

    /**
     * The type comes before the name, which is the reverse of the field order, so callers must
     * pass arguments in this order; both strings are stored as given, without checks.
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
