package com.syvinor.shake.actions

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

/**
 * Predefined home action for submitting.
 *
 * You can optionally customize the action title/subtitle/icon.
 */
@Keep
class ShakeHomeSubmitAction : ShakeHomeAction {
    /**
     * Both overloads default every argument, so a bare call would be ambiguous; this constructor
     * resolves it.
     */
    constructor() : super()

    /**
     * Create a submit action using resources.
     */
    constructor(title: Int? = null, subtitle: Int? = null, icon: Int? = null) :
            super(title = title, subtitle = subtitle, icon = icon, handler = null)

    /**
     * Create a submit action using direct values.
     */
    constructor(title: String? = null, subtitle: String? = null, icon: Drawable? = null) :
            super(titleValue = title, subtitleValue = subtitle, iconValue = icon, handler = null)
}
