/*
 * Holds a chat participant's id, name and role, each a nullable string defaulting to null.
 */
package com.syvinor.shake.internal.data.db.models

data class DbChatParticipant(

    var id: String? = null,

    var name: String? = null,

    var role: String? = null

)
