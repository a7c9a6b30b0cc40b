package com.syvinor.shake.internal.domain.models;

import annotations.ApiField;
import annotations.JsonName;

/**
 * Request model for app registration, serialized through the ApiField and JsonName annotations.
 */
public class AppRegister {

    @ApiField
    @JsonName("bundle_id")
    private String bundleId;

    /**
     * Kept as a primitive, so it is always serialized and defaults to false.
     */
    @ApiField
    @JsonName("check_archived")
    private boolean checkArchived;

    @ApiField
    @JsonName("os")
    private String os;

    @ApiField
    @JsonName("platform")
    private String platform;

    public String getBundleId() {
        return bundleId;
    }

    public boolean getCheckArchived() {
        return checkArchived;
    }

    public String getOs() {
        return os;
    }

    public String getPlatform() {
        return platform;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setCheckArchived(boolean checkArchived) {
        this.checkArchived = checkArchived;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

}
