package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syvinor.shake.chat.ChatNotification;
import com.syvinor.shake.internal.ShakeDatabaseHelper;
import com.syvinor.shake.ui.ChatLauncherActivity;
import com.syvinor.shake.internal.DatabaseObservables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Messages that arrive outside the chat: foreground sync, the unread count, notifications and their tap. */
public class ChatNotificationTest extends SdkTest {

    /**
     * The listener may be called off the test thread, so a copy-on-write list lets waitFor read it
     * while another thread appends.
     */
    @Test
    public void messagesOutsideTheChatAreSyncedCountedAndNotified() throws Exception {
        List<Integer> unread = new CopyOnWriteArrayList<>();
        Shake.setUnreadChatMessagesListener(unread::add);
        startShake();
        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        ShakeDatabaseHelper db = new ShakeDatabaseHelper(app, new DatabaseObservables());

        // A new ticket sends no socket event: the SDK learns of it when the app comes to the foreground
        String ticketId = ChatTest.userWithTicket("Crash on save");
        // A background-then-foreground cycle is the only thing that makes the SDK fetch the new
        // ticket here.
        host.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        host.start().resume();
        assertTrue(waitFor(() -> db.getTicket(ticketId) != null));

        // Notifications show for the current user only; the reply to this user is shown and counts as unread
        String userId = UserTest.serverUser().get("id").getAsString();
        // This notification names another user, so it is dropped; the size check below counts only
        // the other two.
        Shake.showChatNotification(new ChatNotification("other-ticket", "other-user", "Other", "Not yours"));
        Shake.showChatNotification(new ChatNotification("push-ticket", userId, "Push", "From push"));
        ChatTest.post("support/tickets/" + ticketId + "/reply", "We are on it");
        assertTrue(waitFor(() -> unread.contains(1)));
        String channel = app.getString(R.string.shake_sdk_chat_notifications_channel_id);
        // A ticket's notification id is its id's hashCode, so each ticket has at most one
        // notification to find or replace.
        assertTrue(waitFor(() -> notifications.getNotification(channel, ticketId.hashCode()) != null));
        assertEquals("From push", Shadows.shadowOf(notifications.getNotification(channel, "push-ticket".hashCode())).getContentText().toString());
        assertEquals(2, notifications.size());
        Notification shown = notifications.getNotification(channel, ticketId.hashCode());
        assertEquals("We are on it", Shadows.shadowOf(shown).getContentText().toString());

        // Another user's tap opens nothing
        Intent otherTap = new Intent(app, ChatLauncherActivity.class).putExtra(ChatNotification.ID, ticketId).putExtra(ChatNotification.USER, "other-user");
        // The tap carries another user in the USER extra, so the launcher must refuse it.
        Robolectric.buildActivity(ChatLauncherActivity.class, otherTap).setup();
        runFor(2000);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // While the New ticket screen shows (paused under the launcher, as on a phone) the tap opens nothing
        Shake.show();
        openStartedActivity();
        ActivityController<? extends Activity> form = screenController;
        // Pausing the form reproduces a phone, where the launcher opens on top of it.
        form.pause();
        shown.contentIntent.send();
        // The launcher finishes itself whether or not it opens the chat.
        assertTrue(((Activity) openStartedActivity()).isFinishing());
        runFor(2000);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The form has to be resumed before it can be finished and destroyed the way a phone would
        // do it.
        form.resume().get().finish();
        form.pause().stop().destroy();

        // Once it is closed, the tap opens the ticket's chat, which reads the reply and clears the notification
        shown.contentIntent.send();
        Activity launcher = openStartedActivity();
        assertTrue(launcher.isFinishing());
        Activity chat = openStartedActivity();
        assertEquals(3, chat.getIntent().getIntExtra("shakeScreen", 0));
        assertEquals(ticketId, chat.getIntent().getStringExtra("ticketId"));
        assertNotNull(ChatTest.find(chat.getWindow().getDecorView(), "We are on it"));
        // Opening the chat reads the reply, so the last unread count reported drops back to 0.
        assertTrue(waitFor(() -> unread.get(unread.size() - 1) == 0));
        assertTrue(waitFor(() -> ChatTest.ticketHas("We are on it", true)));
        assertNull(notifications.getNotification(channel, ticketId.hashCode()));
    }
}
