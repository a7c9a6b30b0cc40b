/*
 * Holds a ticket's details as nullable strings, plus a syncedRead integer that starts at zero.
 */
package com.syvinor.shake.internal.data.db.models

data class DbTicket (

    var id: String? = null,

    var screenshot: String? = null,

    var time: String? = null,

    var title: String? = null,

    var type: String? = null,

    var lastActivity: String? = null,

    var syncedRead: Int = 0

)
