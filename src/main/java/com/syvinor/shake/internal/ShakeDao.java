/*
 * Declares the storage operations for recorded events (touch, activity, system, network, console,
 * log and notification), the stored user, chat messages and participants, and tickets. Event data
 * is written by insert calls and read back as plain lists. The user, chat messages, tickets and
 * participants can also be observed as kotlinx Flow streams, which are collected from a coroutine,
 * next to their one-off getters.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.data.db.models.DbChatMessage;
import com.syvinor.shake.internal.data.db.models.DbChatParticipant;
import com.syvinor.shake.internal.data.db.models.DbTicket;
import com.syvinor.shake.internal.data.db.models.DbUser;
import com.syvinor.shake.internal.domain.models.ActivityEvent;
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent;
import com.syvinor.shake.internal.domain.models.LogEvent;
import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.domain.models.NotificationEventResource;
import com.syvinor.shake.internal.domain.models.SystemEvent;
import com.syvinor.shake.internal.domain.models.TouchEvent;

import java.util.List;

public interface ShakeDao {

    // touch event

    void insertTouchEvent(TouchEvent touchEvent);

    // activity event

    void insertActivityEvent(ActivityEvent activityEvent);

    // system event

    void insertSystemEvent(SystemEvent systemEvent);

    // network request

    void insertNetworkRequest(NetworkRequest networkRequest);

    // console log

    void insertConsoleLogs(List<ConsoleLogEvent> consoleLogs);

    // log event

    void insertLogEvent(LogEvent logEvent);

    // notification event

    void insertNotificationEvent(NotificationEventResource notificationEvent);

    // user

    void insertUser(DbUser user);

    /**
     * Both the ticket id and the last-activity value are passed as strings.
     */
    void setTicketLastActivity(String ticketId, String lastActivity);

    void deleteUser();

    /**
     * getUser() is the single-read counterpart of this stream.
     */
    kotlinx.coroutines.flow.Flow<DbUser> observeUser();

    DbUser getUser();

    // chat message

    void insertChatMessage(DbChatMessage chatMessage);

    /**
     * List counterpart of insertChatMessage.
     */
    void insertChatMessages(List<DbChatMessage> messages);

    /**
     * The message to change is named by the separate id argument.
     */
    void updateChatMessage(String id, DbChatMessage chatMessage);

    kotlinx.coroutines.flow.Flow<List<DbChatMessage>> observeAllChatMessages();

    /**
     * Unlike observeAllChatMessages, this is limited to one chat id; getChatMessages takes the
     * same chat id for a one-off list.
     */
    kotlinx.coroutines.flow.Flow<List<DbChatMessage>> observeChatMessages(String chatId);

    List<DbChatMessage> getChatMessages(String chatId);

    /**
     * Looks a message up by its own id, the same kind of id that updateChatMessage takes.
     */
    DbChatMessage getChatMessage(String id);

    void clearChatMessages();

    /**
     * Sets whether the ticket's read state is synced with the server.
     */
    void setTicketReadSynced(String ticketId, boolean syncedRead);

    // ticket

    void insertTickets(List<DbTicket> tickets);

    kotlinx.coroutines.flow.Flow<List<DbTicket>> observeTickets();

    kotlinx.coroutines.flow.Flow<DbTicket> observeTicket(String ticketId);

    List<DbTicket> getTickets();

    List<DbTicket> getTicketsSnapshot();

    DbTicket getTicket(String ticketId);

    /**
     * Selects messages by ticket id, whereas the chat-message readers above take a chat id.
     */
    void markChatMessagesRead(String ticketId);

    // chat participant

    kotlinx.coroutines.flow.Flow<List<DbChatParticipant>> observeChatParticipants();

    List<DbChatParticipant> getChatParticipants();

    void insertChatParticipants(List<DbChatParticipant> participants);

    // clear

    void clearLogs();

    void clearChatParticipants();

    /**
     * Removes the stored tickets.
     */
    void clearTickets();

    // events

    List<ConsoleLogEvent> getConsoleLogs();

    /**
     * Like getConsoleLogs, each getter below returns, as a list, the event kind written by the
     * matching insert method.
     */
    List<ActivityEvent> getActivityEvents();

    List<SystemEvent> getSystemEvents();

    List<NotificationEventResource> getNotificationEvents();

    List<LogEvent> getLogEvents();

    List<TouchEvent> getTouchEvents();

    List<NetworkRequest> getNetworkRequests();
}
