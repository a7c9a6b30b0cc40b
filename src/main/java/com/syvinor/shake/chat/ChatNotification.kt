/*
 * Holds one chat notification's id, user id, title and message, each empty by default, plus a
 * string key constant for each field.
 */
package com.syvinor.shake.chat

import androidx.annotation.Keep

@Keep
data class ChatNotification(
    var id: String = "",
    var userId: String = "",
    var title: String = "",
    var message: String = ""
) {
    @Keep
    companion object {
        /**
         * The key for id is ticket_id, and the key for userId is user_id.
         */
        const val ID = "ticket_id"
        const val TITLE = "ticket_title"
        const val MESSAGE = "message"
        const val USER = "user_id"
    }
}
