/*
 * Binds a selection item's text into the row's text view.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class TextViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    private val textView: TextView = itemView.findViewById(R.id.shake_sdk_text_view)

    lateinit var component: SelectionItem

    override fun bind() {
        // Literal text wins; otherwise id is read as a string resource, and with neither the view
        // is emptied.
        textView.text =
            component.text
                ?: component.id?.let { itemView.context.getText(it) }
                ?: ""
    }
}
