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
    Flow<List<ChatMessage>> observeAllChatMessages();

    /**
     * Observes loaded chat participants.
     *
     * @return Flow of all loaded chat participants.
     */
    Flow<List<ChatParticipant>> observeChatParticipants();

    /**
     * Observes ticket by ID.
     *
     * @param ticketId ID of ticket.
     * @return Flow of ticket.
     */
    Flow<Ticket> observeTicket(String ticketId);

    /**
     * Observes chat messages of ticket by ticket ID.
     *
     * @param ticketId ID of ticket.
     * @return Flow of chat messages of ticket.
     */
    Flow<List<ChatMessage>> observeChatMessages(String ticketId);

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
     * Sends a stored chat message; a message that fails to send is marked as failed.
     *
     * @param messageId ID of the stored message.
     */
    Object sendChatMessage(String userId, String messageId, Continuation<? super Unit> continuation);

    /**
     * Marks as read the tickets whose read state is not synced yet.
     */
    Object syncReadReceipts(String userId, Continuation<? super Unit> continuation);

    /**
     * Fetches the user's tickets and stores them.
     *
     * @param userId ID of the app user.
     * @param since Timestamp in milliseconds from which to fetch; zero or less fetches all.
     * @return Notifications for tickets with unread messages.
     */
    Object fetchTickets(String userId, long since,
                        Continuation<? super List<ChatNotification>> continuation);

    /**
     * Gets the time from which the next fetch starts.
     *
     * @return Last activity of the stored tickets in milliseconds plus one, or zero.
     */
    Object fetchTimestamp(Continuation<? super Long> continuation);

    /**
     * Checks if tickets are stored.
     *
     * @return {@code true} if there are stored tickets, {@code false} otherwise.
     */
    Object shouldInit(Continuation<? super Boolean> continuation);

    /**
     * Marks ticket as read.
     *
     * @param ticketId ID of ticket to mark as read.
     */
    Object sendReadReceipt(String userId, String ticketId, Continuation<? super Unit> continuation);

    /**
     * Sends message to ticket.
     *
     * @param ticketId ID of ticket to send message to.
     * @param message  Message to send.
     */
    Object sendMessageToTicket(String userId, String ticketId, String message, Continuation<? super Unit> continuation);

    /**
     * Removes the stored chat participants.
     */
    Object clearChatParticipants(Continuation<? super Unit> continuation);

    Object clearChatMessages(Continuation<? super Unit> continuation);

    Object deleteTickets(Continuation<? super Unit> continuation);

    /**
     * A Retrofit Call can be executed only once; clone it to retry.
     */
    Call<ResponseBody> sendReport(ShakeReport shakeReport);

    /**
     * The file is read when the returned call runs, so it must still exist at that point.
     */
    Call<RemoteUrl> uploadFile(File file);

    Call<ResponseBody> sendCrashReport(File file);
}
