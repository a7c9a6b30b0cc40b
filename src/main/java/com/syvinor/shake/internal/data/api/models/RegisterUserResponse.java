/*
 * Holds the fields Gson fills from a user registration reply: end_user_id, id and a string map
 * under metadata_. There are plain getters and setters and no validation.
 */
package com.syvinor.shake.internal.data.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Response model for user registration; field names map to JSON keys through SerializedName.
 */
public final class RegisterUserResponse {

    @SerializedName("end_user_id")
    @Expose
    private String endUserId;

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * The JSON key has a trailing underscore. When the key is absent, Gson leaves this map null,
     * and getMetadata returns that null as is.
     */
    @SerializedName("metadata_")
    @Expose
    private Map<String, String> metadata;

    public final String getEndUserId() {
        return this.endUserId;
    }

    public final String getId() {
        return this.id;
    }

    public final Map<String, String> getMetadata() {
        return this.metadata;
    }

    public final void setEndUserId(String endUserId) {
        this.endUserId = endUserId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

}
