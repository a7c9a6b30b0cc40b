/*
 * Holds a nullable id and text. The base item always gets id -1 and type 0, whatever id is set
 * here.
 */
package com.syvinor.shake.internal

internal class SelectionItem(
    val id: Int? = null,
    var text: String? = null
) : ComponentItem(-1, 0, "")
