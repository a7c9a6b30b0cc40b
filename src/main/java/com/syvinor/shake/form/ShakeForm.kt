/*
 * Wraps the ordered, mutable list of components that make up one form, which Gson serializes under
 * "components".
 */
package com.syvinor.shake.form

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class ShakeForm(
    @Expose
    @SerializedName("components")
    var components: MutableList<ShakeFormComponent>
) {

}
