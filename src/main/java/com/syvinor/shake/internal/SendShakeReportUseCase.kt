package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class SendShakeReportUseCase(
    private val shakeReportManager: ReportSender
) : SuspendUseCase<SendShakeReportUseCase.Params, String>() {

    override suspend fun execute(params: Params?): String {
        if (params == null) {
            throw Exception("Params not provided")
        }

        // Suspends until the callback fires; the report id passed to onSuccess resumes normally.
        return suspendCoroutine { continuation ->
            shakeReportManager.sendReport(
                params.shakeReport,
                object : ResultCallback {

                    override fun onSuccess(ticketId: String) {
                        continuation.resume(ticketId)
                    }

                    // onFailure resumes with an exception; a failure reported after onSuccess
                    // would resume the continuation twice.
                    override fun onFailure() {
                        continuation.resumeWithException(Exception("Failed to send shake report"))
                    }
                }
            )
        }
    }

    data class Params(val shakeReport: ShakeReport)

}
