package com.syvinor.shake.internal

/**
 * A chat bubble. Consecutive bubbles of the same type sent in the same minute share a groupKey and
 * form one run.
 */
internal abstract class ChatItem(val time: String?, id: Int, type: Int, tag: String) :
    ComponentItem(id, type, tag) {

    /**
     * A null time becomes the text null, so timeless items of one type group together.
     */
    val groupKey: String
        get() = "$viewType ${time?.take(16)}"
}
