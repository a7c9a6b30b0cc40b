/*
 * Shows an option as outlined text. The background, outline clipping and click listener are set
 * once, at construction, and bind only sets the current component's label. The listener reads
 * component when tapped, so the holder must be bound before it can be clicked.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.setOnSafeClickListener
import com.syvinor.shake.internal.view.DensityUtils

internal class OptionViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    private var optionBg: View? = itemView.findViewById(R.id.shake_sdk_option_bg)
    private var optionText: TextView? = itemView.findViewById(R.id.shake_sdk_option_text)

    lateinit var component: OptionComponent

    init {
        itemView.clipToOutline = true

        itemView.setOnSafeClickListener { component.onPressed() }

        optionBg?.background = createBackground()
    }

    /**
     * The stroke is 2dp converted to whole pixels; without a theme the outline colour is 0 and the
     * corners are square.
     */
    private fun createBackground(): Drawable {
        val borderWidth = DensityUtils.dpToPx(itemView.context, 2f).toInt()
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setStroke(borderWidth, themeLoader?.outlineColor ?: 0)
        backgroundDrawable.cornerRadius = themeLoader?.borderRadius ?: 0f
        return backgroundDrawable
    }

    override fun bind() {
        optionText?.text = itemView.context.getText(component.textRes)
    }
}
