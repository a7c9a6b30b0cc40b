/*
 * Starts a chat by turning a report into a user-reported chat ticket and sending it. It then
 * refreshes ticket notifications synchronously and checks that the new ticket can be fetched
 * before returning its id.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.CustomField
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class StartNewChatUseCase(
    private val ticketRepository: TicketRepository,
    private val sendShakeReportUseCase: SendShakeReportUseCase,
    private val fetchTicketsUseCase: ShowTicketNotificationsUseCase
) : SuspendUseCase<StartNewChatUseCase.Params, String>() {

    override suspend fun execute(params: Params?): String {
        if (params == null) {
            throw Exception("Params not provided")
        }

        val shakeReport = params.shakeReport
        val titleField = CustomField("title", "Title", params.message)
        // Changes the caller's report in place. The title field replaces any existing custom
        // fields, and "chat" is added to the existing tags.
        shakeReport.userReported = true
        shakeReport.customFields = listOf(titleField)
        shakeReport.chatMessage = params.message
        shakeReport.tags.add("chat")

        val shakeReportId = sendShakeReportUseCase.execute(SendShakeReportUseCase.Params(shakeReport))

        fetchTicketsUseCase.executeSync()

        // A null fetch result throws even though the report has already been sent.
        ticketRepository.fetchTicket(shakeReportId)
            ?: throw Exception("Ticket not fetched")

        return shakeReportId
    }

    data class Params(
        val shakeReport: ShakeReport,
        val message: String
    )

}
