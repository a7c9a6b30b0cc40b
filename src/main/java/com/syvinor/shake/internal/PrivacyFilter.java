/*
 * Applies caller-supplied privacy filters to network requests and notification events, and tracks
 * which views must be hidden in screenshots. Each filter method wraps the model in an editor, lets
 * the filter held by the shared PrivacyFilters change or drop it, then rebuilds the model; with no
 * filter set the input passes through unchanged. Views are held in two weak lists: sensitive views
 * that match only themselves, and private views that hide anything inside their bounds.
 */
package com.syvinor.shake.internal;

import android.view.View;

import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.view.DensityUtils;
import com.syvinor.shake.privacy.NetworkRequestEditor;
import com.syvinor.shake.privacy.NetworkRequestsFilter;
import com.syvinor.shake.privacy.NotificationEventEditor;
import com.syvinor.shake.privacy.NotificationEventsFilter;

import java.util.Iterator;

public final class PrivacyFilter {
    private final PrivacyFilters filters;

    private final WeakViewList sensitiveViews;

    private final WeakViewList privateViews;

    public PrivacyFilter() {
        this.filters = new PrivacyFilters();
        this.sensitiveViews = new WeakViewList();
        this.privateViews = new WeakViewList();
    }

    public final NetworkRequest filterNetworkRequest(NetworkRequest networkRequest) {
        NetworkRequestsFilter filter = this.filters.getNetworkRequestsFilter();
        if (filter != null) {
            // A filter that returns null drops the request, so this method returns null and
            // callers must handle that.
            NetworkRequestEditor editor = filter.filter(new NetworkRequestEditor(networkRequest));
            NetworkRequest result;
            if (editor == null) {
                result = null;
            } else {
                result = editor.build();
            }

            return result;
        } else {
            return networkRequest;
        }
    }

    public final NotificationEvent filterNotificationEvent(NotificationEvent notificationEvent) {
        NotificationEventsFilter filter = this.filters.getNotificationEventsFilter();
        if (filter != null) {
            NotificationEventEditor editor = filter.filter(new NotificationEventEditor(
                    notificationEvent));
            NotificationEvent result;
            if (editor == null) {
                result = null;
            } else {
                result = editor.build();
            }

            return result;
        } else {
            return notificationEvent;
        }
    }

    /**
     * Returned by reference, so setting a filter on it changes what both filter methods use from
     * their next call.
     */
    public final PrivacyFilters getFilters() {
        return this.filters;
    }

    /**
     * A view counts as private if it is a sensitive view itself, or lies within a private view.
     */
    public final boolean isPrivateView(View view) {
        // Sensitive views match by identity only; a child of a sensitive view is not private
        // through this check.
        if (kotlin.collections.CollectionsKt.contains(this.sensitiveViews.getViews(), view)) {
            return true;
        } else {
            Iterator<View> iterator = this.privateViews.getViews().iterator();
            while (iterator.hasNext()) {
                // isContainedBy gets the private view first and the queried view second; the first
                // hit returns true.
                if (DensityUtils.isContainedBy(iterator.next(), view)) return true;
            }

            return false;
        }
    }

    public final WeakViewList getPrivateViews() {
        return this.privateViews;
    }

    public final WeakViewList getSensitiveViews() {
        return this.sensitiveViews;
    }
}
