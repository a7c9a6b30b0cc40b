/*
 * Describes one option in a picker: a key, plus text and an icon that come either as resource ids
 * or as direct values, and an optional tag.
 */
package com.syvinor.shake.form

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
class ShakePickerItem {
    var key: String = ""
    var text: Int? = null
    var icon: Int? = null
    var textValue: String? = null
    var iconValue: Drawable? = null
    var tag: String? = null

    /**
     * Resource form: textValue and iconValue stay null, and the icon may be omitted.
     */
    constructor(key: String, text: Int, icon: Int? = null, tag: String? = null) {
        this.key = key
        this.text = text
        this.icon = icon
        this.tag = tag
    }

    /**
     * Direct-value form: text and icon stay null, and textValue may itself be null.
     */
    constructor(key: String, textValue: String?, iconValue: Drawable? = null, tag: String? = null) {
        this.key = key
        this.textValue = textValue
        this.iconValue = iconValue
        this.tag = tag
    }
}
