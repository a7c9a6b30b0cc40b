/*
 * Gathers events from the network, system, activity, log, notification and touch trackers into one
 * sorted list, adding console logs when the feature flag allows, and packs them into an
 * ActivityHistory. collectEvents caps how many events there are. buildHistory then walks that list
 * from its end, adds up each event's size, stops before the 5 MB limit, and files each kept event
 * into the list for its type. The builder keeps no state of its own, so every call reads the
 * trackers again.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ActivityHistory
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.LogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import com.syvinor.shake.internal.shake.notification.NotificationDispatcher
import com.syvinor.shake.internal.utils.EventSizes
import com.syvinor.shake.internal.utils.Logger

internal class ActivityHistoryBuilder(
    private val systemEventsManager: SystemEventTracker,
    private val touchTracker: TouchTracker,
    private val networkTracker: NetworkLogger,
    private val activityEventsManager: ActivityTracker,
    private val logTracker: LogRecorder,
    private val consoleLogsManager: ConsoleLogManager,
    private val notificationTracker: NotificationDispatcher,
    private val featureFlagProvider: FeatureFlagProvider,
) {

    /**
     * Collects [ActivityHistoryEvent]s from all activity history managers and returns collected in a list.
     */
    private fun collectEvents(): MutableList<ActivityHistoryEvent> {
        // This is a var because the cap below replaces it with a subList view of itself.
        var eventsToSend: MutableList<ActivityHistoryEvent> = mutableListOf()

        // If one tracker fails, collection ends there: events already added stay, later sources
        // are skipped, and the partial list is returned, unsorted if the failure came before the
        // sort.
        try {
            eventsToSend.addAll(networkTracker.getNetworkRequests())
            eventsToSend.addAll(systemEventsManager.getSystemEvents())
            eventsToSend.addAll(activityEventsManager.getEvents())
            eventsToSend.addAll(logTracker.getLogEvents())
            eventsToSend.addAll(notificationTracker.getEvents())
            eventsToSend.addAll(touchTracker.getTouchEvents())

            if (featureFlagProvider.isConsoleLogsEnabled()) {
                consoleLogsManager.dumpConsoleLogs()
                eventsToSend.addAll(consoleLogsManager.getConsoleLogs())
            }

            // Ensure activity history stays below 1000 events.
            // If there are more events, only the last 999 events will be sent.
            eventsToSend.sort()
            // With 1200 events, subList(201, 1200) keeps the last 999 in sorted order; a list of
            // exactly 1000 is also cut to 999.
            if (eventsToSend.size >= 1000) {
                eventsToSend = eventsToSend.subList(
                    eventsToSend.size - 1000 + 1,
                    eventsToSend.size
                )
            }
        } catch (e: Exception) {
            Logger.error("Failed to create activity history list.", e)
        }
        return eventsToSend
    }

    /**
     * Builds [ActivityHistory] from all activity history managers.
     */
    fun buildHistory(): ActivityHistory {
        val events = collectEvents()
        // Newest events first, so the size limit drops the oldest ones.
        val eventList = events.reversed()

        // Add events by their type.
        val activityHistory = ActivityHistory()
        var totalSize = 0

        for (event in eventList) {

            // Events of size zero are skipped before they are counted, so they never push the
            // total toward the limit.
            val eventSize = EventSizes.sizeOf(event)
            // Skip adding the event.
            if (eventSize == 0) {
                continue
            }
            totalSize += eventSize

            // Ensure activity history does not go above predetermined size (5 MB).
            if (totalSize >= 5242880) {
                // The event whose size makes the total reach the limit is not added, because the
                // break comes before it is filed, so the kept events always sum to less than the
                // limit.
                break
            }

            // Events of any other type still count toward totalSize but are stored in no list.
            when (event.activityHistoryEventType) {
                ActivityHistoryEvent.EventType.LOG -> activityHistory.logEvents.add(event as LogEvent)
                ActivityHistoryEvent.EventType.CONSOLE_LOG -> activityHistory.consoleLogEvents.add(event as ConsoleLogEvent)
                ActivityHistoryEvent.EventType.NOTIFICATION -> activityHistory.notificationEvents.add(event as NotificationEventResource)
                ActivityHistoryEvent.EventType.NETWORK_REQUEST -> activityHistory.networkRequests.add(event as NetworkRequest)
                ActivityHistoryEvent.EventType.SYSTEM -> activityHistory.systemEvents.add(event as SystemEvent)
                ActivityHistoryEvent.EventType.VIEW_CONTROLLER_HISTORY -> activityHistory.activityEvents.add(event as ActivityEvent)
                ActivityHistoryEvent.EventType.TOUCH -> activityHistory.touchEvents.add(event as TouchEvent)
                else -> {}
            }
        }
        return activityHistory
    }
}
