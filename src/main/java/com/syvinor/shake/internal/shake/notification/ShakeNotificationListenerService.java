/*
 * System notification listener that turns notifications posted by this app's own package into
 * NotificationEvents for the dispatcher, but only while the feature flags enable activity history.
 * Its dependencies come from ServiceLocator on each notification, and a null provider or
 * dispatcher means the notification is skipped.
 */
package com.syvinor.shake.internal.shake.notification;

import android.app.Notification;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.syvinor.shake.internal.FeatureFlagProvider;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.domain.models.NotificationEvent;

public class ShakeNotificationListenerService extends NotificationListenerService {

    private boolean isCaptureEnabled() {
        FeatureFlagProvider featureFlagProvider = ServiceLocator.getFeatureFlagProvider();

        if (featureFlagProvider != null) {
            return featureFlagProvider.isActivityHistoryEnabled();
        }

        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // Checked first so no extras are read while capture is off.
        if (!isCaptureEnabled()) {
            return;
        }

        BaseBundle extras = statusBarNotification.getNotification().extras;

        int id = statusBarNotification.getId();

        // getString returns null when the key is missing or holds a non-String value, so title and
        // description may be null.
        String title = extras.getString(Notification.EXTRA_TITLE);
        String description = extras.getString(Notification.EXTRA_TEXT);

        String appPackageName = getApplicationContext().getPackageName();
        String notificationPackageName = statusBarNotification.getPackageName();

        if (appPackageName.equals(notificationPackageName)) {
            NotificationDispatcher notificationDispatcher =
                    ServiceLocator.getNotificationDispatcher();

            if (notificationDispatcher != null) {
                notificationDispatcher.handleEvent(new NotificationEvent(id, title, description));
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        super.onNotificationRemoved(statusBarNotification);
    }

}
