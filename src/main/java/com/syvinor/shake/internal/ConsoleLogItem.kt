package com.syvinor.shake.internal

/**
 * Passes 13 as the second tag value; expanded and selected stay mutable for view state.
 */
class ConsoleLogItem(
    val text: String = "",
    val time: String = "",
    var expanded: Boolean = false,
    var selected: Boolean = false,
    version: Int = -1,
    tag: String = ""
) : VersionTag(version, 13, tag)
