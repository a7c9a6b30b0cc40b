package com.syvinor.shake.internal.data.api.models

/**
 * Response of a read request; its content is not used.
 */
class ReadTicketResponse
