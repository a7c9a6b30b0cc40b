package com.syvinor.shake.internal

// Component type 20
internal class NotificationEventComponent(val title: String, since: Int = -1, tag: String = "", val onPressed: () -> Unit) : VersionTag(since, 20, tag)
