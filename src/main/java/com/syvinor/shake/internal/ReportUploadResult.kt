package com.syvinor.shake.internal

/**
 * reportId is a var so it can be set after the result is created.
 */
internal data class ReportUploadResult(val isSuccessful: Boolean, var reportId: String)
