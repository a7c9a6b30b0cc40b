/*
 * Describes a picker field in a form, with a key, a label given as a resource id or as text, and
 * its list of selectable items.
 */
package com.syvinor.shake.form

import androidx.annotation.Keep

@Keep
class ShakePicker : ShakeFormComponent {

    var key: String = ""
    var label: Int? = null
    var labelValue: String? = null
    /**
     * Starts empty, but each constructor replaces it with the list the caller passes.
     */
    var items: MutableList<ShakePickerItem> = mutableListOf()

    /**
     * Resource-label form; labelValue stays null.
     */
    constructor(key: String, label: Int, items: MutableList<ShakePickerItem>) : super(
        TYPE
    ) {
        this.key = key
        this.label = label
        this.items = items
    }

    /**
     * Text-label form; label stays null.
     */
    constructor(
        key: String,
        labelValue: String?,
        items: MutableList<ShakePickerItem>
    ) : super(TYPE) {
        this.key = key
        this.labelValue = labelValue
        this.items = items
    }

    companion object {
        const val TYPE = "picker"
    }
}
