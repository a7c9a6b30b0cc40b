/*
 * Binds a StatusCodeItem into a row showing its title and status code. Both texts are coloured
 * from the item's colour resource, the code's text size in sp comes from ratio, and tapping the
 * row calls onPressed.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.setOnSafeClickListener

internal class NetworkTrafficViewHolder(
    itemView: View,
    private val context: Context,
) : ComponentViewHolder(itemView) {

    private val content: TextView =
        itemView.findViewById(R.id.shake_sdk_network_traffic_content)
    private val statusCode: TextView =
        itemView.findViewById(R.id.shake_sdk_network_traffic_status_code)

    lateinit var component: StatusCodeItem

    override fun bind() {
        itemView.setOnSafeClickListener { component.onPressed() }

        content.text = component.title
        statusCode.text = component.statusCode
        // count is used as a colour resource id and is resolved through the context passed to the
        // constructor, not the one from itemView.
        content.setTextColor(ContextCompat.getColor(context, component.count))
        statusCode.setTextColor(ContextCompat.getColor(context, component.count))
        statusCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, component.ratio)
    }
}
