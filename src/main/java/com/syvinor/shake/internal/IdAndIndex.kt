package com.syvinor.shake.internal

/**
 * Open base that pairs a string id with an index, which defaults to -1.
 */
open class IdAndIndex(val id: String = "", val index: Int = -1)
