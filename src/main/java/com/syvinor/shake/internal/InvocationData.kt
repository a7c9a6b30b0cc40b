package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport

internal data class InvocationData(
    var shakeReport: ShakeReport? = null,
    var screenshotPath: String? = null,
    var videoPath: String? = null,
    var isShowMessage: Boolean = false
) {
    fun getVideo() = videoPath

    fun setVideo(video: String?) { videoPath = video }

    fun getScreenshot() = screenshotPath

    fun setScreenshot(screenshot: String?) { screenshotPath = screenshot }

    fun getReport() = shakeReport

    fun setReport(report: ShakeReport?) { shakeReport = report }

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
