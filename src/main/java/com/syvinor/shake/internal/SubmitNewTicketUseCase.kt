package com.syvinor.shake.internal

internal class SubmitNewTicketUseCase(
    private val shakeReportGenerator: ShakeReportGenerator,
    private val invocationData: InvocationData
) : SuspendUseCase<Unit, Unit>() {

    /**
     * Screenshot and screen recording are skipped; only the fresh report (metadata, tags and logs)
     * goes into the shared invocation data, other fields stay as they were.
     */
    override suspend fun execute(params: Unit?) {
        // update invocation data
        val freshInvocationData = shakeReportGenerator.buildShakeReport(
            takeScreenshot = false,
            recordScreen = false
        )

        invocationData.setReport(freshInvocationData.getReport())
    }
}
