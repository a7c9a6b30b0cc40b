/*
 * Disconnects the chat socket only when the stored user has a non-empty user id; otherwise the
 * call does nothing.
 */
package com.syvinor.shake.internal

internal class DisconnectChatUseCase(
    private val chatWebSocket: ChatSocketClient,
    private val userRepository: UserRepository
) : SuspendUseCase<Unit, Unit>() {
    override suspend fun execute(params: Unit?) {
        val userId = userRepository.getUser()?.userId

        if (!userId.isNullOrEmpty()) {
            chatWebSocket.disconnect()
        }
    }
}
