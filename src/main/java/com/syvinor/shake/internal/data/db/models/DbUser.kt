/*
 * Holds a user whose id defaults to 1, with a mutable string metadata map and isSynced false.
 */
package com.syvinor.shake.internal.data.db.models

data class DbUser(

    var id: Int = 1,

    var userId: String? = null,

    var endUserId: String = "",

    var metadata: MutableMap<String, String> = HashMap(),

    var isSynced: Boolean = false

)
