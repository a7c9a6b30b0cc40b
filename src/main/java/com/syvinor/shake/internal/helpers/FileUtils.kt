/*
 * Small file helpers for writing and reading text line by line. Both writers create the file if it
 * is absent and then replace its contents, because the output stream is opened without append.
 */
package com.syvinor.shake.internal.helpers

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.PrintWriter
import java.util.ArrayList

internal class FileUtils {

    fun deleteFile(file: File) {
        if (file.exists()) {
            file.delete()
        }
    }

    fun writeText(data: String, file: File) {
        if (!file.exists()) {
            file.createNewFile()
        }

        val fos = FileOutputStream(file)
        val pw = PrintWriter(fos)
        pw.println(data)
        pw.close()
        fos.flush()
        fos.close()
    }

    fun writeLines(data: List<String>, file: File) {
        if (!file.exists()) {
            file.createNewFile()
        }

        val fos = FileOutputStream(file)
        val pw = PrintWriter(fos)
        // Each item ends with a line separator, so the file also ends with one.
        data.forEach { pw.println(it) }
        pw.close()
        fos.flush()
        fos.close()
    }

    /**
     * A missing file yields an empty list rather than an error; each entry is one line without its
     * terminator.
     */
    fun readLines(file: File): List<String> {
        if (!file.exists()) {
            return ArrayList()
        }

        val result = ArrayList<String>()

        val fr = FileReader(file)
        val br = BufferedReader(fr)
        var line = ""
        while (br.readLine()?.also { line = it } != null) {
            result.add(line)
        }
        br.close()

        return result
    }
}
