package com.syvinor.shake.internal

/**
 * Registered under the type number 21 passed to VersionTag.
 */
internal class CustomLogComponent(
    val message: String,
    val logLevel: String,
    versionId: Int = -1,
    tag: String = "",
    val onPressed: () -> Unit
) : VersionTag(versionId, 21, tag)
