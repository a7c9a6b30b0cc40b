package com.syvinor.shake.internal

// Component type 19
internal class PanelActionItem(val title: String, val onPressed: () -> Unit, since: Int = -1, tag: String = "") : Component(since, 19, tag)
