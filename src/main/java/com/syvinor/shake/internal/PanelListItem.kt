package com.syvinor.shake.internal

// Component type 9
internal class PanelListItem(val items: List<PanelItem>, id: Int = -1, tag: String = "") : ComponentItem(id, 9, tag)
