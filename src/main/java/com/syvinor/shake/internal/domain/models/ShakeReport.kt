package com.syvinor.shake.internal.domain.models

import com.syvinor.shake.internal.domain.models.crash.CrashThread
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeFile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

internal data class ShakeReport(
    // Report type
    @Expose
    @SerializedName(value = "report_type")
    var reportType: String? = null,
    // Flag set on reports submitted by user
    @Expose
    @SerializedName(value = "user_reported")
    var userReported: Boolean = false,
    // User ID
    @Expose
    @SerializedName(value = "app_user_id")
    var userId: String? = null,
    // Files on backend
    @Expose
    @SerializedName(value = "files")
    var remoteFiles: List<RemoteShakeFile> = ArrayList(),
    // Permissions
    @Expose
    @SerializedName(value = "permissions")
    var permissions: List<Permission> = ArrayList(),
    // Device name
    @Expose
    @SerializedName(value = "device")
    var device: String? = null,
    // Operating system version
    @Expose
    @SerializedName(value = "os_version")
    var osVersion: String? = null,
    // Operating system
    @Expose
    @SerializedName(value = "os")
    var os: String? = null,
    // Platform
    @Expose
    @SerializedName(value = "platform")
    var platform: String? = null,
    // Time zone name
    @Expose
    @SerializedName(value = "timezone")
    var timezone: String? = null,
    // Locale
    @Expose
    @SerializedName(value = "locale")
    var locale: String? = null,
    // App version
    @Expose
    @SerializedName(value = "app_version")
    var appVersion: String? = null,
    // Build version
    @Expose
    @SerializedName(value = "build_version")
    var buildVersion: String? = null,
    // Currently opened screen
    @Expose
    @SerializedName(value = "current_view")
    var currentView: String = "",
    // custom metadata
    @Expose
    @SerializedName(value = "metadata_")
    var metadata: Map<String?, String?>? = null,
    // Battery status
    @Expose
    @SerializedName(value = "battery_status")
    var batteryStatus: Int = 0,
    // Battery level
    @Expose
    @SerializedName(value = "battery_level")
    var batteryLevel: Float = 0f,
    // NFC status
    @Expose
    @SerializedName(value = "nfc")
    var nfcStatus: Int = 0,
    // Font scale
    @Expose
    @SerializedName(value = "font_scale")
    var fontScale: Float = 1f,
    // Status of device's Low Power Mode
    @Expose
    @SerializedName(value = "low_power_mode")
    var isLowPowerModeEnabled: Boolean = false,
    // Available memory
    @Expose
    @SerializedName(value = "available_memory")
    var availableMemory: Long = 0,
    // Used memory
    @Expose
    @SerializedName(value = "used_memory")
    var usedMemory: Double = 0.0,
    // used application memory
    @Expose
    @SerializedName(value = "used_application_memory")
    var usedAppMemory: Double = 0.0,
    // Available disk space
    @Expose
    @SerializedName(value = "available_disk_space")
    var availableDiskSpace: Long = 0,
    // Used disk space
    @Expose
    @SerializedName(value = "used_disk_space")
    var usedDiskSpace: Long = 0,
    // Device orientation
    @Expose
    @SerializedName(value = "device_orientation")
    var orientation: Int = 0,
    // Screen density
    @Expose
    @SerializedName(value = "screen_density")
    var density: Int = 0,
    // Screen width
    @Expose
    @SerializedName(value = "screen_width")
    var screenWidth: String? = null,
    // Screen height
    @Expose
    @SerializedName(value = "screen_height")
    var screenHeight: String? = null,
    // Device network name
    @Expose
    @SerializedName(value = "network_name")
    var networkName: String = "",
    // Device network type
    @Expose
    @SerializedName(value = "network_type")
    var networkType: String = "",
    // Authentication status
    @Expose
    @SerializedName(value = "authentication")
    var authentication: Int = 0,
    // Remote screenshot URL
    @Expose
    @SerializedName(value = "screenshot_url")
    var remoteScreenshot: String? = null,
    // Time the issue was reported
    @Expose
    @SerializedName(value = "issue_reported_time")
    var issueReportedTime: String? = null,
    // Shake version
    @Expose
    @SerializedName(value = "sdk_version")
    var shakeAppVersion: String? = null,
    // BlackBox data for report
    @Expose
    @SerializedName(value = "blackbox")
    var blackBox: BlackBox? = null,
    // History of opened screens
    @Expose
    @SerializedName(value = "log")
    var activityHistory: ActivityHistory? = null,
    // Remote video URL
    @Expose
    @SerializedName(value = "video_url")
    var remoteVideo: String? = null,
    // List of tags
    @Expose
    @SerializedName(value = "tags")
    var tags: ArrayList<String> = ArrayList(),
    // Crash threads
    @Expose
    @SerializedName(value = "threads")
    var threads: List<CrashThread>? = null,
    // id of a cluster to which report belongs to
    @Expose
    @SerializedName(value = "cluster_id")
    var clusterId: String? = null,
    // Developer defined custom fields
    @Expose
    @SerializedName(value = "custom_fields")
    var customFields: List<CustomField>? = null,
    @Expose
    @SerializedName(value = "chat_message")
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
