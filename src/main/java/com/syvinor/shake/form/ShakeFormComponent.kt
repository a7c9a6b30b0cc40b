/*
 * Base of the form components: each carries a type string, which Gson writes under "type", and an
 * id drawn from IdGenerator unless passed in.
 */
package com.syvinor.shake.form

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvinor.shake.internal.utils.IdGenerator

@Keep
open class ShakeFormComponent(
    @Expose
    @SerializedName("type")
    val type: String,
    val id: Int = IdGenerator.generateId()
)
