/*
 * Keeps everything in one SQLite database at version 13: capped event tables (touch, network, log,
 * system, notification, console and activity history) and the user, tickets, chat messages and
 * chat participants. Each event insert is followed by a trim that keeps the newest 1000 rows by
 * timestamp. Writes to the user, ticket, message and participant tables toggle a matching signal
 * in dbObservables, and the observe methods return flows that query the database again each time
 * that signal emits. onCreate builds the current schema directly, while onUpgrade replays
 * versioned steps in order. Failures are logged and swallowed, so reads fall back to empty lists
 * or null and failed writes are dropped.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.data.db.models.DbUser
import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.LogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import com.syvinor.shake.internal.utils.JsonUtils
import com.syvinor.shake.internal.utils.Logger
import com.syvinor.shake.internal.utils.StringUtils

/**
 * The name "shake" and version 13 go to SQLiteOpenHelper. Raising the version needs a new
 * upgradeToVn step in onUpgrade and the same schema change in onCreate, because a fresh install
 * never runs the upgrade steps.
 */
internal class ShakeDatabaseHelper(
    context: Context,
    private val dbObservables: DatabaseObservables
) : SQLiteOpenHelper(context, "shake", null, 13), ShakeDao {
    /**
     * Shared by every JSON column (network headers and user metadata); serializeNulls writes map
     * entries whose value is null as explicit nulls instead of leaving them out.
     */
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    /**
     * Runs only when no database exists yet, so it has to produce the same schema that an existing
     * database reaches after the upgrade steps.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // A throwing statement ends the sequence: tables after it are not created and the error is
        // only logged. Because the exception never leaves onCreate, SQLiteOpenHelper still records
        // version 13.
        try {
            createTouchEventsTable(db)
            createNetworkRequestsTable(db)
            createViewControllerHistoryTable(db)
            // touch_events is first created in its old shape, then dropped and rebuilt here, so a
            // new install ends with the property_type and touch_type columns that insertTouchEvent
            // and getTouchEvents use.
            recreateTouchEventsTable(db) // Touch events are added in version 4
            createSystemEventsTable(db) // System events are added in version 5
            createLogEventsTable(db) // Log events are added in version 6
            createNotificationEventsTable(db) // Notification events are added in version 7
            createConsoleLogEventsTable(db) // Console log events are added in version 9
            // Creates tickets with last_activity and synced_read straight away; the narrower
            // version 11 shape from recreateTicketsTable never exists on a fresh install.
            createTicketsTable(db) // Tickets are added in version 10
            createUsersTable(db) // Users are added in version 10
            createBrandingTable(db) // Branding is added in version 11
            createChatMessagesTable(db) // Chat messages are added in version 12
            createChatParticipantsTable(db) // Chat users are added in version 12
        } catch (e: Exception) {
            Logger.error("Failed to create database.", e)
        }
    }

    /**
     * Each step checks oldVersion itself and they run in ascending order, so a database at version
     * k runs only the steps numbered above k. Example: oldVersion 10 calls upgradeToV11,
     * upgradeToV12 and upgradeToV13, while the steps up to V10 do nothing.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            upgradeToV2(db, oldVersion)
            upgradeToV3(db, oldVersion)
            upgradeToV4(db, oldVersion)
            upgradeToV5(db, oldVersion)
            upgradeToV6(db, oldVersion)
            upgradeToV7(db, oldVersion)
            upgradeToV8(db, oldVersion)
            upgradeToV9(db, oldVersion)
            upgradeToV10(db, oldVersion)
            upgradeToV11(db, oldVersion)
            upgradeToV12(db, oldVersion)
            upgradeToV13(db, oldVersion)
        } catch (e: Exception) {
            Logger.error("Failed to upgrade database.", e)
        }
    }

    /**
     * Header maps are stored as JSON text in request_headers and response_headers. duration is the
     * only FLOAT column, and getNetworkRequests reads it back with getFloat.
     */
    private fun createNetworkRequestsTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE network_requests (" +
                    "id INTEGER PRIMARY KEY, " +
                    "method TEXT, " +
                    "status_code TEXT, " +
                    "url TEXT, " +
                    "request_body TEXT, " +
                    "request_headers TEXT," +
                    "response_body TEXT, " +
                    "response_headers TEXT," +
                    "timestamp TEXT, " +
                    "duration FLOAT" +
                    ")"
        )
    }

    private fun upgradeToV2(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 2) {
            createNetworkRequestsTable(db)
        }
    }

    /**
     * insertActivityEvent writes ActivityEvent.activity into the view_controller column of this
     * table, and getActivityEvents maps it back.
     */
    private fun createViewControllerHistoryTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE view_controller_history_events (" +
                    "id INTEGER PRIMARY KEY, " +
                    "view_controller TEXT, " +
                    "method TEXT, " +
                    "timestamp TEXT)"
        )
    }

    private fun upgradeToV3(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 3) {
            createViewControllerHistoryTable(db)
        }
    }

    /**
     * The first touch_events shape, with a backquoted `view` column. It only exists until
     * recreateTouchEventsTable replaces it.
     */
    private fun createTouchEventsTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE touch_events (" +
                    "id INTEGER PRIMARY KEY, " +
                    "class_name TEXT, " +
                    "property TEXT, " +
                    "`view` TEXT, " +
                    "timestamp TEXT)"
        )
    }

    /**
     * DROP TABLE has no IF EXISTS, so touch_events must already exist when this runs. Existing
     * touch rows are discarded, not migrated to the new columns.
     */
    private fun recreateTouchEventsTable(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE touch_events")
        db.execSQL(
            "CREATE TABLE touch_events (" +
                    "id INTEGER PRIMARY KEY," +
                    "class_name TEXT," +
                    "property TEXT," +
                    "property_type TEXT," +
                    "touch_type TEXT," +
                    "timestamp TEXT)"
        )
    }

    private fun upgradeToV4(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 4) {
            recreateTouchEventsTable(db)
        }
    }

    private fun createSystemEventsTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE system_events (" +
                    "id INTEGER PRIMARY KEY, " +
                    "state TEXT, " +
                    "timestamp TEXT" +
                    ")"
        )
    }

    private fun upgradeToV5(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 5) {
            createSystemEventsTable(db)
        }
    }

    private fun createLogEventsTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE log_events (" +
                    "id INTEGER PRIMARY KEY, " +
                    "message TEXT, " +
                    "level TEXT, " +
                    "timestamp TEXT" +
                    ")"
        )
    }

    private fun upgradeToV6(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 6) {
            createLogEventsTable(db)
        }
    }

    private fun createNotificationEventsTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE notification_events (" +
                    "id INTEGER PRIMARY KEY, " +
                    "title TEXT, " +
                    "description TEXT, " +
                    "timestamp TEXT" +
                    ")"
        )
    }

    private fun upgradeToV7(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 7) {
            createNotificationEventsTable(db)
        }
    }

    /**
     * Rebuilds touch_events a second time for databases older than 8. A database older than 4 goes
     * through the drop and create twice and loses its touch rows at the first of them.
     */
    private fun upgradeToV8(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 8) {
            recreateTouchEventsTable(db)
        }
    }

    private fun createConsoleLogEventsTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE console_log_events (" +
                    "id INTEGER PRIMARY KEY, " +
                    "message TEXT, " +
                    "timestamp TEXT" +
                    ")"
        )
    }

    private fun upgradeToV9(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 9) {
            createConsoleLogEventsTable(db)
        }
    }

    /**
     * A text id is the primary key, which lets the CONFLICT_REPLACE in insertTickets overwrite a
     * ticket with the same id instead of adding a second row. getTickets orders by last_activity
     * and getTicketsSnapshot filters on synced_read.
     */
    private fun createTicketsTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE tickets (" +
                    "id TEXT PRIMARY KEY, " +
                    "screenshot TEXT, " +
                    "time TEXT, " +
                    "title TEXT, " +
                    "type TEXT, " +
                    "last_activity TEXT, " +
                    "synced_read INTEGER" +
                    ")"
        )
    }

    /**
     * Builds the version 11 ticket shape, without last_activity and synced_read, and discards
     * existing ticket rows. Only upgradeToV11 calls it, and upgradeToV12 replaces this shape
     * again.
     */
    private fun recreateTicketsTable(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE tickets")
        db.execSQL(
            "CREATE TABLE tickets (" +
                    "id TEXT PRIMARY KEY, " +
                    "screenshot TEXT, " +
                    "time TEXT, " +
                    "title TEXT, " +
                    "type TEXT" +
                    ")"
        )
    }

    /**
     * The integer id is the primary key, so insertUser with an id already stored replaces that
     * row. synced holds 1 or 0 and metadata holds JSON text.
     */
    private fun createUsersTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE users (" +
                    "id INTEGER PRIMARY KEY, " +
                    "synced INTEGER, " +
                    "user_id TEXT, " +
                    "end_user_id TEXT, " +
                    "metadata TEXT" +
                    ")"
        )
    }

    private fun createBrandingTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE branding (" +
                    "id TEXT PRIMARY KEY, " +
                    "color TEXT, " +
                    "slogan TEXT" +
                    ")"
        )
    }

    /**
     * Tickets and users both appear in version 10, so one oldVersion check creates both.
     */
    private fun upgradeToV10(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 10) {
            createTicketsTable(db)
            createUsersTable(db)
        }
    }

    /**
     * Creates branding, then drops and rebuilds tickets in the version 11 shape, so any tickets
     * stored at version 10 are removed.
     */
    private fun upgradeToV11(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 11) {
            createBrandingTable(db)
            recreateTicketsTable(db)
        }
    }

    /**
     * synced, failed and read are integer flags copied from DbChatMessage by chatMessageValues.
     * read is part of this create statement, and upgradeToV13 adds the same column to older
     * tables.
     */
    private fun createChatMessagesTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE chat_messages (" +
                    "id TEXT PRIMARY KEY, " +
                    "body TEXT, " +
                    "synced INTEGER, " +
                    "failed INTEGER, " +
                    "read INTEGER, " +
                    "ticket_id TEXT, " +
                    "timestamp TEXT, " +
                    "sender_id TEXT" +
                    ")"
        )
    }

    /**
     * Drops tickets before recreating it with last_activity and synced_read, so tickets stored
     * before version 12 are removed. The chat tables are created in the same step.
     */
    private fun upgradeToV12(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 12) {
            db.execSQL("DROP TABLE tickets")
            createChatMessagesTable(db)
            createChatParticipantsTable(db)
            createTicketsTable(db)
        }
    }

    /**
     * Participants are keyed by a text id, so insertChatParticipants replaces any entry that has
     * the same id.
     */
    private fun createChatParticipantsTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE chat_participants (" +
                    "id TEXT PRIMARY KEY, " +
                    "name TEXT, " +
                    "role TEXT" +
                    ")"
        )
    }

    /**
     * DEFAULT 1 fills read for every existing message, so messages stored before version 13 count
     * as already read. Example: a version 12 database with two messages has read = 1 on both after
     * this step.
     */
    private fun upgradeToV13(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 13) {
            db.execSQL("ALTER TABLE chat_messages ADD COLUMN read INTEGER DEFAULT 1")
        }
    }

    // Logs an error if the current thread is the main thread
    private fun checkNotMainThread() {
        // Looper.myLooper() is null on a thread without a looper, which compares unequal to the
        // main looper and so counts as not main. The check only logs; the caller's database work
        // still goes ahead on the main thread.
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            Logger.error("Calling database on main thread!")
        }
    }

    /**
     * db is null when writableDatabase threw before the caller assigned it, and the safe call then
     * skips endTransaction. Ending a transaction that was never marked successful rolls it back,
     * which is how the insert paths undo partial writes.
     */
    private fun endTransactionSafely(db: SQLiteDatabase?) {
        try {
            db?.endTransaction()
        } catch (e: Exception) {
            Logger.error("Failed to end transaction.", e)
        }
    }

    /**
     * Events with a null or empty timestamp are dropped before any database work. The trim in
     * deleteOldRows orders and cuts rows by the timestamp column.
     */
    override fun insertTouchEvent(touchEvent: TouchEvent) {
        checkNotMainThread()

        if (StringUtils.isNullOrEmpty(touchEvent.timestamp)) {
            return
        }

        try {
            val contentValues = ContentValues().apply {
                put("class_name", touchEvent.className)
                put("property", touchEvent.property)
                // propertyType is stored by its enum name, and getTouchEvents turns it back with
                // valueOf. Renaming an enum constant therefore makes rows holding the old name
                // fail to load.
                put("property_type", touchEvent.propertyType.name)
                put("touch_type", touchEvent.touchType)
                put("timestamp", touchEvent.timestamp)
            }
            // The insert and the trim run as separate statements without a transaction.
            // deleteOldRows catches its own errors, so a failed trim never undoes the insert.
            writableDatabase.insert("touch_events", null, contentValues)
            deleteOldRows("touch_events")
        } catch (e: Exception) {
            Logger.error("Failed to insert a touch event.", e)
        }
    }

    override fun getTouchEvents(): List<TouchEvent> {
        checkNotMainThread()

        val events = mutableListOf<TouchEvent>()
        try {
            // There is no ORDER BY, so rows come back in SQLite's scan order rather than by
            // timestamp.
            readableDatabase.query("touch_events", null, null, null, null, null, null).use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    val className = cursor.getString(cursor.getColumnIndex("class_name"))
                    val property = cursor.getString(cursor.getColumnIndex("property"))
                    // valueOf throws for a name not in TouchEvent.PropertyType. The catch below
                    // then ends the loop, and the method returns only the events read before that
                    // row.
                    val propertyType = TouchEvent.PropertyType.valueOf(
                        cursor.getString(cursor.getColumnIndex("property_type"))
                    )
                    val touchType = cursor.getString(cursor.getColumnIndex("touch_type"))
                    val timestamp = cursor.getString(cursor.getColumnIndex("timestamp"))

                    val touchEvent = TouchEvent().apply {
                        this.className = className
                        this.property = property
                        this.propertyType = propertyType
                        this.touchType = touchType
                        this.timestamp = timestamp
                    }

                    events.add(touchEvent)
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get touch events.", e)
        }

        return events
    }

    override fun insertNetworkRequest(networkRequest: NetworkRequest) {
        checkNotMainThread()

        if (StringUtils.isNullOrEmpty(networkRequest.timestamp)) {
            return
        }

        // Declared outside try so that finally can end the transaction; it stays null if
        // writableDatabase throws.
        var db: SQLiteDatabase? = null
        try {
            val contentValues = ContentValues()
            contentValues.put("method", networkRequest.method)
            contentValues.put("status_code", networkRequest.statusCode)
            contentValues.put("url", networkRequest.url)
            contentValues.put("request_body", networkRequest.requestBody)
            contentValues.put("response_body", networkRequest.responseBody)
            contentValues.put("timestamp", networkRequest.timestamp)
            contentValues.put("duration", networkRequest.duration)

            // Header maps become JSON text through JsonUtils and the shared gson;
            // getNetworkRequests parses them back the same way.
            val requestHeaders = JsonUtils.toJson(gson, networkRequest.requestHeaders)
            contentValues.put("request_headers", requestHeaders)

            val responseHeaders = JsonUtils.toJson(gson, networkRequest.responseHeaders)
            contentValues.put("response_headers", responseHeaders)

            db = writableDatabase
            // The insert and the trim run inside one transaction, which is committed when finally
            // ends it after setTransactionSuccessful. If an exception skips
            // setTransactionSuccessful, ending it rolls the insert back.
            db.beginTransaction()
            db.insert("network_requests", null, contentValues)
            deleteOldRows("network_requests")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.error("Failed to insert a network request.", e)
        } finally {
            endTransactionSafely(db)
        }
    }

    /**
     * Every column is read by name through getColumnIndex, so the mapping does not depend on
     * column order in the CREATE statement. If a row fails to read, the catch returns the requests
     * collected before it.
     */
    override fun getNetworkRequests(): List<NetworkRequest> {
        checkNotMainThread()

        val networkRequests = mutableListOf<NetworkRequest>()
        try {
            readableDatabase.query("network_requests", null, null, null, null, null, null).use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    val networkRequest = NetworkRequest()
                    networkRequest.method = cursor.getString(cursor.getColumnIndex("method"))
                    networkRequest.statusCode = cursor.getString(cursor.getColumnIndex("status_code"))
                    networkRequest.url = cursor.getString(cursor.getColumnIndex("url"))
                    networkRequest.requestBody = cursor.getString(cursor.getColumnIndex("request_body"))
                    networkRequest.responseBody = cursor.getString(cursor.getColumnIndex("response_body"))
                    networkRequest.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"))
                    networkRequest.duration = cursor.getFloat(cursor.getColumnIndex("duration"))
                    networkRequest.requestHeaders = JsonUtils.fromJson(
                        gson,
                        cursor.getString(cursor.getColumnIndex("request_headers"))
                    )
                    networkRequest.responseHeaders = JsonUtils.fromJson(
                        gson,
                        cursor.getString(cursor.getColumnIndex("response_headers"))
                    )
                    networkRequests.add(networkRequest)
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get network requests.", e)
        }

        return networkRequests
    }

    /**
     * Same flow as insertNetworkRequest: a row with an empty timestamp is skipped, otherwise the
     * insert and the trim to 1000 rows share one transaction.
     */
    override fun insertLogEvent(logEvent: LogEvent) {
        checkNotMainThread()

        if (StringUtils.isNullOrEmpty(logEvent.timestamp)) {
            return
        }

        var db: SQLiteDatabase? = null
        try {
            val contentValues = ContentValues().apply {
                put("message", logEvent.message)
                put("level", logEvent.level)
                put("timestamp", logEvent.timestamp)
            }
            db = writableDatabase
            db.beginTransaction()
            db.insert("log_events", null, contentValues)
            deleteOldRows("log_events")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.error("Failed to insert a log event.", e)
        } finally {
            endTransactionSafely(db)
        }
    }

    /**
     * Returns rows in scan order with message, level and timestamp as stored. An exception partway
     * through returns the events already collected.
     */
    override fun getLogEvents(): List<LogEvent> {
        checkNotMainThread()

        val logEvents = mutableListOf<LogEvent>()
        try {
            readableDatabase.query("log_events", null, null, null, null, null, null).use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    val message = cursor.getString(cursor.getColumnIndex("message"))
                    val level = cursor.getString(cursor.getColumnIndex("level"))
                    val timestamp = cursor.getString(cursor.getColumnIndex("timestamp"))
                    logEvents.add(LogEvent().apply {
                        this.message = message
                        this.level = level
                        this.timestamp = timestamp
                    })
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get log events.", e)
        }

        return logEvents
    }

    /**
     * Same flow as the other single-event inserts, with the state string stored as given.
     */
    override fun insertSystemEvent(systemEvent: SystemEvent) {
        checkNotMainThread()

        if (StringUtils.isNullOrEmpty(systemEvent.timestamp)) {
            return
        }

        var db: SQLiteDatabase? = null
        try {
            val contentValues = ContentValues().apply {
                put("state", systemEvent.state)
                put("timestamp", systemEvent.timestamp)
            }
            db = writableDatabase
            db.beginTransaction()
            db.insert("system_events", null, contentValues)
            deleteOldRows("system_events")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.error("Failed to insert a system event.", e)
        } finally {
            endTransactionSafely(db)
        }
    }

    override fun getSystemEvents(): List<SystemEvent> {
        checkNotMainThread()

        val systemEvents = mutableListOf<SystemEvent>()
        try {
            readableDatabase.query("system_events", null, null, null, null, null, null).use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    val systemEvent = SystemEvent()
                    systemEvent.state = cursor.getString(cursor.getColumnIndex("state"))
                    systemEvent.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"))
                    systemEvents.add(systemEvent)
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get system events.", e)
        }

        return systemEvents
    }

    /**
     * Same flow as the other single-event inserts: timestamp check, then insert and trim in one
     * transaction.
     */
    override fun insertNotificationEvent(notificationEventResource: NotificationEventResource) {
        checkNotMainThread()

        if (StringUtils.isNullOrEmpty(notificationEventResource.timestamp)) {
            return
        }

        var db: SQLiteDatabase? = null
        try {
            val contentValues = ContentValues().apply {
                put("title", notificationEventResource.title)
                put("description", notificationEventResource.description)
                put("timestamp", notificationEventResource.timestamp)
            }

            db = writableDatabase
            db.beginTransaction()
            db.insert("notification_events", null, contentValues)
            deleteOldRows("notification_events")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.error("Failed to insert a notification event.", e)
        } finally {
            endTransactionSafely(db)
        }
    }

    override fun getNotificationEvents(): List<NotificationEventResource> {
        checkNotMainThread()

        val notificationEvents = mutableListOf<NotificationEventResource>()
        try {
            readableDatabase.query("notification_events", null, null, null, null, null, null).use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    val title = cursor.getString(cursor.getColumnIndex("title"))
                    val description = cursor.getString(cursor.getColumnIndex("description"))
                    val timestamp = cursor.getString(cursor.getColumnIndex("timestamp"))
                    notificationEvents.add(
                        NotificationEventResource().apply {
                            this.title = title
                            this.description = description
                            this.timestamp = timestamp
                        }
                    )
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get notification events.", e)
        }

        return notificationEvents
    }

    /**
     * Unlike the single-event inserts there is no timestamp check. Every event in the list is
     * inserted as given inside one transaction, so the batch commits or rolls back as a whole. An
     * empty list still opens and commits an empty transaction.
     */
    override fun insertConsoleLogs(consoleLogEvents: List<ConsoleLogEvent>) {
        checkNotMainThread()

        var db: SQLiteDatabase? = null
        try {
            db = writableDatabase
            db.beginTransaction()
            for (consoleLogEvent in consoleLogEvents) {
                val contentValues = ContentValues().apply {
                    put("message", consoleLogEvent.message)
                    put("timestamp", consoleLogEvent.timestamp)
                }
                db.insert("console_log_events", null, contentValues)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.error("Failed to insert console log events.", e)
        } finally {
            endTransactionSafely(db)
        }

        // The trim runs after finally has ended the transaction, so it sees the committed batch,
        // and it runs even when the batch rolled back. Example: 1000 stored rows plus a batch of
        // 50 with newer, distinct timestamps leave the newest 1000 after trimming.
        deleteOldRows("console_log_events")
    }

    override fun getConsoleLogs(): List<ConsoleLogEvent> {
        checkNotMainThread()

        val consoleLogEvents = mutableListOf<ConsoleLogEvent>()
        try {
            readableDatabase.query("console_log_events", null, null, null, null, null, null).use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    val message = cursor.getString(cursor.getColumnIndex("message"))
                    val timestamp = cursor.getString(cursor.getColumnIndex("timestamp"))
                    consoleLogEvents.add(ConsoleLogEvent().apply {
                        this.message = message
                        this.timestamp = timestamp
                    })
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get console log events.", e)
        }

        return consoleLogEvents
    }

    /**
     * Same flow as the other single-event inserts, writing into view_controller_history_events.
     */
    override fun insertActivityEvent(activityEvent: ActivityEvent) {
        checkNotMainThread()

        if (StringUtils.isNullOrEmpty(activityEvent.timestamp)) {
            return
        }

        var db: SQLiteDatabase? = null
        try {
            val contentValues = ContentValues().apply {
                put("view_controller", activityEvent.activity)
                put("method", activityEvent.method)
                put("timestamp", activityEvent.timestamp)
            }

            db = writableDatabase
            db.beginTransaction()
            db.insert("view_controller_history_events", null, contentValues)
            deleteOldRows("view_controller_history_events")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.error("Failed to insert activity event.", e)
        } finally {
            endTransactionSafely(db)
        }
    }

    override fun getActivityEvents(): List<ActivityEvent> {
        checkNotMainThread()

        val activityEvents = mutableListOf<ActivityEvent>()
        try {
            readableDatabase.query("view_controller_history_events", null, null, null, null, null, null).use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    val activity = cursor.getString(cursor.getColumnIndex("view_controller"))
                    val method = cursor.getString(cursor.getColumnIndex("method"))
                    val timestamp = cursor.getString(cursor.getColumnIndex("timestamp"))
                    activityEvents.add(
                        ActivityEvent().apply {
                            this.activity = activity
                            this.method = method
                            this.timestamp = timestamp
                        }
                    )
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get activity events history.", e)
        }

        return activityEvents
    }

    /**
     * There is no main-thread check and no transaction here. CONFLICT_REPLACE on id means a user
     * with an id already stored overwrites that row, while a different id adds another row;
     * getUser returns only the first row the query yields.
     */
    override fun insertUser(user: DbUser) {
        try {
            val contentValues = ContentValues().apply {
                put("id", user.id)
                put("user_id", user.userId)
                put("end_user_id", user.endUserId)
                put("metadata", JsonUtils.toJson(gson, user.metadata))
                // Stored as 1 or 0; getUser turns only 1 back into true.
                put("synced", if (user.isSynced) 1 else 0)
            }
            writableDatabase.insertWithOnConflict(
                "users",
                null,
                contentValues,
                SQLiteDatabase.CONFLICT_REPLACE
            )
            // toggle signals observers of userChanged, which observeUser's flow listens to, to
            // re-read.
            dbObservables.userChanged.toggle()
        } catch (e: Exception) {
            Logger.error("Failed to insert user.", e)
        }
    }

    /**
     * Reads only the first row in scan order. An empty table or any failure yields null, and
     * UserFlow emits that null as is.
     */
    override fun getUser(): DbUser? = try {
        val dbUser = readableDatabase.query("users", null, null, null, null, null, null)
            .use { cursor ->
                if (cursor != null && cursor.moveToNext()) {
                    DbUser().apply {
                        id = cursor.getInt(cursor.getColumnIndex("id"))
                        userId = cursor.getString(cursor.getColumnIndex("user_id"))
                        endUserId = cursor.getString(cursor.getColumnIndex("end_user_id"))
                        metadata = JsonUtils.fromJson(
                            gson,
                            cursor.getString(cursor.getColumnIndex("metadata"))
                        )
                        // Example: synced = 0 gives isSynced false; any stored value other than 1
                        // also gives false.
                        isSynced = cursor.getInt(cursor.getColumnIndex("synced")) == 1
                    }
                } else {
                    null
                }
            }
        dbUser
    } catch (e: Exception) {
        Logger.error("Failed to get user.", e)
        null
    }

    /**
     * Removes every row in users, then toggles userChanged, so a UserFlow collector reads again
     * and emits null.
     */
    override fun deleteUser() {
        try {
            writableDatabase.delete("users", null, null)
            dbObservables.userChanged.toggle()
        } catch (e: Exception) {
            Logger.error("Failed to delete user.", e)
        }
    }

    /**
     * An empty list returns before the main-thread check, the transaction and the toggle, so
     * ticketsChanged observers get no signal for it.
     */
    override fun insertTickets(tickets: List<DbTicket>) {
        if (tickets.isEmpty()) {
            return
        }

        checkNotMainThread()

        var db: SQLiteDatabase? = null
        try {
            db = writableDatabase
            db.beginTransaction()

            for (ticket in tickets) {
                val values = ContentValues().apply {
                    put("id", ticket.id)
                    put("screenshot", ticket.screenshot)
                    put("time", ticket.time)
                    put("title", ticket.title)
                    put("type", ticket.type)
                    put("last_activity", ticket.lastActivity)
                    put("synced_read", ticket.syncedRead)
                }
                // Upsert by id: a ticket already stored with the same id is removed and written
                // again with these values. This also overwrites any last_activity or synced_read
                // set earlier through the setters.
                db.insertWithOnConflict(
                    "tickets",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            db.setTransactionSuccessful()
            // Signals once per batch, whatever its size, and only if no earlier statement in the
            // try threw.
            dbObservables.ticketsChanged.toggle()
        } catch (e: Exception) {
            Logger.error("Failed to insert tickets.", e)
        } finally {
            endTransactionSafely(db)
        }
    }

    /**
     * The id is bound as a selection argument rather than spliced into the SQL. The method returns
     * null both when no row matches and when the query fails, and TicketFlow passes either case on
     * as null.
     */
    override fun getTicket(ticketId: String): DbTicket? {
        return try {
            readableDatabase.query(
                "tickets",
                null,
                "id = ?",
                arrayOf(ticketId),
                null,
                null,
                null
            ).use { cursor ->
                if (cursor != null && cursor.moveToNext()) {
                    ticketFromCursor(cursor)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get ticket.", e)
            null
        }
    }

    /**
     * Sorted by last_activity descending as text, so the order follows string comparison of the
     * stored values. Rows with a NULL last_activity come last, because SQLite sorts NULL lowest.
     */
    override fun getTickets(): List<DbTicket> {
        checkNotMainThread()

        val tickets = mutableListOf<DbTicket>()
        try {
            readableDatabase.query(
                "tickets",
                null,
                null,
                null,
                null,
                null,
                "last_activity DESC"
            ).use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    tickets.add(ticketFromCursor(cursor))
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get tickets.", e)
        }
        return tickets
    }

    /**
     * Only tickets whose synced_read equals 0, newest time first. The bound "0" matches a stored
     * integer 0 because the column has INTEGER affinity. Example: setTicketReadSynced(id, false)
     * stores 0 and puts the ticket in this list; true stores 1 and takes it out.
     */
    override fun getTicketsSnapshot(): List<DbTicket> {
        checkNotMainThread()

        val tickets = mutableListOf<DbTicket>()
        try {
            val cursor = readableDatabase.query(
                "tickets",
                null,
                "synced_read = ?",
                arrayOf("0"),
                null,
                null,
                "time DESC"
            )

            cursor.use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    tickets.add(ticketFromCursor(cursor))
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get unsynced tickets.", e)
        }

        return tickets
    }

    /**
     * Returns null both for an unknown id and for a failed query, so a caller gets the same result
     * in either case.
     */
    override fun getChatMessage(messageId: String): DbChatMessage? {
        return try {
            readableDatabase.query(
                "chat_messages",
                null,
                "id = ?",
                arrayOf(messageId),
                null,
                null,
                null
            ).use { cursor ->
                if (cursor != null && cursor.moveToNext()) {
                    chatMessageFromCursor(cursor)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get chat message.", e)
            null
        }
    }

    /**
     * Messages of one ticket in ascending timestamp order, compared as text; rows with any other
     * ticket_id are never included. TicketChatMessagesFlow runs this on every chatMessagesChanged
     * signal.
     */
    override fun getChatMessages(ticketId: String): List<DbChatMessage> {
        checkNotMainThread()

        val chatMessages: MutableList<DbChatMessage> = ArrayList()
        try {
            val cursor = readableDatabase.query(
                "chat_messages", null,
                "ticket_id = ?",
                arrayOf(ticketId),
                null,
                null,
                "timestamp ASC"
            )
            cursor.use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    chatMessages.add(
                        chatMessageFromCursor(cursor)
                    )
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get chat messages.", e)
        }
        return chatMessages
    }

    /**
     * Not part of ShakeDao, since it has no override. ChatMessagesFlow calls it through its
     * ShakeDatabaseHelper reference. It returns the messages of every ticket, oldest timestamp
     * first.
     */
    fun getAllChatMessages(): List<DbChatMessage> {
        checkNotMainThread()

        val chatMessages: MutableList<DbChatMessage> = ArrayList()
        try {
            val cursor = readableDatabase.query(
                "chat_messages", null,
                null,
                null,
                null,
                null,
                "timestamp ASC"
            )
            cursor.use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    chatMessages.add(
                        chatMessageFromCursor(cursor)
                    )
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get chat messages.", e)
        }
        return chatMessages
    }

    /**
     * An empty list returns before any work and sends no chatMessagesChanged signal.
     */
    override fun insertChatMessages(chatMessages: List<DbChatMessage>) {
        if (chatMessages.isEmpty()) {
            return
        }

        checkNotMainThread()

        var db: SQLiteDatabase? = null
        try {
            db = writableDatabase
            db.beginTransaction()

            for (chatMessage in chatMessages) {
                val values: ContentValues = chatMessageValues(chatMessage)
                // Upsert by message id: a repeated id overwrites the stored row, including its
                // read, synced and failed flags, with the values from this list.
                db.insertWithOnConflict(
                    "chat_messages",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            db.setTransactionSuccessful()
            // chatMessagesChanged is the signal that the chat message flows in observeChatMessages
            // and observeAllChatMessages listen to.
            dbObservables.chatMessagesChanged.toggle()
        } catch (e: Exception) {
            Logger.error("Failed to insert chat messages.", e)
        } finally {
            endTransactionSafely(db)
        }
    }

    /**
     * Upserts a single message without a transaction or a main-thread check, and signals
     * chatMessagesChanged just like the batch version.
     */
    override fun insertChatMessage(chatMessage: DbChatMessage) {
        try {
            val values: ContentValues = chatMessageValues(chatMessage)
            writableDatabase.insertWithOnConflict(
                "chat_messages", null, values, SQLiteDatabase.CONFLICT_REPLACE
            )
            dbObservables.chatMessagesChanged.toggle()
        } catch (e: Exception) {
            Logger.error("Failed to insert chat message.", e)
        }
    }

    /**
     * Reverses chatMessageValues: every column written there is read here by name. Adding a column
     * means changing both methods and the CREATE statement.
     */
    private fun chatMessageFromCursor(cursor: Cursor): DbChatMessage {
        return DbChatMessage().apply {
            id = cursor.getString(cursor.getColumnIndex("id"))
            body = cursor.getString(cursor.getColumnIndex("body"))
            synced = cursor.getInt(cursor.getColumnIndex("synced"))
            failed = cursor.getInt(cursor.getColumnIndex("failed"))
            read = cursor.getInt(cursor.getColumnIndex("read"))
            ticketId = cursor.getString(cursor.getColumnIndex("ticket_id"))
            timestamp = cursor.getString(cursor.getColumnIndex("timestamp"))
            senderId = cursor.getString(cursor.getColumnIndex("sender_id"))
        }
    }

    /**
     * All participants in scan order. ChatParticipantsFlow runs this again on each
     * chatParticipantsChanged signal.
     */
    override fun getChatParticipants(): List<DbChatParticipant> {
        checkNotMainThread()

        val chatParticipants: MutableList<DbChatParticipant> = ArrayList()
        try {
            val cursor = readableDatabase.query(
                "chat_participants", null, null, null,
                null, null, null
            )
            cursor.use { cursor ->
                while (cursor != null && cursor.moveToNext()) {
                    chatParticipants.add(
                        DbChatParticipant().apply {
                            id = cursor.getString(cursor.getColumnIndex("id"))
                            name = cursor.getString(cursor.getColumnIndex("name"))
                            role = cursor.getString(cursor.getColumnIndex("role"))
                        }
                    )
                }
            }
        } catch (e: Exception) {
            Logger.error("Failed to get chat participants.", e)
        }
        return chatParticipants
    }

    /**
     * An empty list returns silently, with no signal. Otherwise each participant replaces any row
     * with its id inside one transaction, followed by one chatParticipantsChanged signal.
     */
    override fun insertChatParticipants(chatParticipants: List<DbChatParticipant>) {
        if (chatParticipants.isEmpty()) {
            return
        }

        checkNotMainThread()

        var db: SQLiteDatabase? = null
        try {
            db = writableDatabase
            db.beginTransaction()

            for (chatParticipant in chatParticipants) {
                val values = ContentValues().apply {
                    put("id", chatParticipant.id)
                    put("name", chatParticipant.name)
                    put("role", chatParticipant.role)
                }

                db.insertWithOnConflict(
                    "chat_participants",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            db.setTransactionSuccessful()
            dbObservables.chatParticipantsChanged.toggle()
        } catch (e: Exception) {
            Logger.error("Failed to insert chat participants.", e)
        } finally {
            endTransactionSafely(db)
        }
    }

    /**
     * One mapping shared by insertChatMessages, insertChatMessage and updateChatMessage, so all
     * three write the same columns in the same form.
     */
    private fun chatMessageValues(chatMessage: DbChatMessage): ContentValues {
        return ContentValues().apply {
            put("id", chatMessage.id)
            put("body", chatMessage.body)
            put("synced", chatMessage.synced)
            put("failed", chatMessage.failed)
            put("read", chatMessage.read)
            put("ticket_id", chatMessage.ticketId)
            put("timestamp", chatMessage.timestamp)
            put("sender_id", chatMessage.senderId)
        }
    }

    /**
     * Clears only console_log_events; the other event tables keep their rows and are bounded only
     * by deleteOldRows. No signal is sent, since no flow in this class observes console logs.
     */
    override fun clearLogs() {
        checkNotMainThread()

        try {
            writableDatabase.delete("console_log_events", null, null)
        } catch (e: Exception) {
            Logger.error("Failed to clear console log events.", e)
        }
    }

    /**
     * Empties chat_messages and toggles chatMessagesChanged, so open message flows query again and
     * emit empty lists.
     */
    override fun clearChatMessages() {
        try {
            writableDatabase.delete("chat_messages", null, null)
            dbObservables.chatMessagesChanged.toggle()
        } catch (e: Exception) {
            Logger.error("Failed to clear chat messages.", e)
        }
    }

    /**
     * Empties tickets and toggles ticketsChanged; TicketsFlow then emits an empty list and
     * TicketFlow emits null.
     */
    override fun clearTickets() {
        try {
            writableDatabase.delete("tickets", null, null)
            dbObservables.ticketsChanged.toggle()
        } catch (e: Exception) {
            Logger.error("Failed to clear tickets.", e)
        }
    }

    /**
     * Empties chat_participants and toggles chatParticipantsChanged, so ChatParticipantsFlow emits
     * an empty list.
     */
    override fun clearChatParticipants() {
        try {
            writableDatabase.delete("chat_participants", null, null)
            dbObservables.chatParticipantsChanged.toggle()
        } catch (e: Exception) {
            Logger.error("Failed to clear chat participants.", e)
        }
    }

    /**
     * Strict less-than: a row whose timestamp equals the given one is kept. The comparison works
     * on TEXT values, the same ordering as ORDER BY timestamp in deleteOldRows.
     */
    private fun deleteRowsOlderThan(table: String, timestamp: String) {
        val whereArgs = arrayOf(timestamp)
        writableDatabase.delete(table, "timestamp < ?", whereArgs)
    }

    // Keeps only the newest 1000 rows of the given table
    private fun deleteOldRows(tableName: String) {
        // Errors are caught here, so a failed trim never reaches the catch of the insert that
        // called it.
        try {
            // The query returns at most 1000 rows, newest first. moveToLast lands on the 1000th
            // newest row, or on the oldest if there are fewer, and its timestamp becomes the
            // cutoff. Example: with 1200 rows the cutoff is the 1000th newest timestamp and the
            // 200 older rows go; rows that share the cutoff timestamp all stay, so the count can
            // end above 1000. The table name is spliced into the SQL, and only the timestamp is
            // bound.
            readableDatabase.rawQuery(
                "SELECT id, timestamp FROM $tableName ORDER BY timestamp DESC LIMIT 1000;", null
            ).use { cursor ->
                var oldestKeptEventTimestamp = ""
                if (cursor != null && cursor.moveToLast()) {
                    oldestKeptEventTimestamp = cursor.getString(cursor.getColumnIndex("timestamp"))
                }
                deleteRowsOlderThan(tableName, oldestKeptEventTimestamp)
            }
        } catch (e: Exception) {
            Logger.error("Failed to delete rows from database: $tableName", e)
        }
    }

    /**
     * Shared by getTicket, getTickets and getTicketsSnapshot; every tickets column is read by
     * name.
     */
    private fun ticketFromCursor(cursor: Cursor): DbTicket {
        return DbTicket().apply {
            id = cursor.getString(cursor.getColumnIndex("id"))
            screenshot = cursor.getString(cursor.getColumnIndex("screenshot"))
            time = cursor.getString(cursor.getColumnIndex("time"))
            title = cursor.getString(cursor.getColumnIndex("title"))
            type = cursor.getString(cursor.getColumnIndex("type"))
            lastActivity = cursor.getString(cursor.getColumnIndex("last_activity"))
            // Read as an Int; setTicketReadSynced writes a Boolean, which is stored as 1 or 0.
            syncedRead =
                cursor.getInt(cursor.getColumnIndex("synced_read"))
        }
    }

    /**
     * Only updates last_activity on the ticket with this id. An unknown id
     * changes nothing but still signals observers.
     */
    override fun setTicketLastActivity(ticketId: String, lastActivity: String) {
        checkNotMainThread()

        try {
            val contentValues = ContentValues().apply {
                put("last_activity", lastActivity)
            }
            // Changes only last_activity, but getTickets orders by that column, so the next
            // TicketsFlow emission can show this ticket at a different position.
            writableDatabase.update(
                "tickets",
                contentValues,
                "id = ?",
                arrayOf(ticketId)
            )
            dbObservables.ticketsChanged.toggle()
        } catch (e: Exception) {
            Logger.error("Failed to update ticket last activity.", e)
        }
    }

    /**
     * The Boolean is stored as 1 or 0, which decides whether getTicketsSnapshot includes the
     * ticket. The other columns of the row are left as they are.
     */
    override fun setTicketReadSynced(ticketId: String, syncedRead: Boolean) {
        checkNotMainThread()

        try {
            val contentValues = ContentValues().apply {
                put("synced_read", syncedRead)
            }
            writableDatabase.update(
                "tickets", contentValues, "id = ?", arrayOf(ticketId)
            )
            dbObservables.ticketsChanged.toggle()
        } catch (e: Exception) {
            Logger.error("Failed to update ticket read synced.", e)
        }
    }

    /**
     * Marks every chat message of the ticket as read
     * (read = 1) and leaves the ticket row in place.
     */
    override fun markChatMessagesRead(ticketId: String) {
        checkNotMainThread()

        try {
            val values = ContentValues().apply {
                put("read", 1)
            }

            val whereClause = "ticket_id = ?"
            val whereArgs = arrayOf(ticketId)

            // The updated row count is not checked, so a ticket with no messages still sends a
            // chatMessagesChanged signal and makes every message flow query again.
            writableDatabase.update("chat_messages", values, whereClause, whereArgs)
            dbObservables.chatMessagesChanged.toggle()
        } catch (e: Exception) {
            Logger.error("Failed to update chat message read.", e)
        }
    }

    /**
     * Delete then insert in one transaction, so a message whose id changes is not left under both
     * ids. Example: messageIdToDelete "a" with newMessage.id "b" leaves only row "b"; if both ids
     * are equal, the row is simply written again. If an exception reaches the catch, ending the
     * transaction rolls back and keeps the old row.
     */
    override fun updateChatMessage(messageIdToDelete: String, newMessage: DbChatMessage) {
        checkNotMainThread()

        var db: SQLiteDatabase? = null
        try {
            db = writableDatabase
            db.beginTransaction()

            // Delete message
            val whereClause = "id = ?"
            val whereArgs = arrayOf(messageIdToDelete)
            db.delete("chat_messages", whereClause, whereArgs)

            // Insert message
            val cv: ContentValues = chatMessageValues(newMessage)
            writableDatabase.insertWithOnConflict(
                "chat_messages",
                null,
                cv,
                SQLiteDatabase.CONFLICT_REPLACE
            )

            db.setTransactionSuccessful()
            dbObservables.chatMessagesChanged.toggle()
        } catch (e: Exception) {
            Logger.error("Failed to insert console log events.", e)
        } finally {
            endTransactionSafely(db)
        }
    }

    /**
     * Each call builds a new flow object, and every collector of it runs its own query per signal.
     */
    override fun observeTickets(): Flow<List<DbTicket?>> {
        return TicketsFlow(dbObservables.ticketsChanged, this)
    }

    /**
     * The ticket id is fixed when the flow is built; emissions are null while no ticket with that
     * id is stored.
     */
    override fun observeTicket(ticketId: String): Flow<DbTicket?> {
        return TicketFlow(dbObservables.ticketsChanged, this, ticketId)
    }

    override fun observeUser(): Flow<DbUser?> {
        return UserFlow(dbObservables.userChanged, this)
    }

    override fun observeChatMessages(ticketId: String): Flow<List<DbChatMessage>> {
        return TicketChatMessagesFlow(dbObservables.chatMessagesChanged, this, ticketId)
    }

    /**
     * Uses the same chatMessagesChanged signal as observeChatMessages, so one message write makes
     * every open message flow query again.
     */
    override fun observeAllChatMessages(): Flow<List<DbChatMessage?>> {
        return ChatMessagesFlow(dbObservables.chatMessagesChanged, this)
    }

    override fun observeChatParticipants(): Flow<List<DbChatParticipant?>> {
        return ChatParticipantsFlow(dbObservables.chatParticipantsChanged, this)
    }

    // Cold flow adapters that turn a Boolean change signal into database snapshots; nothing is
    // read until a collector subscribes.
    // Each flow below re-reads the database whenever the upstream change signal emits.

    internal class UserFlow(
        private val upstream: Flow<Boolean>,
        private val db: ShakeDatabaseHelper
    ) : Flow<DbUser?> {

        /**
         * Collecting subscribes to the upstream signal and hands each value to a UserEmitter.
         * Nothing is emitted before upstream emits its first value, and collection lasts as long
         * as upstream does.
         */
        override suspend fun collect(collector: FlowCollector<DbUser?>) {
            upstream.collect(UserEmitter(collector, db))
        }

        internal class UserEmitter(
            private val collector: FlowCollector<DbUser?>,
            private val db: ShakeDatabaseHelper
        ) : FlowCollector<Boolean> {

            /**
             * The Boolean value is ignored; only its arrival matters. getUser runs in the
             * collector's coroutine context, so collecting on the main dispatcher runs the query
             * on the main thread.
             */
            override suspend fun emit(value: Boolean) {
                val user = db.getUser()
                collector.emit(user)
            }
        }
    }

    internal class TicketFlow(
        private val upstream: Flow<Boolean>,
        private val db: ShakeDatabaseHelper,
        private val ticketId: String
    ) : Flow<DbTicket?> {

        /**
         * Each signal runs getTicket again for the fixed id; a missing or unreadable ticket is
         * emitted as null rather than skipped.
         */
        override suspend fun collect(collector: FlowCollector<DbTicket?>) {
            upstream.collect(TicketEmitter(collector, db, ticketId))
        }

        internal class TicketEmitter(
            private val collector: FlowCollector<DbTicket?>,
            private val db: ShakeDatabaseHelper,
            private val ticketId: String
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val ticket = db.getTicket(ticketId)
                collector.emit(ticket)
            }
        }
    }

    internal class TicketsFlow(
        private val upstream: Flow<Boolean>,
        private val db: ShakeDatabaseHelper
    ) : Flow<List<DbTicket?>> {

        /**
         * Each upstream value leads to a full query through getTickets, ordered by last_activity;
         * the list is rebuilt every time, not diffed.
         */
        override suspend fun collect(collector: FlowCollector<List<DbTicket?>>) {
            upstream.collect(TicketsEmitter(collector, db))
        }

        internal class TicketsEmitter(
            private val collector: FlowCollector<List<DbTicket?>>,
            private val db: ShakeDatabaseHelper
        ) : FlowCollector<Boolean> {

            /**
             * getTickets calls checkNotMainThread, so collecting this flow on the main thread logs
             * an error on every signal.
             */
            override suspend fun emit(value: Boolean) {
                val tickets = db.getTickets()
                collector.emit(tickets)
            }
        }
    }

    internal class ChatParticipantsFlow(
        private val upstream: Flow<Boolean>,
        private val db: ShakeDatabaseHelper,
    ) : Flow<List<DbChatParticipant?>> {

        /**
         * Each chatParticipantsChanged value runs getChatParticipants and emits the full list.
         */
        override suspend fun collect(collector: FlowCollector<List<DbChatParticipant?>>) {
            upstream.collect(ChatParticipantsEmitter(collector, db))
        }

        internal class ChatParticipantsEmitter(
            private val collector: FlowCollector<List<DbChatParticipant?>>,
            private val db: ShakeDatabaseHelper
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val chatParticipants = db.getChatParticipants()
                collector.emit(chatParticipants)
            }
        }
    }

    internal class TicketChatMessagesFlow(
        private val upstream: Flow<Boolean>,
        private val db: ShakeDatabaseHelper,
        private val ticketId: String
    ) : Flow<List<DbChatMessage>> {

        /**
         * Filters by the ticket id given at construction. A signal caused by another ticket's
         * messages still triggers a query and an emission, which can repeat an unchanged list.
         */
        override suspend fun collect(collector: FlowCollector<List<DbChatMessage>>) {
            upstream.collect(TicketChatMessagesEmitter(collector, db, ticketId))
        }

        internal class TicketChatMessagesEmitter(
            private val collector: FlowCollector<List<DbChatMessage>>,
            private val db: ShakeDatabaseHelper,
            private val ticketId: String
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val chatMessages = db.getChatMessages(ticketId)
                collector.emit(chatMessages)
            }
        }
    }

    internal class ChatMessagesFlow(
        private val upstream: Flow<Boolean>,
        private val db: ShakeDatabaseHelper
    ) : Flow<List<DbChatMessage?>> {

        /**
         * On each chatMessagesChanged value, emits every stored message across all tickets in
         * timestamp order.
         */
        override suspend fun collect(collector: FlowCollector<List<DbChatMessage?>>) {
            upstream.collect(ChatMessagesEmitter(collector, db))
        }

        internal class ChatMessagesEmitter(
            private val collector: FlowCollector<List<DbChatMessage?>>,
            private val db: ShakeDatabaseHelper
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                // getAllChatMessages returns List<DbChatMessage>, which fits List<DbChatMessage?>
                // because List is covariant.
                val chatMessages = db.getAllChatMessages()
                collector.emit(chatMessages)
            }
        }
    }
}
