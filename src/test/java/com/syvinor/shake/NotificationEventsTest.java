/*
 * Feeds notification events to the SDK two ways, insertNotificationEvent and the listener
 * service's onNotificationPosted, then sends a silent report and checks which events it holds.
 * posted builds a status-bar notification for a given package with this process's ids. A filter
 * drops one inserted event, a notification from another package is not kept, and an email address
 * in a description is redacted.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.shake.notification.ShakeNotificationListenerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class NotificationEventsTest extends SdkTest {

    /**
     * Wraps a title-and-text notification in a StatusBarNotification with id 7, no tag, this
     * process's uid, pid and user, and the current time.
     */
    private static StatusBarNotification posted(String packageName, String title, String text) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "channel")
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(packageName, packageName, 7, null, Process.myUid(), Process.myPid(),
                notification, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void notificationEventsAreRecordedFilteredAndRedactedInTheReport() {
        startShake();
        // A null return from the filter drops the event, so any event titled Drop me is removed.
        Shake.setNotificationEventsFilter(event -> "Drop me".equals(event.getTitle()) ? null : event);
        // Creates the service directly rather than through the system, so the test calls its
        // callback itself.
        ShakeNotificationListenerService service = Robolectric.buildService(ShakeNotificationListenerService.class).create().get();

        Shake.insertNotificationEvent("Inserted", "Write to ann@example.com");
        Shake.insertNotificationEvent("Drop me", "filtered out");
        // Only the first notification comes from the host app's package; the second, from another
        // package, must not reach the report.
        service.onNotificationPosted(posted("com.evlevel.dimeingles", "Posted", "From the app"));
        service.onNotificationPosted(posted("com.other.app", "Other app", "not ours"));
        // Two events are expected: Inserted and Posted.
        waitForStored(() -> ServiceLocator.getNotificationDispatcher().getEvents(), 2);
        ShakeReportConfiguration configuration = new ShakeReportConfiguration();
        configuration.activityHistoryData = true;
        Shake.silentReport("Notifications", null, configuration);

        JsonObject report = waitForReport(r -> "Notifications".equals(title(r)));
        Map<String, String> events = new HashMap<>();
        for (JsonElement event : report.getAsJsonObject("log").getAsJsonArray("notification_events")) {
            events.put(event.getAsJsonObject().get("title").getAsString(), event.getAsJsonObject().get("description").getAsString());
        }
        // The map comparison proves the exact set. The dropped and foreign events are absent, and
        // the address in Inserted is redacted.
        assertEquals(Map.of("Inserted", "Write to data_redacted", "Posted", "From the app"), events);
    }
}
