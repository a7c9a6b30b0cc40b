package com.syvinor.shake.internal;

import com.syvinor.shake.chat.ChatNotification;
import com.syvinor.shake.internal.domain.models.ChatMessage;
import com.syvinor.shake.internal.domain.models.ChatParticipant;
import com.syvinor.shake.internal.domain.models.RemoteUrl;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.domain.models.Ticket;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Ticket, message and participant data. Flow methods observe loaded state, Continuation methods
 * are suspend calls, and Call methods return Retrofit calls that send nothing until executed or
 * enqueued.
 */
public interface TicketRepository {

    /**
     * Observes chat messages of all loaded tickets.
     *
     * @return Flow of all chat messages of loaded tickets.
     */
    Flow<List<ChatMessage>> observeAllMessages();

    /**
     * Observes loaded chat participants.
     *
     * @return Flow of all loaded chat participants.
     */
    Flow<List<ChatParticipant>> observeParticipants();

    /**
     * Observes ticket by ID.
     *
     * @param ticketId ID of ticket.
     * @return Flow of ticket.
     */
    Flow<Ticket> getTicket(String ticketId);

    /**
     * Observes chat messages of ticket by ticket ID.
     *
     * @param ticketId ID of ticket.
     * @return Flow of chat messages of ticket.
     */
    Flow<List<ChatMessage>> observeMessages(String ticketId);

    /**
     * Observes loaded tickets.
     *
     * @return Flow of all loaded tickets.
     */
    Flow<List<Ticket>> observeTickets();

    /**
     * Fetches ticket by ID.
     *
     * @param ticketId ID of ticket.
     * @return Ticket.
     */
    Object fetchTicket(String ticketId, Continuation<? super Ticket> continuation);

    /**
     * Updates existing ticket.
     *
     * @param ticketId ID of ticket to update.
     */
    Object updateTicket(String ticketId, String status, Continuation<? super Unit> continuation);

    /**
     * Marks ticket as read.
     *
     * @param ticketId ID of ticket to mark as read.
     */
    Object markTicketRead(String ticketId, Continuation<? super Unit> continuation);

    /**
     * Fetches notifications for ticket.
     *
     * @param ticketId ID of ticket.
     * @param timestampFrom Timestamp from which to fetch notifications.
     * @return List of notifications.
     */
    Object fetchNotifications(String ticketId, long timestampFrom,
                              Continuation<? super List<ChatNotification>> continuation);

    /**
     * Gets the number of unread messages for all active tickets.
     *
     * @return Number of unread messages for all active tickets.
     */
    Object getUnreadCount(Continuation<? super Long> continuation);

    /**
     * Checks if there are unread messages for the active ticket.
     *
     * @return {@code true} if there are unread messages, {@code false} otherwise.
     */
    Object hasUnread(Continuation<? super Boolean> continuation);

    /**
     * Sends message to ticket.
     *
     * @param ticketId ID of ticket to send message to.
     * @param message  Message to send.
     */
    Object sendMessage(String ticketId, String message, Continuation<? super Unit> continuation);

    /**
     * Sends message with attached file to ticket.
     *
     * @param message  Message to send.
     * @param filePath Path to file.
     * @param ticketId ID of ticket.
     */
    Object sendMessageWithAttachment(String message, String filePath, String ticketId, Continuation<? super Unit> continuation);

    /**
     * Marks all active ticket as read.
     */
    Object markAllRead(Continuation<? super Unit> continuation);

    Object clearChat(Continuation<? super Unit> continuation);

    Object closeChat(Continuation<? super Unit> continuation);

    /**
     * A Retrofit Call can be executed only once; clone it to retry.
     */
    Call<ResponseBody> sendReport(ShakeReport shakeReport);

    /**
     * The file is read when the returned call runs, so it must still exist at that point.
     */
    Call<RemoteUrl> uploadAttachmentFile(File file);

    Call<ResponseBody> uploadCrashReportFile(File file);
}
