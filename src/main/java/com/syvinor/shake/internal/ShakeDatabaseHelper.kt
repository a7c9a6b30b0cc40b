package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.data.db.models.DbUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds cold flow adapters that turn a Boolean change signal into database snapshots; nothing is
 * read until a collector subscribes.
 */
internal class ShakeDatabaseHelper {

    // Each flow below re-reads the database whenever the upstream change signal emits.

    internal class UserFlow(
        private val upstream: Flow<Boolean>,
        private val db: ShakeDatabaseHelper
    ) : Flow<DbUser?> {

        override suspend fun collect(collector: FlowCollector<DbUser?>) {
            // The upstream value is ignored; each signal triggers a fresh read, so every emission
            // reflects the database at that moment, not the flag's content.
            upstream.collect(UserEmitter(collector, db))
        }

        internal class UserEmitter(
            private val collector: FlowCollector<DbUser?>,
            private val db: ShakeDatabaseHelper
        ) : FlowCollector<Boolean> {

            /**
             * Runs in the upstream's emitting coroutine, so a slow read delays the next signal
             * rather than dropping it.
             */
            override suspend fun emit(value: Boolean) {
                val user = db.getUser()
                collector.emit(user)
            }
        }
    }

    /**
     * Tracks one ticket by ID; emits null while that ticket is absent.
     */
    internal class TicketFlow(
        private val upstream: Flow<Boolean>,
        private val db: ShakeDatabaseHelper,
        private val ticketId: String
    ) : Flow<DbTicket?> {

        override suspend fun collect(collector: FlowCollector<DbTicket?>) {
            upstream.collect(TicketEmitter(collector, db, ticketId))
        }

        internal class TicketEmitter(
            private val collector: FlowCollector<DbTicket?>,
            private val db: ShakeDatabaseHelper,
            private val ticketId: String
        ) : FlowCollector<Boolean> {

            /**
             * The same ticketId is reused for every read, so the flow never follows a different
             * ticket.
             */
            override suspend fun emit(value: Boolean) {
                val ticket = db.getTicket(ticketId)
                collector.emit(ticket)
            }
        }
    }

    /**
     * Re-emits the whole list on every signal, even if nothing relevant changed.
     */
    internal class TicketsFlow(
        private val upstream: Flow<Boolean>,
        private val db: ShakeDatabaseHelper
    ) : Flow<List<DbTicket?>> {

        override suspend fun collect(collector: FlowCollector<List<DbTicket?>>) {
            upstream.collect(TicketsEmitter(collector, db))
        }

        internal class TicketsEmitter(
            private val collector: FlowCollector<List<DbTicket?>>,
            private val db: ShakeDatabaseHelper
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val tickets = db.getTickets()
                collector.emit(tickets)
            }
        }
    }

    internal class ChatParticipantsFlow(
        private val upstream: Flow<Boolean>,
        private val db: ShakeDatabaseHelper,
    ) : Flow<List<DbChatParticipant?>> {

        override suspend fun collect(collector: FlowCollector<List<DbChatParticipant?>>) {
            upstream.collect(ChatParticipantsEmitter(collector, db))
        }

        internal class ChatParticipantsEmitter(
            private val collector: FlowCollector<List<DbChatParticipant?>>,
            private val db: ShakeDatabaseHelper
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val chatParticipants = db.getChatParticipants()
                collector.emit(chatParticipants)
            }
        }
    }

    /**
     * Unlike the flow below, elements here are non-null and limited to the given ticket.
     */
    internal class TicketChatMessagesFlow(
        private val upstream: Flow<Boolean>,
        private val db: ShakeDatabaseHelper,
        private val ticketId: String
    ) : Flow<List<DbChatMessage>> {

        override suspend fun collect(collector: FlowCollector<List<DbChatMessage>>) {
            upstream.collect(TicketChatMessagesEmitter(collector, db, ticketId))
        }

        internal class TicketChatMessagesEmitter(
            private val collector: FlowCollector<List<DbChatMessage>>,
            private val db: ShakeDatabaseHelper,
            private val ticketId: String
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val chatMessages = db.getChatMessages(ticketId)
                collector.emit(chatMessages)
            }
        }
    }

    /**
     * Reads messages across all tickets on every signal.
     */
    internal class ChatMessagesFlow(
        private val upstream: Flow<Boolean>,
        private val db: ShakeDatabaseHelper
    ) : Flow<List<DbChatMessage?>> {

        override suspend fun collect(collector: FlowCollector<List<DbChatMessage?>>) {
            upstream.collect(ChatMessagesEmitter(collector, db))
        }

        internal class ChatMessagesEmitter(
            private val collector: FlowCollector<List<DbChatMessage?>>,
            private val db: ShakeDatabaseHelper
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val chatMessages = db.getAllChatMessages()
                collector.emit(chatMessages)
            }
        }
    }

}
