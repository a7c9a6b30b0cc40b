package com.syvinor.shake.internal.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that does nothing, so subclasses override only the calls they need.
 */
internal open class TextWatcherAdapter : TextWatcher {

    /**
     * These overrides stay open. Calling super from a subclass does nothing.
     */
    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {}
}
