/*
 * Has the same six properties and JSON keys as RegisterUserRequest, including metadata under
 * metadata_, so a change to one wire format likely needs the same change here.
 */
package com.syvinor.shake.internal.data.api.models

import com.syvinor.shake.internal.FieldAnnotation
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each property is a nullable var defaulting to null, so an instance can be built empty and filled
 * in field by field.
 */
data class UpdateUserRequest(
    @Expose
    @SerializedName("end_user_id")
    var endUserId: String? = null,

    @Expose
    @SerializedName("metadata_")
    @FieldAnnotation
    var metadata: Map<String, String>? = null,

    @Expose
    @SerializedName("device_token")
    var token: String? = null,

    @Expose
    @SerializedName("bundle_id")
    var bundleId: String? = null,

    @Expose
    @SerializedName("os")
    var os: String? = null,

    @Expose
    @SerializedName("platform")
    var platform: String? = null
)
