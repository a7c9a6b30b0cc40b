package com.syvinor.shake.internal

import com.syvinor.shake.internal.utils.Logger
import io.socket.client.IO
import io.socket.client.Socket

internal class ChatSocketClient(
    private val serverUrl: String,
    private val newMessageListener: FetchTicketsListener,
    private val chatReconnectListener: ChatReconnectListener
) {
    private var chatSocket: Socket? = null

    /**
     * Returns early only when a socket exists and connected() is false. A null socket still falls
     * through and logs a disconnect.
     */
    fun disconnect() {
        try {
            val socket = chatSocket

            if (socket != null && !socket.connected()) {
                return
            }

            chatSocket?.disconnect()
            chatSocket = null
            Logger.log("Chat web socket disconnected.")
        } catch (e: Exception) {
            Logger.log("Failed to disconnect socket server.", e)
        }
    }

    /**
     * Does nothing if a socket already exists and connected() is true, so repeated calls do not open
     * extra connections.
     */
    fun connect(userId: String) {
        try {
            Logger.log("Connecting chat web socket.")

            val socket = chatSocket

            if (socket != null && socket.connected()) {
                return
            }
            // A socket still connecting is closed before it is replaced, so it stops reconnecting.
            socket?.disconnect()

            // The token is read once here, so a later token refresh does not reach this socket
            // until connect is called again.
            val bearerToken = "Bearer ${SessionState.getAccessToken()}"
            val options =
                IO.Options().apply {
                    query = "app_user_id=${userId}"
                    extraHeaders = mapOf("Authorization" to listOf(bearerToken))
                    transports = arrayOf("websocket")
                }

            chatSocket = IO.socket(serverUrl + "mobile", options)
            chatSocket?.on("ticket_chat_added", newMessageListener)
            // The reconnect listener is reset before it is registered on the new socket, so it
            // starts fresh for each connection.
            chatReconnectListener.reset()
            chatSocket?.on("connect", chatReconnectListener)
            chatSocket?.connect()

            Logger.log("Chat web socket connected.")
        } catch (e: Exception) {
            Logger.log("Failed to connect chat websocket.", e)
        }
    }
}
