package com.syvinor.shake.actions

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

/**
 * Generic home action with custom title, subtitle, icon and handler.
 */
@Keep
open class ShakeHomeAction {
    /**
     * Action title resource id.
     */
    var title: Int? = null

    /**
     * Action subtitle resource id.
     */
    var subtitle: Int? = null

    /**
     * Action icon resource id.
     */
    var icon: Int? = null

    /**
     * Callback of the action.
     */
    var handler: (() -> Unit)? = null

    /**
     * Direct values sit beside the resource ids; each constructor sets only one group, so the
     * other group stays null.
     */
    var titleValue: String? = null
    var subtitleValue: String? = null
    var iconValue: Drawable? = null

    /**
     * The no-argument form leaves every field null, including the handler.
     */
    constructor()

    /**
     * Create an action using resource ids.
     */
    constructor(title: Int? = null, subtitle: Int? = null, icon: Int? = null, handler: (() -> Unit)?) {
        this.title = title
        this.subtitle = subtitle
        this.icon = icon
        this.handler = handler
    }

    /**
     * Create an action using direct string/drawable values.
     */
    constructor(titleValue: String?, subtitleValue: String?, iconValue: Drawable?, handler: (() -> Unit)?) {
        this.titleValue = titleValue
        this.subtitleValue = subtitleValue
        this.iconValue = iconValue
        this.handler = handler
    }

}
