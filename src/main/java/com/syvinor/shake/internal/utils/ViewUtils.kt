/*
 * Extension helpers for Context, String and View: the app label, strings in a chosen language,
 * capitalizing, snake case and wrapped click listeners.
 */
package com.syvinor.shake.internal.utils

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.annotation.StringRes
import com.syvinor.shake.internal.helpers.SafeClickListener
import java.util.Locale

internal fun Context.getAppName(): String =
    applicationInfo.loadLabel(this.packageManager).toString()

/**
 * Resolves the string against a copied configuration, so the receiver's own resources keep their
 * locale; locale is used as the language code.
 */
internal fun Context.getLocalizedString(@StringRes strRes: Int, locale: String = "en"): String {
    val configuration = Configuration(this.resources.configuration)
    configuration.setLocale(Locale(locale))
    val context = this.createConfigurationContext(configuration)
    return context.resources.getString(strRes)
}

internal fun String.capitalize(): String {
    return replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(Locale.getDefault())
        else it.toString()
    }
}

internal fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener { v ->
        onSafeClick(v)
    })
}
internal fun String.toSnakeCase(): String {
    // For "Ticket type: Bug" this gives ticket_type__bug, because the colon and the space each
    // become underscores.
    return lowercase(Locale.ROOT).replace(":", "_").replace(" ", "_")
}
