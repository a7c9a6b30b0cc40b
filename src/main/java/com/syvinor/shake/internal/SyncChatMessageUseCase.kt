/*
 * Sends a chat message id through the ticket repository on behalf of the stored user, and sends
 * nothing when there is no user id.
 */
package com.syvinor.shake.internal

internal class SyncChatMessageUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository,
) : SuspendUseCase<SyncChatMessageUseCase.Params, Unit>() {

    override suspend fun execute(params: Params?) {
        // Null params still go ahead, with an empty message id.
        val messageId = params?.messageId ?: ""
        val user = userRepository.getUser()
        // This check also covers a null user, because user?.userId is then null.
        if (user?.userId.isNullOrEmpty()) {
            return
        }
        ticketRepository.sendChatMessage(user?.userId ?: "", messageId)
    }

    data class Params(
        val messageId: String,
    )
}
