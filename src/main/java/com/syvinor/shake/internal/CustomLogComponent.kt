package com.syvinor.shake.internal

/**
 * Registered under the type number 21 passed to VersionTag.
 */
class CustomLogComponent(
    val message: String,
    val logLevel: String,
    val onPressed: () -> Unit,
    versionId: Int = -1,
    tag: String = ""
) : VersionTag(versionId, 21, tag)
