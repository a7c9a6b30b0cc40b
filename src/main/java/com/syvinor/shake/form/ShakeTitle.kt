/*
 * Describes a title field in a form, with the same key, label, initial value and required flag
 * that the text input uses, tagged "title".
 */
package com.syvinor.shake.form

import androidx.annotation.Keep

@Keep
class ShakeTitle : ShakeFormComponent {

    var key = ""
    var label: Int? = null
    var labelValue: String? = null
    var initialValue: String = ""
    var required: Boolean = false

    /**
     * Resource-label form; labelValue stays null, and by default the field is empty and not
     * required.
     */
    constructor(key: String, label: Int, initialValue: String = "", required: Boolean = false) : super(
        TYPE
    ) {
        this.key = key
        this.label = label
        this.initialValue = initialValue
        this.required = required
    }

    /**
     * Text-label form; label stays null, and labelValue may be null.
     */
    constructor(
        key: String,
        labelValue: String?,
        initialValue: String = "",
        required: Boolean = false
    ) : super(TYPE) {
        this.key = key
        this.labelValue = labelValue
        this.initialValue = initialValue
        this.required = required
    }

    companion object {
        const val TYPE = "title"
    }
}
