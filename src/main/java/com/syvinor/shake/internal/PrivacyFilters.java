/*
 * Mutable holder for the two optional filters that PrivacyFilter reads on every call; either may
 * be null, meaning that kind of data passes through unfiltered.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.privacy.NetworkRequestsFilter;
import com.syvinor.shake.privacy.NotificationEventsFilter;

public final class PrivacyFilters {
    private NetworkRequestsFilter networkRequestsFilter;

    private NotificationEventsFilter notificationEventsFilter;

    public final NetworkRequestsFilter getNetworkRequestsFilter() {
        return this.networkRequestsFilter;
    }

    /**
     * Takes effect on the next filterNetworkRequest call; passing null turns network filtering
     * off.
     */
    public final void setNetworkRequestsFilter(NetworkRequestsFilter value) {
        this.networkRequestsFilter = value;
    }

    public final void setNotificationEventsFilter(NotificationEventsFilter value) {
        this.notificationEventsFilter = value;
    }

    public final NotificationEventsFilter getNotificationEventsFilter() {
        return this.notificationEventsFilter;
    }
}
