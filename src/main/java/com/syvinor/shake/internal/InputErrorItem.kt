package com.syvinor.shake.internal

/**
 * Passes 5 as the view type; -1 is the default id.
 */
internal class InputErrorItem(val errorRes: Int? = null, val enabled: Boolean = false, id: Int = -1): ComponentItem(id, 5, "")
