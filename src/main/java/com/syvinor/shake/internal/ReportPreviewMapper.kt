/*
 * Turns one report into the fixed list of metadata rows that the inspect screen shows, each a
 * label resource and a text. Missing strings become "", and the OS line is trimmed, so an OS
 * without a version shows no trailing space. The network row combines the mapped network type with
 * the network name.
 */
package com.syvinor.shake.internal

import android.app.Application
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * Builds the ticket metadata rows that the inspect screen shows for a report.
 */
internal class ReportPreviewMapper(
    private val application: Application,
    private val networkTypeMapper: NetworkTypeMapper
) {

    /**
     * batteryLevel is treated as a fraction and truncated: 0.576 gives 57.6, shown as "57%".
     */
    fun map(report: ShakeReport): ArrayList<TextItem> = arrayListOf(
        TextItem(R.string.shake_sdk_metadata_device, report.device ?: ""),
        TextItem(R.string.shake_sdk_metadata_os, "${report.os ?: ""} ${report.osVersion ?: ""}".trim()),
        TextItem(R.string.shake_sdk_metadata_app_version, "${report.appVersion ?: ""} (${report.buildVersion ?: ""})"),
        TextItem(R.string.shake_sdk_metadata_locale, report.locale ?: ""),
        TextItem(R.string.shake_sdk_metadata_timezone, report.timezone ?: ""),
        TextItem(
            R.string.shake_sdk_metadata_network,
            "${networkTypeMapper.map(report.networkType)} ${report.networkName}".trim()
        ),
        TextItem(R.string.shake_sdk_metadata_battery, "${(report.batteryLevel * 100).toInt()}%"),
        TextItem(R.string.shake_sdk_metadata_screen, "${report.screenWidth} x ${report.screenHeight}"),
        TextItem(R.string.shake_sdk_metadata_memory, "${report.usedMemory} / ${report.availableMemory} MB"),
        TextItem(R.string.shake_sdk_metadata_disk, "${report.usedDiskSpace} / ${report.availableDiskSpace} MB"),
        TextItem(R.string.shake_sdk_metadata_current_view, report.currentView),
        TextItem(R.string.shake_sdk_metadata_reported_time, report.issueReportedTime ?: "")
    )
}
