package com.syvinor.shake.internal.utils

import okio.Buffer
import java.io.EOFException

internal object BufferUtils {

    /**
     * True when the text holds control characters other than whitespace; the replacement character
     * that a body cut in the middle of a character ends with is text.
     */
    @JvmStatic
    fun isBinary(text: String): Boolean =
        text.any { Character.isISOControl(it) && !Character.isWhitespace(it) }

    /**
     * Checks up to 16 code points in the first 64 bytes of the buffer for control characters.
     */
    @JvmStatic
    fun isPrintable(buffer: Buffer): Boolean {
        return try {
            val prefix = Buffer()
            // Copies rather than reads, so the caller's buffer keeps all its bytes.
            buffer.copyTo(prefix, 0, minOf(buffer.size, 64L))
            for (i in 0 until 16) {
                if (prefix.exhausted()) break
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            true
        } catch (e: EOFException) {
            false
        }
    }

    /**
     * UTF-8 size in bytes of all keys and values.
     */
    @JvmStatic
    fun sizeOf(map: Map<*, *>): Long = map.entries.sumOf {
        ("${it.key ?: ""}".toByteArray().size + "${it.value ?: ""}".toByteArray().size).toLong()
    }
}
