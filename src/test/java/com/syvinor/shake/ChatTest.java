/*
 * Runs the ticket chat end to end against the test backend. A registered user gets a ticket, and
 * the home screen lists it. The chat sends a message, then shows a support reply and marks it
 * read. Two back-to-back socket connects must open exactly one more socket at the server. The
 * static helpers read the backend's state JSON and the shown view tree, and other tests reuse them
 * to create tickets, post replies and find text.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvinor.shake.internal.ChatReconnectListener;
import com.syvinor.shake.internal.ChatSocketClient;
import com.syvinor.shake.internal.FetchTicketsListener;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.SessionState;
import com.syvinor.shake.internal.ShakeDatabaseHelper;
import com.syvinor.shake.internal.ShowTicketNotificationsUseCase;
import com.syvinor.shake.internal.DatabaseObservables;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ChatTest extends SdkTest {

    /**
     * Returns the only ticket in the backend state, or null when there are none or several, so
     * callers never pick one arbitrarily.
     */
    static JsonObject ticket() {
        JsonObject tickets = backend.state().getAsJsonObject("tickets");
        return tickets.size() == 1 ? tickets.entrySet().iterator().next().getValue().getAsJsonObject() : null;
    }

    /**
     * True when the single ticket has a message with exactly this text and this read flag. It is
     * false when there is no single ticket.
     */
    static boolean ticketHas(String text, boolean read) {
        JsonObject ticket = ticket();
        if (ticket == null) return false;
        JsonArray messages = ticket.getAsJsonArray("messages");
        for (int i = 0; i < messages.size(); i++) {
            JsonObject message = messages.get(i).getAsJsonObject();
            if (message.get("message").getAsString().equals(text) && message.get("is_read").getAsBoolean() == read) return true;
        }
        return false;
    }

    /** The shown view with this text, or null. */
    static View find(View view, String text) {
        // isShown also needs every ancestor visible and attached, so text on a hidden screen does
        // not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        // Searches depth first, so the first match in child order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void post(String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(backend.apiUrl() + path).openConnection();
        http.setDoOutput(true);
        // Sends the access token the SDK session currently holds.
        http.setRequestProperty("Authorization", "Bearer " + SessionState.getAccessToken());
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the calling test at once, instead of leaving it to time
        // out in a later wait.
        assertEquals(200, http.getResponseCode());
    }

    /** Registers the app user (synced, chat connected) and gives them a ticket, as a report the SDK sent would. */
    static String userWithTicket(String title) throws Exception {
        ShakeDatabaseHelper db = new ShakeDatabaseHelper(RuntimeEnvironment.getApplication(), new DatabaseObservables());
        Shake.registerUser("alice");
        // Waits for one socket at the server and a stored chat participant, the signs that the
        // user is synced and the chat connected, before creating the ticket.
        assertTrue(waitFor(() -> backend.state().getAsJsonArray("sockets").size() == 1 && !db.getChatParticipants().isEmpty()));
        // Creates the ticket through the issue-tracking path, with the user's server id and the
        // title as a custom field.
        post("api/1.0/issue_tracking/apps/" + SessionState.getUserId(), "{\"report_type\":\"manual\",\"app_user_id\":"
                + UserTest.serverUser().get("id") + ",\"custom_fields\":[{\"type\":\"title\",\"value\":\"" + title + "\"}]}");
        return ticket().get("id").getAsString();
    }

    @Test
    public void ticketChatSendsReceivesAndReadsMessages() throws Exception {
        startShake();
        String ticketId = userWithTicket("Broken button");

        Shake.show(ShakeScreen.HOME);
        Activity activity = openStartedActivity();
        View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, "Broken button") != null));
        View item = find(root, "Broken button");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();

        assertTrue(waitFor(() -> root.findViewById(R.id.shake_sdk_chat_input) != null));
        ((EditText) root.findViewById(R.id.shake_sdk_chat_input)).setText("Hello support");
        View send = root.findViewById(R.id.shake_sdk_chat_send);
        // Waits until the send button is enabled before clicking it.
        assertTrue(waitFor(send::isEnabled));
        send.performClick();
        assertTrue(waitFor(() -> ticketHas("Hello support", true)));
        assertTrue(waitFor(() -> find(root, "Hello support") != null));

        post("support/tickets/" + ticketId + "/reply", "Hi from support");
        assertTrue(waitFor(() -> find(root, "Hi from support") != null));
        // The open chat marks the reply read on the server
        assertTrue(waitFor(() -> ticketHas("Hi from support", true)));

        // A connect while the last one still connects replaces that socket: one more at the server
        ShowTicketNotificationsUseCase tickets = ServiceLocator.getShowTicketNotificationsUseCase();
        ChatSocketClient chat = new ChatSocketClient(backend.socketUrl(), new FetchTicketsListener(tickets),
                new ChatReconnectListener(tickets));
        String userId = UserTest.serverUser().get("id").getAsString();
        // Connects twice in a row for the same user, so the second connect starts while the first
        // may still be connecting.
        chat.connect(userId);
        chat.connect(userId);
        assertTrue(waitFor(() -> backend.state().getAsJsonArray("sockets").size() == 2));
        // Waits two more seconds to confirm that no extra socket appears late, so the count stays
        // at two.
        runFor(2000);
        assertEquals(2, backend.state().getAsJsonArray("sockets").size());
    }
}
