package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of a file upload: where the uploaded file can be found.
 */
public final class RemoteUrl {

    /**
     * Filled by Gson from the response; with no setter, it stays null unless parsed.
     */
    @Expose
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
