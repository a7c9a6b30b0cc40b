package com.syvinor.shake.internal

// Component type 19
internal class SystemEventComponent(val title: String, since: Int = -1, tag: String = "", val onPressed: () -> Unit) : VersionTag(since, 19, tag)
