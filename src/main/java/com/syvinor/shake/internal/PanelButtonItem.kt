package com.syvinor.shake.internal

// Component type 20
internal class PanelButtonItem(val title: String, val onPressed: () -> Unit, since: Int = -1, tag: String = "") : Component(since, 20, tag)
