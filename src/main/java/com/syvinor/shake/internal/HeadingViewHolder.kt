package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class HeadingViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    lateinit var component: HeadingComponent

    private val heading = itemView.findViewById<TextView>(R.id.shake_sdk_text_heading)

    /**
     * The string resource wins over the plain text when both are present.
     */
    override fun bind() {
        heading.text = component.getTextRes()?.let { itemView.context.getString(it) } ?: component.getText()
    }

}
