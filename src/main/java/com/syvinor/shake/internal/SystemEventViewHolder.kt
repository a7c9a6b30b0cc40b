package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.ViewUtils

internal class SystemEventViewHolder(itemView: View) : ComponentViewHolder(itemView) {
    private val content: TextView = itemView.findViewById(R.id.shake_sdk_system_event_content)
    override lateinit var component: PanelActionItem

    override fun bind() {
        // The listener reads component at click time, so the lateinit component must be set before
        // bind runs.
        ViewUtils.setOnClickListener(itemView) {
            component.onPressed()
        }

        content.text = component.title
    }
}
