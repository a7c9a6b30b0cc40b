/*
 * Shows an activity event's title in a row and calls the event's onPressed when the row is clicked
 * through setOnSafeClickListener.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.setOnSafeClickListener

internal class UserContentViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_user_view_content)

    lateinit var component: ActivityEventItem

    override fun bind() {
        itemView.setOnSafeClickListener {
            component.onPressed()
        }

        contentView.text = component.title
    }
}
