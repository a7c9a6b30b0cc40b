package com.syvinor.shake.internal.domain.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A form field sent with a report, such as the title: type "title", label "Title".
 */
data class CustomField(
    @Expose
    @SerializedName("type")
    var type: String? = null,

    @Expose
    @SerializedName("label")
    var label: String? = null,

    @Expose
    @SerializedName("value")
    var value: String? = null
) : Serializable
