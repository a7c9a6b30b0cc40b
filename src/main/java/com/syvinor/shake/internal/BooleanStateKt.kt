package com.syvinor.shake.internal

import ai.m_2

/**
 * Flips the held value in place, so any observers see one change per call.
 */
internal fun m_2<Boolean>.toggle() {
    this.value = !this.value
}
