package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class GetPendingTicketsUseCase(
    private val reportManager: ReportSender,
    private val reportMapper: TicketMapper,
    private val pendingReportsChanged: ObservableFlag
) : AsyncUseCase<Unit, Flow<List<Ticket>>>() {

    override fun execute(params: Unit?): Flow<List<Ticket>> {
        // Each emission of the flag recomputes the list from the current pending reports, so the
        // flag serves only as a trigger.
        return pendingReportsChanged.flag.map {
            reportMapper.mapReports(
                reportManager.savedReports
                    .filter { it.userReported }
                    .sortedByDescending { it.issueReportedTime }
            )
        }.flowOn(Dispatchers.IO)
    }
}
