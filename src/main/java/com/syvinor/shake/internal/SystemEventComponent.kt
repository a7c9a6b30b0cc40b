package com.syvinor.shake.internal

// Component type 19
internal class SystemEventComponent(val title: String, id: Int = -1, tag: String = "", val onPressed: () -> Unit) : ComponentItem(id, 19, tag)
