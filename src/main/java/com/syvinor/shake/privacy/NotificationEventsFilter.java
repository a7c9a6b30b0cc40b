package com.syvinor.shake.privacy;

import androidx.annotation.Keep;

/**
 * Edits captured notification events; returning null drops the event.
 */
@Keep
public interface NotificationEventsFilter {
    /**
     * The editor's setters return it, so a chain of edits can be returned directly.
     */
    NotificationEventEditor filter(NotificationEventEditor notificationEvent);
}
