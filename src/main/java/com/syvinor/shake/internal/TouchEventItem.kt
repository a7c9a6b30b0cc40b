/*
 * Component item with a message, an icon and a press callback; the message is writable only inside
 * this class.
 */
package com.syvinor.shake.internal

internal class TouchEventItem(
    message: String,
    val iconRes: Int,
    id: Int = -1,
    tag: String = "",
    val onPressed: () -> Unit
) : ComponentItem(id, 17, tag) {

    var message = message
        private set
}
