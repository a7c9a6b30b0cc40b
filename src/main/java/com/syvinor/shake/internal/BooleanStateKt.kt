/*
 * Adds an in-place toggle that flips a Boolean state flow's value.
 */
@file:JvmName("BooleanStateKt")

package com.syvinor.shake.internal

import kotlinx.coroutines.flow.MutableStateFlow

internal fun MutableStateFlow<Boolean>.toggle() {
    this.value = !this.value
}
