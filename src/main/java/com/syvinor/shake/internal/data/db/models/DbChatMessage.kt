/*
 * Holds one chat message as mutable properties with defaults; synced, failed and read are integers
 * starting at zero.
 */
package com.syvinor.shake.internal.data.db.models

data class DbChatMessage(

    var id: String? = null,

    var body: String? = null,

    var synced: Int = 0,

    var failed: Int = 0,

    var read: Int = 0,

    var ticketId : String? = null,

    var timestamp : String? = null,

    var senderId : String? = null

)
