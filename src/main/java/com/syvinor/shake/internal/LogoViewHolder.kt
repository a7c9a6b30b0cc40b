package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.ActivityUtils
import com.syvinor.shake.internal.utils.setOnSafeClickListener

/**
 * The logo row, like ShakeLogoView: shows the logo text and opens the logo link when tapped.
 */
internal class LogoViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    lateinit var component: LogoItem

    private val logoText: TextView = itemView.findViewById(R.id.shake_sdk_text_logo)

    init {
        itemView.setOnSafeClickListener {
            val context = itemView.context
            ActivityUtils.openUrl(context, context.getString(R.string.shake_sdk_logo_link))
        }
    }

    override fun bind() {
        // getText keeps the styling in the string resource.
        logoText.text = itemView.context.getText(R.string.shake_sdk_logo_text)
    }
}
