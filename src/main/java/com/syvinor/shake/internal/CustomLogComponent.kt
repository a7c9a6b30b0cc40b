package com.syvinor.shake.internal

/**
 * Registered under the type number 21 passed to ComponentItem.
 */
internal class CustomLogComponent(
    val message: String,
    val logLevel: String,
    id: Int = -1,
    tag: String = "",
    val onPressed: () -> Unit
) : ComponentItem(id, 21, tag)
