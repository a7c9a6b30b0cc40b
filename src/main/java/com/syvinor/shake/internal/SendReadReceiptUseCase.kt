/*
 * Sends a read receipt for a ticket on behalf of the stored user, and does nothing when there is
 * no user or user id.
 */
package com.syvinor.shake.internal

internal class SendReadReceiptUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : SuspendUseCase<SendReadReceiptUseCase.Params, Unit>() {

    data class Params(
        val ticketId: String
    )

    override suspend fun execute(params: Params?) {
        val ticketId = params?.ticketId ?: ""
        val user = userRepository.getUser() ?: return
        val userId = user.userId
        /**
         * Null and empty ids both stop here, before any repository call.
         */
        if (userId.isNullOrEmpty()) return
        ticketRepository.sendReadReceipt(userId, ticketId)
    }
}
