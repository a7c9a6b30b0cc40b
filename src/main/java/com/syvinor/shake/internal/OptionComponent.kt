package com.syvinor.shake.internal

import androidx.annotation.StringRes

/**
 * Option item with a label string resource and a press action; it passes its id, its tag and 6 to
 * ComponentItem.
 */
internal class OptionComponent(
    @StringRes val textRes: Int,
    val onPressed: () -> Unit,
    id: Int,
    tag: String,
) : ComponentItem(id, 6, tag)
