package com.syvinor.shake.internal

import android.text.InputType

/**
 * Every input passes 1 as the ComponentItem view type; errorCount defaults to 10000, not
 * null like the other limits.
 */
internal class InputComponent(
    var key: String = "",
    var maxLength: Int? = null,
    var title: String? = null,
    var titleRes: Int? = null,
    var text: String = "",
    var enabled: Boolean = true,
    var minLines: Int? = null,
    var maxLines: Int? = null,
    var inputType: Int = InputType.TYPE_CLASS_TEXT,
    var errorCount: Int? = 10000,
    var required: Boolean = false,
    var onTextChanged: ((String) -> Unit)? = null,
    var validator: ((text: String) -> Boolean)? = null,
    var onValidityChanged: ((Boolean) -> Unit)? = null,

    id: Int = -1,
    tag: String = ""
) :
    ComponentItem(
        id,
        1,
        tag
    )
