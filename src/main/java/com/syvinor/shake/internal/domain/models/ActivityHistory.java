/*
 * Collects seven kinds of recorded events in separate lists, each serialized under its own JSON
 * key, and caps their combined count. Every add method applies the same rule as addTouchEvent:
 * check the total across all seven lists, then evict the oldest entry of the list being added to.
 * The constructor starts every list empty. The setters swap in whole lists without trimming them.
 * The getters return the live lists, so changes made through them skip the cap.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityHistory implements Serializable {

    @Expose
    @SerializedName("user_taps")
    private List<TouchEvent> touchEvents;

    @Expose
    @SerializedName("network_requests")
    private List<NetworkRequest> networkRequests;

    @Expose
    @SerializedName("system_events")
    private List<SystemEvent> systemEvents;

    @Expose
    @SerializedName("view_controller_history")
    private List<ActivityEvent> activityEvents;

    @Expose
    @SerializedName("custom_log_events")
    private List<LogEvent> logEvents;

    @Expose
    @SerializedName("notification_events")
    private List<NotificationEventResource> notificationEvents;

    @Expose
    @SerializedName("console_log_events")
    private List<ConsoleLogEvent> consoleLogEvents;

    public ActivityHistory() {
        touchEvents = new ArrayList<>();
        networkRequests = new ArrayList<>();
        systemEvents = new ArrayList<>();
        activityEvents = new ArrayList<>();
        logEvents = new ArrayList<>();
        notificationEvents = new ArrayList<>();
        consoleLogEvents = new ArrayList<>();
    }

    public void addTouchEvent(TouchEvent touchEvent) {
        // The cap is on the total across all lists, not per list, and it is checked before adding.
        // At 1001 items one is evicted and one is added, so the total can settle at 1001. Only the
        // oldest entry of the list being added to is evicted, so one busy type can push the total
        // while other lists keep their entries; an empty list has nothing to evict.
        if (size() > 1000 && !touchEvents.isEmpty()) {
            touchEvents.remove(0);
        }
        touchEvents.add(touchEvent);
    }

    public void addNetworkRequest(NetworkRequest networkRequest) {
        // Same total-based rule as for touches, but it evicts the oldest network request.
        if (size() > 1000 && !networkRequests.isEmpty()) {
            networkRequests.remove(0);
        }
        networkRequests.add(networkRequest);
    }

    public void addSystemEvent(SystemEvent systemEvent) {
        // Same rule; the oldest system event is dropped when the total is over 1000.
        if (size() > 1000 && !systemEvents.isEmpty()) {
            systemEvents.remove(0);
        }
        systemEvents.add(systemEvent);
    }

    public void addActivityEvent(ActivityEvent activityEvent) {
        // Same rule; the oldest activity event is dropped when the total is over 1000.
        if (size() > 1000 && !activityEvents.isEmpty()) {
            activityEvents.remove(0);
        }
        activityEvents.add(activityEvent);
    }

    public void addLogEvent(LogEvent logEvent) {
        // Same rule; the oldest custom log event is dropped when the total is over 1000.
        if (size() > 1000 && !this.logEvents.isEmpty()) {
            this.logEvents.remove(0);
        }
        this.logEvents.add(logEvent);
    }

    public void addNotificationEvent(NotificationEventResource notificationEventResource) {
        // Same rule; the oldest notification event is dropped when the total is over 1000.
        if (size() > 1000 && !this.notificationEvents.isEmpty()) {
            this.notificationEvents.remove(0);
        }
        this.notificationEvents.add(notificationEventResource);
    }

    public void addConsoleLog(ConsoleLogEvent consoleLogEvent) {
        // Same rule; the oldest console log is dropped when the total is over 1000.
        if (size() > 1000 && !this.consoleLogEvents.isEmpty()) {
            this.consoleLogEvents.remove(0);
        }
        this.consoleLogEvents.add(consoleLogEvent);
    }

    public List<ActivityEvent> getActivityEvents() {
        return activityEvents;
    }

    public List<ConsoleLogEvent> getConsoleLogEvents() {
        return consoleLogEvents;
    }

    public List<LogEvent> getLogEvents() {
        return logEvents;
    }

    public List<NetworkRequest> getNetworkRequests() {
        return networkRequests;
    }

    public List<NotificationEventResource> getNotificationEvents() {
        return notificationEvents;
    }

    public List<SystemEvent> getSystemEvents() {
        return systemEvents;
    }

    public List<TouchEvent> getTouchEvents() {
        return touchEvents;
    }

    /**
     * The list is stored as passed, with no cap applied. Because size() reads all seven lists, a
     * null passed to any setter makes size() and every add method throw NullPointerException.
     */
    public void setActivityEvents(List<ActivityEvent> activityEvents) {
        this.activityEvents = activityEvents;
    }

    public void setConsoleLogEvents(List<ConsoleLogEvent> consoleLogEvents) {
        this.consoleLogEvents = consoleLogEvents;
    }

    public void setLogEvents(List<LogEvent> logEvents) {
        this.logEvents = logEvents;
    }

    public void setNetworkRequests(List<NetworkRequest> networkRequests) {
        this.networkRequests = networkRequests;
    }

    public void setNotificationEvents(List<NotificationEventResource> notificationEvents) {
        this.notificationEvents = notificationEvents;
    }

    public void setSystemEvents(List<SystemEvent> systemEvents) {
        this.systemEvents = systemEvents;
    }

    public void setTouchEvents(List<TouchEvent> touchEvents) {
        this.touchEvents = touchEvents;
    }

    /**
     * Sums the seven list sizes; every add method calls it before adding.
     */
    public int size() {
        return touchEvents.size() + networkRequests.size() + systemEvents.size() + activityEvents.size() +
                logEvents.size() + notificationEvents.size() + consoleLogEvents.size();
    }
}
