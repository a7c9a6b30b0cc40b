package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport

internal data class ShakeInvocationData(
    var shakeReport: ShakeReport? = null,
    var screenshotPath: String? = null,
    var videoPath: String? = null,
    var isShowMessage: Boolean = false
) {
    /**
     * Puts every field back to its constructor default so the same instance can be reused.
     */
    fun clear() {
        shakeReport = null
        screenshotPath = null
        videoPath = null
        isShowMessage = false
    }
}
