/*
 * Shows an input error line in the app's error color, with its text taken from an optional string
 * resource, visible only while the item is enabled.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syvinor.shake.R

internal class InputErrorViewHolder(itemView: View) : ComponentViewHolder(itemView) {
    private val errorText: TextView = itemView.findViewById(R.id.shake_sdk_input_error)
    lateinit var component: InputErrorItem

    init {
        val color = ContextCompat.getColor(
            itemView.context,
            R.color.shake_sdk_error_color
        )
        errorText.setTextColor(color)
    }

    override fun bind() {
        // errorRes is a string resource id; when it is null the text already shown stays.
        component.errorRes?.let {
            errorText.setText(it)
        }
        // A disabled item uses GONE rather than INVISIBLE, so the row takes up no space.
        if (component.enabled) {
            errorText.visibility = View.VISIBLE
        } else {
            errorText.visibility = View.GONE
        }
    }
}
