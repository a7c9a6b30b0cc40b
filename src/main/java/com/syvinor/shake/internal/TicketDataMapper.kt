/*
 * Converts tickets, chat messages and participants from API models to database rows and from
 * database rows to domain models. Booleans are stored as 0/1 ints on the way in and turned back
 * into Booleans on the way out. Each list method maps its items one by one, in order, through the
 * single-item method. A ticket's last activity is worked out when it is written to the database
 * and turned into a time-frame string only when it is read.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.ApiChatMessage
import com.syvinor.shake.internal.data.api.models.ApiChatParticipant
import com.syvinor.shake.internal.data.api.models.ApiTicket
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.Ticket

internal class TicketDataMapper(
    private val timeCalculator: TimeAgoCalculator,
) {

    fun toDbChatMessage(
        apiChatMessage: ApiChatMessage,
        ticket: String,
    ): DbChatMessage {
        return DbChatMessage().apply {
            id = apiChatMessage.id
            body = apiChatMessage.message
            // Messages from the API count as synced.
            synced = 1
            // Boolean.compareTo gives 1 for true (true > false) and 0 for false, so read is stored
            // as 1 or 0.
            read = apiChatMessage.isRead.compareTo(false)
            ticketId = ticket
            timestamp = apiChatMessage.created
            senderId = apiChatMessage.userId
        }
    }

    fun toDbChatMessages(apiTicket: ApiTicket): List<DbChatMessage> {
        // A ticket with null messages gives no rows. A null ticket id is stored as "" on each of
        // its messages.
        return apiTicket.messages
            ?.map { apiChatMessage ->
                val id = apiTicket.id ?: ""
                toDbChatMessage(apiChatMessage, id)
            }
            ?: emptyList()
    }

    /**
     * The result keeps the ticket order, with each ticket's messages in their own order.
     */
    fun flattenMessages(apiTickets: List<ApiTicket>): List<DbChatMessage> {
        val all = mutableListOf<DbChatMessage>()
        apiTickets.forEach { apiTicket ->
            all.addAll(this.toDbChatMessages(apiTicket))
        }
        return all
    }

    fun toChatMessage(dbTicket: DbChatMessage): ChatMessage {
        return ChatMessage().apply {
            id = dbTicket.id
            body = dbTicket.body
            // Only the value 1 maps to true, so any other stored value reads as false.
            synced = dbTicket.synced == 1
            failed = dbTicket.failed == 1
            ticketId = dbTicket.ticketId
            timestamp = dbTicket.timestamp
            senderId = dbTicket.senderId
            read = dbTicket.read == 1
        }
    }

    fun toChatMessages(dbChatMessages: List<DbChatMessage>): List<ChatMessage> {
        return dbChatMessages.map { dbTicket ->
            this.toChatMessage(dbTicket)
        }
    }

    fun toDbChatParticipant(apiChatParticipant: ApiChatParticipant): DbChatParticipant {
        return DbChatParticipant().apply {
            id = apiChatParticipant.id
            name = apiChatParticipant.name
            role = apiChatParticipant.role
        }
    }

    fun toChatParticipant(dbChatParticipant: DbChatParticipant): ChatParticipant {
        return ChatParticipant().apply {
            id = dbChatParticipant.id
            name = dbChatParticipant.name
            role = dbChatParticipant.role
        }
    }

    fun toChatParticipants(dbChatParticipants: List<DbChatParticipant>): List<ChatParticipant> {
        return dbChatParticipants.map { dbChatParticipant ->
            this.toChatParticipant(dbChatParticipant)
        }
    }

    fun toDbChatParticipants(apiChatParticipants: List<ApiChatParticipant>): List<DbChatParticipant> {
        return apiChatParticipants.map { apiChatParticipant ->
            this.toDbChatParticipant(apiChatParticipant)
        }
    }

    fun toDbTicket(apiTicket: ApiTicket): DbTicket {
        val screenshot = screenshotOf(apiTicket)
        val lastActivity = lastActivityOf(apiTicket)
        return DbTicket().apply {
            id = apiTicket.id
            this.screenshot = screenshot
            time = apiTicket.time
            title = apiTicket.title
            type = apiTicket.type
            this.lastActivity = lastActivity
            // Tickets fetched from the API count as having their read state synced.
            syncedRead = 1
        }
    }

    fun toDbTickets(apiTickets: List<ApiTicket>): List<DbTicket> {
        return apiTickets.map { apiTicket ->
            this.toDbTicket(apiTicket)
        }
    }

    fun toTicket(dbTicket: DbTicket): Ticket {
        // The time frame comes from the stored last activity and not from the ticket time, so a
        // newer message changes it.
        val timeFrame = timeCalculator.resolve(dbTicket.lastActivity)
        return Ticket().apply {
            id = dbTicket.id
            screenshot = dbTicket.screenshot
            this.timeFrame = timeFrame.toString()
            timestamp = dbTicket.time
            title = dbTicket.title
            type = dbTicket.type
        }
    }

    fun toTickets(dbTickets: List<DbTicket>): List<Ticket> {
        return dbTickets.map { dbTicket ->
            this.toTicket(dbTicket)
        }
    }

    /**
     * Returns null when the URL contains the screenshot_not_available marker, and also when the
     * screenshot is null. Any other value passes through unchanged.
     */
    private fun screenshotOf(apiTicket: ApiTicket): String? {
        val screenshot =
            apiTicket.screenshot
                ?.contains("screenshot_not_available")
                ?: false
        return if (screenshot) null else apiTicket.screenshot
    }

    // Creation time of the newest message, falling back to the ticket's own time
    private fun lastActivityOf(apiTicket: ApiTicket): String {
        // Creation times are compared as strings, so the lexically greatest one wins, and a null
        // time counts as "". With no messages, or when the winning message has a null time, the
        // result falls back to the ticket time and then to "".
        val lastMessage =
            apiTicket.messages?.maxByOrNull { message ->
                message.created ?: ""
            }
        return lastMessage?.created ?: apiTicket.time ?: ""
    }
}
