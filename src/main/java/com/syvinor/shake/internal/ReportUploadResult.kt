package com.syvinor.shake.internal

/**
 * id is a var so it can be set after the result is created.
 */
internal data class ReportUploadResult(val successful: Boolean, var id: String)
