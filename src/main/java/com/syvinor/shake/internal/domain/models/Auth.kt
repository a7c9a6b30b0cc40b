package com.syvinor.shake.internal.domain.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Access token response; expiresIn is in seconds.
 */
data class Auth(
    @Expose
    @SerializedName("access_token")
    var accessToken: String? = null,

    @Expose
    @SerializedName("expires_in")
    var expiresIn: Int? = null
)
