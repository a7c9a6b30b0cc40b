package com.syvinor.shake.internal.domain.models.deviceinfo;

/**
 * Network types reported by name; mobile networks are reported by their numeric subtype instead.
 */
public enum NetworkType {
    OFFLINE("offline"),
    WIFI("wifi");

    private final String value;

    NetworkType(String value) {
        this.value = value;
    }

    /**
     * The lowercase name that is reported, such as "wifi".
     */
    public String getValue() {
        return value;
    }
}
