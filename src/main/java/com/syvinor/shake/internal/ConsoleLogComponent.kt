/*
 * Pairs a log message with a press callback, passing 22 to ComponentItem with the id and tag.
 */
package com.syvinor.shake.internal

internal class ConsoleLogComponent(
    val message: String,
    id: Int = -1,
    tag: String = "",
    val onPressed: () -> Unit
) : ComponentItem(id, 22, tag)
