package com.syvinor.shake;

import androidx.annotation.Keep;

/**
 * Platform and version of the SDK (or of a wrapper around it), sent with reports and the app
 * registration.
 */
@Keep
public class ShakeInfo {
    /**
     * All three fields stay null until their setters are called. versionCode is held as a String,
     * not as a number.
     */
    private String platform;
    private String versionName;
    private String versionCode;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
