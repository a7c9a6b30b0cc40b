/*
 * Binds a system event row from its component, which must be assigned before bind is called. The
 * component's title becomes the text, and a click on the row calls onPressed.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.setOnSafeClickListener

internal class SystemEventViewHolder(itemView: View) : ComponentViewHolder(itemView) {
    private val content: TextView = itemView.findViewById(R.id.shake_sdk_system_event_content)
    lateinit var component: SystemEventComponent

    override fun bind() {
        itemView.setOnSafeClickListener {
            component.onPressed()
        }

        content.text = component.title
    }
}
