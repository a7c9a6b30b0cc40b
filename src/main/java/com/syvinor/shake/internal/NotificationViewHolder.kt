/*
 * Fills one text view with a notification event's title; component must be assigned before bind,
 * which reads it and sets the row's click listener.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.setOnSafeClickListener

/**
 * A notification event row whose whole view runs the item's action.
 */
internal class NotificationViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    private val content: TextView =
        itemView.findViewById(R.id.shake_sdk_notification_content)

    lateinit var component: NotificationEventComponent

    override fun bind() {
        itemView.setOnSafeClickListener { component.onPressed() }

        content.text = component.title
    }
}
