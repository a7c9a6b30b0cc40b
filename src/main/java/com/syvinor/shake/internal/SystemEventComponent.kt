package com.syvinor.shake.internal

// Component type 19
internal class SystemEventComponent(val title: String, id: Int = -1, tag: String = "", val onPressed: () -> Unit) : VersionTag(id, 19, tag)
