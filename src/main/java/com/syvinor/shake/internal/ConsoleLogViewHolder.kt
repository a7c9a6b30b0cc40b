/*
 * Shows one console log row by copying the component's message into the text view and sending row
 * taps to the component's onPressed.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.setOnSafeClickListener

internal class ConsoleLogViewHolder(itemView: View) :
    ComponentViewHolder(itemView) {

    /**
     * Must be set before bind runs, or reading it throws.
     */
    lateinit var component: ConsoleLogComponent

    private val contentText: TextView =
        itemView.findViewById(R.id.shake_sdk_console_log_content)

    override fun bind() {
        itemView.setOnSafeClickListener { component.onPressed() }
        contentText.text = component.message
    }
}
