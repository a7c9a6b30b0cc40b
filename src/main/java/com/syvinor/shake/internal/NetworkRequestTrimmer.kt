/*
 * Shrinks the bodies of a captured NetworkRequest in place: each body is cut to a size cap, and
 * bodies detected as binary are then replaced with the text "Binary data".
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.utils.BufferUtils
import com.syvinor.shake.internal.utils.StringUtils

class NetworkRequestTrimmer {

    /**
     * Truncation runs before masking, so the binary check sees only the truncated text, and a body
     * judged binary ends up as the placeholder whatever its size.
     */
    fun trim(networkRequest: NetworkRequest) {
        truncateRequestBody(networkRequest)
        truncateResponseBody(networkRequest)
        maskBinaryRequestBody(networkRequest)
        maskBinaryResponseBody(networkRequest)
    }

    private fun maskBinaryRequestBody(request: NetworkRequest) {
        val requestBody = request.requestBody ?: return
        // Only bodies that count as binary become "Binary data".
        if (!BufferUtils.isBinary(requestBody)) return

        request.requestBody = "Binary data"
    }

    private fun truncateRequestBody(request: NetworkRequest) {
        val requestBody = request.requestBody ?: return
        // Null bodies are skipped. Requests are capped at 102400, while responses get the larger
        // 1048576.
        request.requestBody = StringUtils.truncateUtf8(
            requestBody,
            102400
        )
    }

    private fun maskBinaryResponseBody(request: NetworkRequest) {
        val responseBody = request.responseBody ?: return
        if (!BufferUtils.isBinary(responseBody)) return

        request.responseBody = "Binary data"
    }

    private fun truncateResponseBody(request: NetworkRequest) {
        val responseBody = request.responseBody ?: return
        request.responseBody = StringUtils.truncateUtf8(
            responseBody,
            1048576
        )
    }
}
