package com.syvinor.shake.internal

// Component type 20
internal class NotificationEventComponent(val title: String, id: Int = -1, tag: String = "", val onPressed: () -> Unit) : ComponentItem(id, 20, tag)
