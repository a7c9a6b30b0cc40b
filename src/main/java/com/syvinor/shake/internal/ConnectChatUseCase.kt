/*
 * Connects the chat socket with the current user's id, and does nothing when there is no user or
 * the id is null or empty.
 */
package com.syvinor.shake.internal

internal class ConnectChatUseCase(
    private val chatWebSocket: ChatSocketClient,
    private val userRepository: UserRepository,
) : AsyncUseCase<Unit, Unit>() {

    override fun execute(params: Unit?) {
        val userId = userRepository.getUser()?.userId
        if (userId.isNullOrEmpty()) {
            return
        }

        chatWebSocket.connect(userId)
    }

}
