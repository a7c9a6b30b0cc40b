package com.syvinor.shake.internal.domain.models

/**
 * A chat participant; role "MOBILE_SDK" is the app user, other roles are support agents.
 */
data class ChatParticipant(
    var id: String? = null,
    var name: String? = null,
    var role: String? = null
)
