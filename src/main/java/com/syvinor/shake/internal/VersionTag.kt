package com.syvinor.shake.internal

/**
 * Open so subclasses can add fields to a major, minor and tag triple.
 */
internal open class VersionTag(
    val major: Int,
    val minor: Int,
    val tag: String
)
