/*
 * Converts a Locale to its BCP 47 language tag string.
 */
package com.syvinor.shake.internal.utils

import java.util.Locale

internal fun getLanguageTag(locale: Locale): String = locale.toLanguageTag()
