package com.syvinor.shake.internal

/**
 * Type id 11 ties this component to HeadingViewHolder in HistoryAdapter; a null textRes means the
 * plain text is shown.
 */
internal class HeadingComponent(
    private val textRes: Int? = null,
    private val text: String = "",
    id: Int = -1,
    tag: String = "",
) : ComponentItem(id, 11, tag) {

    fun getText(): String {
        return text
    }

    fun getTextRes(): Int? {
        return textRes
    }
}
