/*
 * Pairs an integer id with nullable text, marked Serializable.
 */
package com.syvinor.shake.internal

import java.io.Serializable

internal class TextItem(val id: Int, val text: String?) : Serializable
