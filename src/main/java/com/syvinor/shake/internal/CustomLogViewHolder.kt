/*
 * Shows a custom log row with its message and log level; tapping the row runs the component's
 * onPressed.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.setOnSafeClickListener

internal class CustomLogViewHolder(itemView: View) : ComponentViewHolder(itemView) {
    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_custom_log_content)
    private val warningView: TextView = itemView.findViewById(R.id.shake_sdk_custom_log_warning)
    lateinit var component: CustomLogComponent

    override fun bind() {
        // The lambda reads component when the click happens, so after a rebind, clicks go to the
        // newly bound item.
        itemView.setOnSafeClickListener { component.onPressed() }
        contentView.text = component.message
        warningView.text = component.logLevel
    }
}
