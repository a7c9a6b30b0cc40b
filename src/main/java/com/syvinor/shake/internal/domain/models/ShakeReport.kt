package com.syvinor.shake.internal.domain.models

import com.syvinor.shake.internal.domain.models.crash.CrashThread
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeFile

import serialization.JsonExposed
import serialization.JsonName

import java.io.Serializable
import java.util.ArrayList

internal data class ShakeReport(
    // Report type
    @JsonExposed
    @JsonName(value = "report_type")
    var reportType: String? = null,
    // Flag set on reports submitted by user
    @JsonExposed
    @JsonName(value = "user_reported")
    var userReported: Boolean = false,
    // User ID
    @JsonExposed
    @JsonName(value = "app_user_id")
    var userId: String? = null,
    // Files on backend
    @JsonExposed
    @JsonName(value = "files")
    var remoteFiles: List<RemoteShakeFile> = ArrayList(),
    // Permissions
    @JsonExposed
    @JsonName(value = "permissions")
    var permissions: List<Permission> = ArrayList(),
    // Device name
    @JsonExposed
    @JsonName(value = "device")
    var device: String? = null,
    // Operating system version
    @JsonExposed
    @JsonName(value = "os_version")
    var osVersion: String? = null,
    // Operating system
    @JsonExposed
    @JsonName(value = "os")
    var os: String? = null,
    // Platform
    @JsonExposed
    @JsonName(value = "platform")
    var platform: String? = null,
    // Time zone name
    @JsonExposed
    @JsonName(value = "timezone")
    var timezone: String? = null,
    // Locale
    @JsonExposed
    @JsonName(value = "locale")
    var locale: String? = null,
    // App version
    @JsonExposed
    @JsonName(value = "app_version")
    var appVersion: String? = null,
    // Build version
    @JsonExposed
    @JsonName(value = "build_version")
    var buildVersion: String? = null,
    // Currently opened screen
    @JsonExposed
    @JsonName(value = "current_view")
    var currentView: String = "",
    // custom metadata
    @JsonExposed
    @JsonName(value = "metadata_")
    var metadata: Map<String?, String?>? = null,
    // Battery status
    @JsonExposed
    @JsonName(value = "battery_status")
    var batteryStatus: Int = 0,
    // Battery level
    @JsonExposed
    @JsonName(value = "battery_level")
    var batteryLevel: Float = 0f,
    // NFC status
    @JsonExposed
    @JsonName(value = "nfc")
    var nfcStatus: Int = 0,
    // Font scale
    @JsonExposed
    @JsonName(value = "font_scale")
    var fontScale: Float = 1f,
    // Status of device's Low Power Mode
    @JsonExposed
    @JsonName(value = "low_power_mode")
    var isLowPowerModeEnabled: Boolean = false,
    // Available memory
    @JsonExposed
    @JsonName(value = "available_memory")
    var availableMemory: Long = 0,
    // Used memory
    @JsonExposed
    @JsonName(value = "used_memory")
    var usedMemory: Double = 0.0,
    // used application memory
    @JsonExposed
    @JsonName(value = "used_application_memory")
    var usedAppMemory: Double = 0.0,
    // Available disk space
    @JsonExposed
    @JsonName(value = "available_disk_space")
    var availableDiskSpace: Long = 0,
    // Used disk space
    @JsonExposed
    @JsonName(value = "used_disk_space")
    var usedDiskSpace: Long = 0,
    // Device orientation
    @JsonExposed
    @JsonName(value = "device_orientation")
    var orientation: Int = 0,
    // Screen density
    @JsonExposed
    @JsonName(value = "screen_density")
    var density: Int = 0,
    // Screen width
    @JsonExposed
    @JsonName(value = "screen_width")
    var screenWidth: String? = null,
    // Screen height
    @JsonExposed
    @JsonName(value = "screen_height")
    var screenHeight: String? = null,
    // Device network name
    @JsonExposed
    @JsonName(value = "network_name")
    var networkName: String = "",
    // Device network type
    @JsonExposed
    @JsonName(value = "network_type")
    var networkType: String = "",
    // Authentication status
    @JsonExposed
    @JsonName(value = "authentication")
    var authentication: Int = 0,
    // Remote screenshot URL
    @JsonExposed
    @JsonName(value = "screenshot_url")
    var remoteScreenshot: String? = null,
    // Time the issue was reported
    @JsonExposed
    @JsonName(value = "issue_reported_time")
    var issueReportedTime: String? = null,
    // Shake version
    @JsonExposed
    @JsonName(value = "sdk_version")
    var shakeAppVersion: String? = null,
    // BlackBox data for report
    @JsonExposed
    @JsonName(value = "blackbox")
    var blackBox: BlackBox? = null,
    // History of opened screens
    @JsonExposed
    @JsonName(value = "log")
    var activityHistory: ActivityHistory? = null,
    // Remote video URL
    @JsonExposed
    @JsonName(value = "video_url")
    var remoteVideo: String? = null,
    // List of tags
    @JsonExposed
    @JsonName(value = "tags")
    var tags: ArrayList<String> = ArrayList(),
    // Crash threads
    @JsonExposed
    @JsonName(value = "threads")
    var threads: List<CrashThread>? = null,
    // id of a cluster to which report belongs to
    @JsonExposed
    @JsonName(value = "cluster_id")
    var clusterId: String? = null,
    // Developer defined custom fields
    @JsonExposed
    @JsonName(value = "custom_fields")
    var customFields: List<CustomField>? = null,
    @JsonExposed
    @JsonName(value = "chat_message")
    var chatMessage: String? = null
) : Serializable {

    // Local screenshot path
    var localScreenshot: String? = null
    // Local video path
    var localVideo: String? = null
    // Stores stack trace as a string
    var stackTrace: String? = null
    // Local files of the report
    var localFiles: List<ShakeFile> = ArrayList()

    fun getTitle(): String {
        // Title is the value of the first custom field whose type is "title". Returns an empty
        // string when customFields is null, empty, or has no such field, and null is never
        // returned.
        return customFields?.firstOrNull { it.type == "title" }?.value ?: ""
    }

    // Derived on every read instead of stored, so it stays in step with reportType and is never
    // written as its own property.
    val isCrashReport: Boolean
        get() {
            // Both FATAL and NON_FATAL count as crash reports, and the check compares their
            // toString() forms with the stored reportType string. Any other value, including null,
            // gives false, so reportType must be written with the same toString() form.
            return reportType == ReportType.FATAL.toString() || reportType == ReportType.NON_FATAL.toString()
        }

}
