/*
 * Writes a zip archive with one entry per existing input file, streaming each file's bytes into
 * its entry.
 */
package com.syvinor.shake.internal.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal object ZipUtils {

    /**
     * Zips the files, each under its own name, into zipPath; missing files are skipped.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun zip(files: Array<String>, zipPath: String) {
        // use closes the stream even when an entry fails; a file already at zipPath is
        // overwritten.
        ZipOutputStream(FileOutputStream(zipPath)).use { out ->
            for (path in files) {
                val file = File(path)
                if (!file.exists()) continue
                // Two existing files with the same name in different folders give a duplicate
                // entry, which ZipOutputStream rejects with a ZipException.
                out.putNextEntry(ZipEntry(file.name))
                FileInputStream(file).use { it.copyTo(out) }
                out.closeEntry()
            }
        }
    }
}
