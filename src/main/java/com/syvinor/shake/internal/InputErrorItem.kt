package com.syvinor.shake.internal

/**
 * Passes 5 as the second tag value; -1 is the default version.
 */
internal class InputErrorItem(val errorRes: Int? = null, val enabled: Boolean = false, version: Int = -1): VersionTag(version, 5, "")
