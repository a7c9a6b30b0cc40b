/*
 * Builds the activity history screen from the report's recorded events, a ticket-status flag and
 * an export file. loadItems merges the event categories whose toggle is on, sorts them newest
 * first and turns each one into a row whose click handler posts a title resource and detail rows
 * to one of the SingleEvent outputs. setFilter flips one toggle and rebuilds the list, and
 * getFilterOptions reports the toggles back to the filter dialog. historyEvents is shared state:
 * loadItems rebuilds it, and exportHistory writes exactly what the last load selected. The init
 * block starts the unread-ticket observation and then runs the first load.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.LogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import com.syvinor.shake.internal.helpers.SingleEvent
import com.syvinor.shake.internal.utils.TimeUtils
import com.syvinor.shake.internal.utils.getAppName
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

internal class ActivityHistoryViewModel(
    application: Application,
    private val shakeReport: ShakeReport,
    private val logWriter: ActivityHistoryLogWriter?,
    private val hasUnreadTicketsUseCase: HasUnreadTicketsUseCase?
) : AndroidViewModel(application) {

    /**
     * Backing store for the screen; screenState returns this same object, so observers and the
     * ViewModel share one LiveData.
     */
    private val items = MutableLiveData<ItemList>()
    val screenState: MutableLiveData<ItemList> get() = items

    /**
     * Each detail event carries a pair of the string resource id for the detail screen title and
     * the rows built for that event.
     */
    val activityEventDetail = SingleEvent<Pair<Int, ArrayList<TextItem>>>()
    val consoleLogDetail = SingleEvent<Pair<Int, ArrayList<TextItem>>>()
    val customLogDetail = SingleEvent<Pair<Int, ArrayList<TextItem>>>()
    val networkRequestDetail = SingleEvent<Pair<Int, ArrayList<TextItem>>>()
    val notificationEventDetail = SingleEvent<Pair<Int, ArrayList<TextItem>>>()
    val systemEventDetail = SingleEvent<Pair<Int, ArrayList<TextItem>>>()
    val touchEventDetail = SingleEvent<Pair<Int, ArrayList<TextItem>>>()
    val exportedFile = SingleEvent<File>()
    val hasUnreadTickets = SingleEvent<Boolean>()

    /**
     * All seven toggles start true, so the first load shows every category. Their ids 1 to 7 are
     * shared by setFilter and getFilterOptions and must stay in step between the two.
     */
    private var showUserActions = true
    private var showScreenEvents = true
    private var showNetworkTraffic = true
    private var showSystemEvents = true
    private var showNotifications = true
    private var showCustomLogs = true
    private var showConsoleLogs = true

    /**
     * Holds the merged, filtered and sorted events of the latest load, in display order;
     * exportHistory passes this list to the log writer.
     */
    private val historyEvents = ArrayList<ActivityHistoryEvent>()

    /**
     * An id outside 1 to 7 changes no flag but still triggers a full reload. Because every flag is
     * read inside loadItems, the new list always reflects all toggles, not just the one changed.
     */
    fun setFilter(filterId: Int, isSelected: Boolean) {
        when (filterId) {
            1 -> showUserActions = isSelected
            2 -> showScreenEvents = isSelected
            3 -> showNetworkTraffic = isSelected
            4 -> showSystemEvents = isSelected
            5 -> showNotifications = isSelected
            6 -> showCustomLogs = isSelected
            7 -> showConsoleLogs = isSelected
        }
        loadItems()
    }

    /**
     * Builds a new list on each call from the current flags, so the dialog always opens with the
     * state left by the last setFilter calls.
     */
    fun getFilterOptions(): List<ToggleItem> {
        val options = ArrayList<ToggleItem>()
        options.add(ToggleItem(1, R.string.shake_sdk_activity_history_dialog_user_actions, showUserActions))
        options.add(ToggleItem(2, R.string.shake_sdk_activity_history_dialog_screen_events, showScreenEvents))
        options.add(ToggleItem(3, R.string.shake_sdk_activity_history_dialog_network_traffic, showNetworkTraffic))
        options.add(ToggleItem(4, R.string.shake_sdk_activity_history_dialog_system_events, showSystemEvents))
        options.add(ToggleItem(5, R.string.shake_sdk_activity_history_dialog_notifications, showNotifications))
        options.add(ToggleItem(6, R.string.shake_sdk_activity_history_dialog_custom_logs, showCustomLogs))
        options.add(ToggleItem(7, R.string.shake_sdk_activity_history_dialog_console_logs, showConsoleLogs))
        return options
    }

    /**
     * Writes the current history to a log file in the app cache directory and posts that file for
     * sharing. For an app named Demo and timestamp T, the file is Demo_activity_T.log.
     */
    fun exportHistory() {
        val appName = getApplication<Application>().getAppName()
        val timestamp = TimeUtils.currentTimestamp()
        val logFileName = "${appName}_activity_$timestamp.log"

        val logFile = File(getApplication<Application>().cacheDir, logFileName)
        val logParams = ActivityHistoryLogWriter.Params(logFile.absolutePath, historyEvents)
        // With no writer, nothing is written here. The exists check below runs right after execute
        // returns, so the file is posted only if it is present at that moment.
        logWriter?.execute(logParams)

        if (logFile.exists()) {
            exportedFile.value = logFile
        }
    }

    /**
     * Rebuilds the whole screen from scratch on each call: a heading first, then one row per kept
     * event.
     */
    private fun loadItems() {
        val screenState = ItemList()
        val screenItems = screenState.items

        screenItems.add(HeadingComponent(R.string.shake_sdk_activity_history_screen_title))

        val activityHistory = shakeReport.activityHistory
        // Drops touch events with an empty class name. The next line also drops touches whose
        // property matches one of the crash-related values.
        val filteredTouchEvents = activityHistory?.touchEvents?.filterTo(ArrayList()) { event -> event.className.isNotEmpty() }
        filteredTouchEvents?.removeAll(CrashTouchFilter::isCrashEvent)
        // Cleared before refilling, so toggling a filter replaces the list instead of stacking
        // events on top of earlier loads.
        historyEvents.clear()

        // The order in which categories are appended does not matter, because the list is sorted
        // by timestamp afterwards.
        if (showUserActions) {
            historyEvents.addAll(filteredTouchEvents as List<TouchEvent>)
        }
        if (showNetworkTraffic) {
            historyEvents.addAll(activityHistory?.networkRequests as List<NetworkRequest>)
        }
        if (showSystemEvents) {
            historyEvents.addAll(activityHistory?.systemEvents as List<SystemEvent>)
        }
        if (showScreenEvents) {
            historyEvents.addAll(activityHistory?.activityEvents as List<ActivityEvent>)
        }
        if (showNotifications) {
            historyEvents.addAll(activityHistory?.notificationEvents as List<NotificationEventResource>)
        }
        if (showCustomLogs) {
            historyEvents.addAll(activityHistory?.logEvents as List<LogEvent>)
        }
        if (showConsoleLogs) {
            historyEvents.addAll(activityHistory?.consoleLogEvents as List<ConsoleLogEvent>)
        }

        // Sorting is skipped for zero or one event, since there is nothing to reorder.
        if (historyEvents.size > 1) {
            historyEvents.sortWith(TimestampComparator())
        }

        for (event in historyEvents) {
            when (event.activityHistoryEventType) {
                ActivityHistoryEvent.EventType.VIEW_CONTROLLER_HISTORY -> {
                    val activityEvent = event as? ActivityEvent
                    val description = "${activityEvent?.activity} became a top view"
                    screenItems.add(ActivityEventItem(description) { showActivityEventDetail(activityEvent) })
                }
                ActivityHistoryEvent.EventType.TOUCH -> {
                    val touchEvent = event as? TouchEvent
                    // Any class name containing the marker gets the shake icon. Only an exact
                    // match gets the ticket wording below.
                    val shakeInvoked = touchEvent?.className?.contains("#SHAKE_INVOKED") == true
                    val buttonIcon = if (shakeInvoked) R.drawable.shake_sdk_ic_shake else R.drawable.shake_sdk_ic_user_action

                    // For a property of "OPENED", lowercased with the default locale, the row
                    // reads "Your ticket was opened". Other touches show the class name and
                    // property joined by a space.
                    val description = if (touchEvent?.className == "#SHAKE_INVOKED") {
                        val property = touchEvent.property?.lowercase(Locale.getDefault())
                        "Your ticket was $property"
                    } else {
                        "${touchEvent?.className} ${touchEvent?.property}"
                    }

                    screenItems.add(TouchEventItem(description, buttonIcon) { showTouchEventDetail(touchEvent) })
                }
                ActivityHistoryEvent.EventType.NETWORK_REQUEST -> {
                    // If the cast fails, the event produces no row and the loop moves on to the
                    // next event.
                    val networkRequest = event as? NetworkRequest ?: continue

                    val statusCode = networkRequest.statusCode
                    // A null URL is shown as an empty string rather than the text null.
                    val requestUrl = networkRequest.url ?: ""

                    // Any status code starting with a 4 or 5 is shown in the error color.
                    // The literal "n/r" is shown as "ERROR" in a smaller size. Everything else,
                    // including a null code, gets the success color.
                    if (statusCode?.startsWith("4") == true || statusCode?.startsWith("5") == true) {
                        // For example, "404" and "503" take this branch, while "200" falls through
                        // to the success branch below.
                        screenItems.add(StatusCodeItem(requestUrl, statusCode, R.color.shake_sdk_network_request_error_color, 15.5f) { showNetworkRequestDetail(networkRequest) })
                    } else if (statusCode == "n/r") {
                        screenItems.add(StatusCodeItem(requestUrl, "ERROR", R.color.shake_sdk_network_request_error_color, 8.5f) { showNetworkRequestDetail(networkRequest) })
                    } else {
                        screenItems.add(StatusCodeItem(requestUrl, statusCode, R.color.shake_sdk_network_request_success_color, 15.5f) { showNetworkRequestDetail(networkRequest) })
                    }
                }
                ActivityHistoryEvent.EventType.NOTIFICATION -> {
                    // Notifications, custom logs and console logs that fail the cast are skipped.
                    // A system event that fails the cast still gets a row.
                    val notificationEvent = event as? NotificationEventResource
                    if (notificationEvent != null) {
                        screenItems.add(NotificationEventComponent(notificationEvent.title) { showNotificationDetail(notificationEvent) })
                    }
                }
                ActivityHistoryEvent.EventType.SYSTEM -> {
                    val systemEvent = event as? SystemEvent
                    // A missing event or state shows an empty label. Clicking that row passes
                    // null, so no detail is posted.
                    val state = systemEvent?.state ?: ""
                    screenItems.add(SystemEventComponent(state) { showSystemEventDetail(systemEvent) })
                }
                ActivityHistoryEvent.EventType.LOG -> {
                    val logEvent = event as? LogEvent
                    if (logEvent != null) {
                        screenItems.add(CustomLogComponent(logEvent.message, logEvent.level) { showCustomLogDetail(logEvent) })
                    }
                }
                ActivityHistoryEvent.EventType.CONSOLE_LOG -> {
                    val consoleLogEvent = event as? ConsoleLogEvent
                    if (consoleLogEvent != null) {
                        // Drops the first 11 characters before display. A message shorter than 11
                        // characters makes substring throw, and the detail rows trim the same way.
                        val message = consoleLogEvent.message.substring(11)
                        screenItems.add(ConsoleLogComponent(message) { showConsoleLogDetail(consoleLogEvent) })
                    }
                }
                else -> {}
            }
        }

        // Publishes the finished list in one assignment. LiveData requires this setter to be
        // called on the main thread, which holds for init and for setFilter when it is called from
        // the UI.
        items.value = screenState
    }

    /**
     * Detail rows for a screen event: the activity as the value, then the formatted timestamp. The
     * other row builders below follow the same two-row pattern, except the network one.
     */
    private fun buildActivityEventRows(activityEvent: ActivityEvent): ArrayList<TextItem> {
        val rows = ArrayList<TextItem>()

        val timestamp = TimeUtils.formatTimestamp(activityEvent.timestamp)

        rows.add(TextItem(R.string.shake_sdk_activity_history_screen_value, activityEvent.activity))
        rows.add(TextItem(R.string.shake_sdk_activity_history_screen_timestamp, timestamp))

        return rows
    }

    private fun buildConsoleLogRows(consoleLogEvent: ConsoleLogEvent): ArrayList<TextItem> {
        val rows = ArrayList<TextItem>()
        val timestamp = TimeUtils.formatTimestamp(consoleLogEvent.timestamp)

        // Same 11-character trim as the list row, so the detail value matches what the row showed.
        rows.add(TextItem(R.string.shake_sdk_activity_history_screen_value, consoleLogEvent.message.substring(11)))
        rows.add(TextItem(R.string.shake_sdk_activity_history_screen_timestamp, timestamp))

        return rows
    }

    private fun buildLogRows(logEvent: LogEvent): ArrayList<TextItem> {
        val rows = ArrayList<TextItem>()
        val timestamp = TimeUtils.formatTimestamp(logEvent.timestamp)

        rows.add(TextItem(R.string.shake_sdk_activity_history_screen_value, logEvent.message))
        rows.add(TextItem(R.string.shake_sdk_activity_history_screen_timestamp, timestamp))

        return rows
    }

    /**
     * Serializes headers and bodies with a pretty-printing Gson so the detail screen shows
     * indented JSON text.
     */
    private fun buildNetworkRequestRows(networkRequest: NetworkRequest): ArrayList<TextItem> {
        val gson = GsonBuilder().setPrettyPrinting().create()

        val requestHeadersString = gson.toJson(networkRequest.requestHeaders)
        val responseHeadersString = gson.toJson(networkRequest.responseHeaders)
        val responseBodyString = gson.toJson(networkRequest.responseBody)
        var requestBodyString = gson.toJson(networkRequest.requestBody)

        val requestBody = networkRequest.requestBody
        // A null or empty request body is shown as "/" instead of its JSON serialization.
        if (requestBody.isNullOrEmpty()) {
            requestBodyString = "/"
        }

        // The division happens before toFloat, so if duration is an integer type, a value of 1500
        // gives 1, shown as "1.0 s".
        val duration = (networkRequest.duration / 1000).toFloat()
        val timestamp = TimeUtils.formatTimestamp(networkRequest.timestamp)

        val rows = ArrayList<TextItem>()
        // The row order here is the order the detail screen lists them: URL, method, status,
        // duration, the two bodies and headers, then the timestamp.
        rows.add(TextItem(R.string.shake_sdk_network_log_url_title, networkRequest.url))
        rows.add(TextItem(R.string.shake_sdk_network_log_method_title, networkRequest.method))
        rows.add(TextItem(R.string.shake_sdk_network_log_status_title, networkRequest.statusCode))
        rows.add(TextItem(R.string.shake_sdk_network_log_duration_title, "$duration s"))
        rows.add(TextItem(R.string.shake_sdk_network_log_request_body_title, requestBodyString))
        rows.add(TextItem(R.string.shake_sdk_network_log_request_headers_title, requestHeadersString))
        rows.add(TextItem(R.string.shake_sdk_network_log_response_body_title, responseBodyString))
        rows.add(TextItem(R.string.shake_sdk_network_log_response_headers_title, responseHeadersString))
        rows.add(TextItem(R.string.shake_sdk_activity_history_screen_timestamp, timestamp))

        return rows
    }

    private fun buildNotificationRows(notificationEvent: NotificationEventResource): ArrayList<TextItem> {
        val rows = ArrayList<TextItem>()
        val timestamp = TimeUtils.formatTimestamp(notificationEvent.timestamp)

        rows.add(TextItem(R.string.shake_sdk_activity_history_screen_value, notificationEvent.title))
        rows.add(TextItem(R.string.shake_sdk_activity_history_screen_timestamp, timestamp))

        return rows
    }

    private fun buildSystemEventRows(systemEvent: SystemEvent): ArrayList<TextItem> {
        val rows = ArrayList<TextItem>()
        val timestamp = TimeUtils.formatTimestamp(systemEvent.timestamp)

        rows.add(TextItem(R.string.shake_sdk_activity_history_screen_value, systemEvent.state))
        rows.add(TextItem(R.string.shake_sdk_activity_history_screen_timestamp, timestamp))

        return rows
    }

    private fun buildTouchEventRows(touchEvent: TouchEvent): ArrayList<TextItem> {
        val rows = ArrayList<TextItem>()
        val timestamp = TimeUtils.formatTimestamp(touchEvent.timestamp)

        rows.add(TextItem(R.string.shake_sdk_activity_history_screen_value, touchEvent.property))
        rows.add(TextItem(R.string.shake_sdk_activity_history_screen_timestamp, timestamp))

        return rows
    }

    /**
     * Each show method posts only when given an event; the null it can receive from a failed cast
     * in loadItems is ignored. The pair's first value picks the detail screen title.
     */
    private fun showActivityEventDetail(activityEvent: ActivityEvent?) {
        if (activityEvent != null) {
            activityEventDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_screen_event,
                buildActivityEventRows(activityEvent)
            )
        }
    }

    private fun showConsoleLogDetail(consoleLogEvent: ConsoleLogEvent?) {
        if (consoleLogEvent != null) {
            consoleLogDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_console_log,
                buildConsoleLogRows(consoleLogEvent)
            )
        }
    }

    private fun showCustomLogDetail(logEvent: LogEvent?) {
        if (logEvent != null) {
            customLogDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_custom_log,
                buildLogRows(logEvent)
            )
        }
    }

    private fun showNetworkRequestDetail(networkRequest: NetworkRequest?) {
        if (networkRequest != null) {
            networkRequestDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_network_request,
                buildNetworkRequestRows(networkRequest)
            )
        }
    }

    private fun showNotificationDetail(notificationEvent: NotificationEventResource?) {
        if (notificationEvent != null) {
            notificationEventDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_notification_event,
                buildNotificationRows(notificationEvent)
            )
        }
    }

    private fun showSystemEventDetail(systemEvent: SystemEvent?) {
        if (systemEvent != null) {
            systemEventDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_system_event,
                buildSystemEventRows(systemEvent)
            )
        }
    }

    private fun showTouchEventDetail(touchEvent: TouchEvent?) {
        if (touchEvent != null) {
            touchEventDetail.value = Pair(
                R.string.shake_sdk_activity_history_detail_user_action,
                buildTouchEventRows(touchEvent)
            )
        }
    }

    // region Comparators

    // Orders events newest first
    private class TimestampComparator : Comparator<ActivityHistoryEvent> {
        /**
         * The arguments are reversed to sort newest first: for timestamps 100 and 200, compare on
         * the 100 event returns compareValues(200, 100), which is positive, so the 200 event sorts
         * first.
         */
        override fun compare(item1: ActivityHistoryEvent, item2: ActivityHistoryEvent): Int {
            return compareValues(item2.timestamp, item1.timestamp)
        }
    }

    // endregion

    // region Crash touch filter

    private object CrashTouchFilter {
        /**
         * Exact, case-sensitive match on four property values. loadItems passes this to removeAll,
         * so any matching touch event never reaches the list or the export.
         */
        fun isCrashEvent(it: TouchEvent): Boolean {
            return it.property == "FATAL" || it.property == "CRASH_SUBMITTED" || it.property == "DISMISSED" || it.property == "NON_FATAL"
        }
    }

    // endregion

    private fun observeUnreadTickets() {
        // Runs in viewModelScope, so collection stops when the ViewModel is cleared. With no
        // use case, nothing is ever sent.
        viewModelScope.launch {
            hasUnreadTicketsUseCase
                ?.execute()
                ?.collect { hasUnreadTickets -> this@ActivityHistoryViewModel.hasUnreadTickets.value = hasUnreadTickets }
        }
    }

    /**
     * Observation starts before the first load, and the load runs in the constructor, so
     * screenState already holds a list when the UI first observes it.
     */
    init {
        observeUnreadTickets()
        loadItems()
    }
}
