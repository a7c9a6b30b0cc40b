package com.syvinor.shake.internal

// Component type 9
internal class PanelListItem(val items: List<PanelItem>, since: Int = -1, tag: String = "") : VersionTag(since, 9, tag)
