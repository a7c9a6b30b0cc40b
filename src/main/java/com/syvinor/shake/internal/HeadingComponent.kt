package com.syvinor.shake.internal

/**
 * Type id 11 ties this component to HeadingViewHolder in HistoryAdapter; a null iconId means no
 * icon.
 */
internal class HeadingComponent(
    private val iconId: Int? = null,
    private val text: String = "",
    id: Int = -1,
    tag: String = "",
) : VersionTag(id, 11, tag) {

    fun getText(): String {
        return text
    }

    fun getIconId(): Int? {
        return iconId
    }
}
