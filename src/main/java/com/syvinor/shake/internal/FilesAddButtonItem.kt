package com.syvinor.shake.internal

/**
 * Defaults to an empty id at index 0.
 */
class FilesAddButtonItem(id: String = "", index: Int = 0) : IdAndIndex(id, index)
