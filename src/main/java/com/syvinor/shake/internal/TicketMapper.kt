/*
 * Converts ShakeReport objects to Ticket objects, one per report in list order, copying the
 * screenshot, reported time and title. timeFrame is the string form of what the time calculator
 * returns for the reported time.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket

internal class TicketMapper(
    private val timeCalculator: TimeAgoCalculator,
) {
    fun mapReport(report: ShakeReport): Ticket {
        val timeFrame = timeCalculator.resolve(report.issueReportedTime)
        return Ticket().apply {
            screenshot = report.localScreenshot
            this.timeFrame = timeFrame.toString()
            timestamp = report.issueReportedTime
            title = report.getTitle()
            type = ""
        }
    }

    fun mapReports(reports: List<ShakeReport>): List<Ticket> {
        return reports.map(this::mapReport)
    }
}
