/*
 * Keeps support-chat tickets, messages and participants in step between a remote ticket API and a
 * local database. Incoming data flows from `fetchTickets` into the database and back out as
 * notifications. Outgoing messages are first stored locally, then sent through `saveChatMessage`,
 * which either overwrites the local row with the server's version or marks it failed. Read
 * receipts mark messages read locally before calling the API, and record whether the call went
 * through. The `observe*` methods map database flows to domain models on the IO dispatcher, and
 * most failures are swallowed, yielding an empty list, 0 or no effect.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse
import com.syvinor.shake.internal.data.api.models.ReadTicketRequest
import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.RemoteUrl
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket
import com.syvinor.shake.internal.utils.HeaderUtils
import com.syvinor.shake.internal.utils.TimeUtils
import com.syvinor.shake.report.ReportType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.File
import java.util.UUID

internal class TicketRepositoryImpl(
    private val db: ShakeDao,
    private val api: ShakeApi,
    private val mapper: TicketDataMapper,
) : TicketRepository {

    override suspend fun fetchTickets(userId: String, since: Long): List<ChatNotification> {
        return withContext(Dispatchers.IO) {
            try {
                // A `since` of 0 or less becomes null, so the API is asked for all tickets;
                // `fetchTimestamp` returns 0 when nothing is stored yet.
                val fetchSince = if (since > 0) since else null
                val response = api.getTickets(userId, fetchSince)

                // A null ticket list is treated as empty, and messages are flattened out of the
                // tickets so they can be stored in their own table.
                val dbTickets = mapper.toDbTickets(response.tickets.orEmpty())
                val dbMessages = mapper.flattenMessages(response.tickets.orEmpty())
                val participants = mapper.toDbChatParticipants(response.participants.orEmpty())

                // Tickets and participants are written before the messages, which carry a ticket
                // id and a sender id.
                db.insertTickets(dbTickets)
                db.insertChatParticipants(participants)
                db.insertChatMessages(dbMessages)

                // Notifications are built from the response itself rather than read back from the
                // database.
                toChatNotifications(response)
            } catch (error: Exception) {
                // Any network, mapping or database failure gives an empty list, and rows already
                // inserted before the failure stay in place.
                emptyList()
            }
        }
    }

    override suspend fun sendChatMessage(userId: String, messageId: String) {
        withContext(Dispatchers.IO) {
            try {
                val chatMessage = db.getChatMessage(messageId)
                saveChatMessage(userId, chatMessage)
            } catch (error: Exception) {
            }
        }
    }

    override suspend fun sendMessageToTicket(userId: String, ticketId: String, body: String) {
        withContext(Dispatchers.IO) {
            try {
                // The sender is the first stored participant whose role is MOBILE_SDK, or an empty
                // id if there is none.
                val mobileSDKParticipant = db.getChatParticipants()
                    .firstOrNull { it.role == "MOBILE_SDK" }

                // This random id is the local key; `saveChatMessage` later overwrites the row
                // stored under it with the server's reply.
                val messageId = UUID.randomUUID().toString()
                val message = DbChatMessage(
                    messageId,
                    body,
                    0,
                    0,
                    1,
                    ticketId,
                    TimeUtils.currentTimestamp(),
                    mobileSDKParticipant?.id ?: "",
                )
                // This must run before the insert, because it may move the message's timestamp so
                // that it sorts after the ticket's last activity.
                adjustTimestamp(message)
                db.insertChatMessage(message)
                updateLastMessageTimestamp(ticketId)

                // Reloads the message just inserted, by its id, and posts it.
                sendChatMessage(userId, messageId)
            } catch (error: Exception) {
            }
        }
    }

    override suspend fun sendReadReceipt(userId: String, ticketId: String) {
        withContext(Dispatchers.IO) {
            try {
                val ticket = db.getTicket(ticketId) ?: return@withContext
                val chatMessages = db.getChatMessages(ticketId)
                // A message counts as unread when its `read` is 0; no request is sent if every
                // message is already read.
                val hasUnread = chatMessages.any { it.read == 0 }
                if (!hasUnread) return@withContext
                markTicketRead(userId, ticket)
            } catch (error: Exception) {
            }
        }
    }

    override suspend fun syncReadReceipts(userId: String) {
        withContext(Dispatchers.IO) {
            try {
                val ticketsSnapshot = db.getTicketsSnapshot()
                // Every stored ticket is marked read, whether or not it has unread messages.
                // `markTicketRead` catches its own errors, so one failure does not stop the loop.
                ticketsSnapshot.forEach { ticket ->
                    markTicketRead(userId, ticket)
                }
            } catch (error: Exception) {
            }
        }
    }

    override suspend fun fetchTimestamp(): Long {
        return withContext(Dispatchers.IO) {
            try {
                // Takes the first ticket in the DAO's order; with no tickets the empty string is
                // parsed.
                val lastActivity = db.getTickets().firstOrNull()?.lastActivity.orEmpty()
                val ts = TimeUtils.parseIsoToMillis(lastActivity)
                // One millisecond is added so the next fetch starts just after the latest known
                // activity (for example 1000 becomes 1001); 0 is kept, which `fetchTickets` treats
                // as no lower bound.
                if (ts != 0L) ts + 1 else ts
            } catch (error: Exception) {
                0L
            }
        }
    }

    override suspend fun fetchTicket(ticketId: String): Ticket? {
        // Unlike most other methods here, this runs on the caller's dispatcher.
        return db.getTicket(ticketId)?.let { mapper.toTicket(it) }
    }

    override fun observeTicket(ticketId: String): Flow<Ticket> {
        return db.observeTicket(ticketId)
            .map {
                val ticket = mapper.toTicket(it)
                // On each emission, messages are queried inside `map`, which
                // `flowOn(Dispatchers.IO)` moves off the caller's thread. A ticket with no
                // messages counts as read.
                val chatMessages = db.getChatMessages(ticket.id)
                ticket.read = !chatMessages.any { message -> message.read == 0 }
                ticket
            }
            .flowOn(Dispatchers.IO)
    }

    override fun observeTickets(): Flow<List<Ticket>> {
        return db.observeTickets()
            .map { tickets ->
                mapper.toTickets(tickets).onEach { ticket ->
                    val chatMessages = db.getChatMessages(ticket.id)
                    // Makes one message query per ticket on every emission of the ticket list.
                    ticket.read = !chatMessages.any { it.read == 0 }
                }
            }
            .flowOn(Dispatchers.IO)
    }

    override fun observeChatParticipants(): Flow<List<ChatParticipant>> {
        return db.observeChatParticipants()
            .map { mapper.toChatParticipants(it) }
            .flowOn(Dispatchers.IO)
    }

    override fun observeChatMessages(ticketId: String): Flow<List<ChatMessage>> {
        return db.observeChatMessages(ticketId)
            .map { mapper.toChatMessages(it) }
            .flowOn(Dispatchers.IO)
    }

    override fun observeAllChatMessages(): Flow<List<ChatMessage>> {
        return db.observeAllChatMessages()
            .map { mapper.toChatMessages(it) }
            .flowOn(Dispatchers.IO)
    }

    override suspend fun shouldInit(): Boolean {
        // A null result from the DAO is treated the same as no tickets.
        return db.getTickets()?.isNotEmpty() ?: false
    }

    override suspend fun clearChatParticipants() {
        db.clearChatParticipants()
    }

    override suspend fun clearChatMessages() {
        db.clearChatMessages()
    }

    override suspend fun deleteTickets() {
        db.clearTickets()
    }

    override fun sendReport(shakeReport: ShakeReport): Call<ResponseBody>? {
        val reportType = shakeReport.reportType
        return when {
            // A report with no type, or with a type that is neither feedback nor crash, produces
            // no call; the user id comes from `SessionState`, not from a parameter.
            reportType == null -> null
            ReportType.isFeedbackReport(reportType) -> {
                api.sendFeedbackReport(SessionState.userId, shakeReport)
            }
            ReportType.isCrashReport(reportType) -> {
                api.sendCrashReport(SessionState.userId, shakeReport)
            }
            else -> null
        }
    }

    /**
     * The returned `Call` has not been executed, so the caller must execute or enqueue it.
     */
    override fun sendCrashReport(crashFile: File): Call<ResponseBody> {
        val part = HeaderUtils.createPart(crashFile)
        return api.sendCrashFile(part)
    }

    override fun uploadFile(file: File): Call<RemoteUrl> {
        val part = HeaderUtils.createPart(file)
        return api.uploadAttachment(part)
    }

    private suspend fun saveChatMessage(userId: String, chatMessage: DbChatMessage) {
        withContext(Dispatchers.IO) {
            // Captured outside the `try` so the `catch` can reload the same row.
            val messageId = chatMessage.id ?: ""
            try {
                val ticketId = chatMessage.ticketId ?: ""
                val body = chatMessage.body ?: ""

                // The `!!` throws when the ticket is missing, and the `catch` then marks the
                // message failed.
                val type = db.getTicket(chatMessage.ticketId)!!.type ?: ""

                val replyRequest = ReplyTicketRequest(
                    ticketId = ticketId,
                    type = type,
                    body = body,
                )
                val response = api.replyTicket(userId, replyRequest)
                val updatedMessage = mapper.toDbChatMessage(response, ticketId)
                // Overwrites the locally created row, found by its local id, with the server's
                // version of the message.
                db.updateChatMessage(messageId, updatedMessage)
                updateLastMessageTimestamp(ticketId)
            } catch (error: Exception) {
                // Reloads the message, sets `failed` to 1 and writes it back; if this throws, the
                // error reaches the `catch` in `sendChatMessage`.
                val failedMessage = db.getChatMessage(messageId)
                failedMessage.failed = 1
                db.insertChatMessage(failedMessage)
            }
        }
    }

    private suspend fun markTicketRead(userId: String, ticket: DbTicket) {
        withContext(Dispatchers.IO) {
            val ticketId = ticket.id ?: ""
            val type = ticket.type ?: ""
            try {
                // The ticket's messages are marked
                // read locally before the read request is sent, even when the request then fails.
                db.markChatMessagesRead(ticketId)

                val readRequest = ReadTicketRequest(
                    ticketId = ticketId,
                    type = type,
                )
                api.readTicket(userId, readRequest)
                // The sync flag is set to true only after the request returns, and to false on any
                // failure in this block.
                db.setTicketReadSynced(ticketId, true)
            } catch (error: Exception) {
                db.setTicketReadSynced(ticketId, false)
            }
        }
    }

    private fun toChatNotifications(response: FetchTicketsResponse): List<ChatNotification> {
        return response.tickets.orEmpty().mapNotNull { ticket ->
            val lastMessage = ticket.messages.orEmpty().firstOrNull { !it.isRead } ?: return@mapNotNull null
            ChatNotification(
                id = ticket.id.orEmpty(),
                title = ticket.title.orEmpty(),
                message = lastMessage.message.orEmpty(),
            )
        }
    }

    private fun adjustTimestamp(chatMessage: DbChatMessage) {
        try {
            val joinedTicket = db.getTicket(chatMessage.ticketId)
            val joinedLastActivityTs = TimeUtils.parseIsoToMillis(joinedTicket?.lastActivity.orEmpty())
            val chatMessageTs = TimeUtils.parseIsoToMillis(chatMessage.timestamp.orEmpty())
            // If either time fails to parse to a non-zero value, the message is left as it is. For
            // example, last activity at 10:00:05.000 and a message at 10:00:03.000 moves the
            // message to 10:00:05.001.
            if (joinedLastActivityTs != 0L && chatMessageTs != 0L
                && joinedLastActivityTs > chatMessageTs
            ) {
                // Changes the passed object in place; the caller then inserts it.
                chatMessage.timestamp = TimeUtils.formatTimestamp(joinedLastActivityTs + 1)
            }
        } catch (ignored: Exception) {
        }
    }

    // Stores the timestamp of the ticket's latest chat message on the ticket
    private fun updateLastMessageTimestamp(ticketId: String) {
        try {
            // Relies on the DAO's ordering, so that the last element is the newest message; a
            // ticket with no messages is left unchanged.
            val lastMessage = db.getChatMessages(ticketId).lastOrNull() ?: return
            db.setTicketLastActivity(ticketId, lastMessage.timestamp)
        } catch (ignored: Exception) {
        }
    }
}
