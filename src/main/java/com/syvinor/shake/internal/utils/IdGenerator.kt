/*
 * Hands out random Int ids from one time-seeded generator shared by all callers.
 */
package com.syvinor.shake.internal.utils

internal class IdGenerator {
    companion object {
        private val random = kotlin.random.Random(System.currentTimeMillis())

        fun generateId(): Int {
            return random.nextInt()
        }
    }
}
