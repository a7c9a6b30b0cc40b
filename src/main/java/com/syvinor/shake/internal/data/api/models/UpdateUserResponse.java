package com.syvinor.shake.internal.data.api.models;

import annotations.ApiField;
import annotations.JsonName;

import java.util.Map;

/**
 * Response model for a user update, with the same shape and JSON keys as RegisterUserResponse.
 */
public final class UpdateUserResponse {

    @JsonName("end_user_id")
    @ApiField
    private String endUserId;

    @JsonName("id")
    @ApiField
    private String id;

    /**
     * The JSON key carries a trailing underscore, "metadata_", and must match the server exactly.
     */
    @JsonName("metadata_")
    @ApiField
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
