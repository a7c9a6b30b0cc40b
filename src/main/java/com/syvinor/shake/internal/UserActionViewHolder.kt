/*
 * Shows one recorded user action as an icon and message row, and calls the item's onPressed when
 * the row is tapped.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.setOnSafeClickListener

internal class UserActionViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    lateinit var component: TouchEventItem
    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_user_actions_content)
    private var iconView: ImageView = itemView.findViewById(R.id.shake_sdk_user_actions_icon)

    /**
     * component must be set before bind; the click listener is set again on each bind, replacing
     * the previous one.
     */
    override fun bind() {
        itemView.setOnSafeClickListener { component.onPressed() }
        contentView.text = component.message
        iconView.setImageResource(component.iconRes)
    }
}
