package com.syvinor.shake.report

import androidx.annotation.Keep
import java.io.File
import java.io.Serializable

/**
 * A ShakeFile to be included in a report.
 *
 * @param name A name for the file included in the report.
 * @param file The file to attach to report.
 */

@Keep
class ShakeFile : Serializable {

    /**
     * Fixed at construction; setFile replaces only the file, so the name can stop matching it.
     */
    private val name: String
    private var file: File

    constructor(file: File) {
        this.file = file
        // With no explicit name, the name is the file's name without its extension.
        this.name = file.nameWithoutExtension
    }

    constructor(name: String, file: File) {
        this.name = name
        this.file = file
    }

    /**
     * @param filePath The path of the file included in the report.
     */
    constructor(filePath: String) {
        this.file = File(filePath)
        this.name = file.nameWithoutExtension
    }

    /**
     * @param name A name for the file included in the report.
     * @param filePath The path of the file included in the report.
     */
    constructor(name: String, filePath: String) {
        this.name = name
        this.file = File(filePath)
    }

    fun getFile(): File {
        return file
    }

    fun setFile(file: File) {
        this.file = file
    }

    fun getName(): String {
        return name
    }

    /**
     * A directory at the path counts as missing, so only a regular file passes.
     */
    fun exists(): Boolean {
        return file.exists() && !file.isDirectory()
    }

    fun size(): Long {
        return file.length()
    }
}
