package com.syvinor.shake.internal

internal class ButtonComponent(
    message: String,
    val id: Int,
    val onPressed: () -> Unit,
    majorVersion: Int = -1,
    tag: String = ""
) : VersionTag(majorVersion, 17, tag) {

    /**
     * Set only from inside the class; outside code can read the message but never change it.
     */
    var message = message
        private set
}
