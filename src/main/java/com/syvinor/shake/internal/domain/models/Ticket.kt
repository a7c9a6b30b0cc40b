package com.syvinor.shake.internal.domain.models

/**
 * A ticket as the UI shows it; timeFrame is the displayed age, such as "5d".
 */
data class Ticket(
    var id: String? = null,
    var screenshot: String? = null,
    var timeFrame: String? = null,
    var timestamp: String? = null,
    var title: String? = null,
    var type: String? = null,
    var read: Boolean = false
)
