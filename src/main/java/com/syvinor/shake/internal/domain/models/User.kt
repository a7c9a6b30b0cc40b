/*
 * Holds one user record with identifiers, string metadata and a sync flag.
 */
package com.syvinor.shake.internal.domain.models

import java.util.HashMap

internal data class User(
    var id: Int = 1,
    var userId: String? = null,
    var endUserId: String = "",
    var metadata: Map<String, String> = HashMap(),
    var isSynced: Boolean = false
)
