/*
 * Binds a picker row: a rounded, themed card with a title and the label of the chosen option,
 * which runs the component's callback when tapped. The styling is set up once in init, and each
 * later bind() reads the current component.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.setOnSafeClickListener

internal class PickerViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    private val root = itemView.findViewById<View>(R.id.shake_sdk_picker_root)
    private val title = itemView.findViewById<TextView>(R.id.shake_sdk_picker_title)
    private val value = itemView.findViewById<TextView>(R.id.shake_sdk_picker_value)

    lateinit var component: PickerComponent

    init {
        // Clips the row to its outline, so content follows the rounded corners of the background.
        itemView.clipToOutline = true
        root?.elevation = themeLoader?.elevation ?: 0F
        root?.background = createBackground()
    }

    /**
     * With no themeLoader the color, radius and elevation all fall back to 0, giving a
     * transparent, square, flat card.
     */
    private fun createBackground(): Drawable {
        val background = GradientDrawable()
        background.setColor(themeLoader?.secondaryBackgroundColor ?: 0)
        background.cornerRadius = themeLoader?.borderRadius ?: 0f
        return background
    }

    override fun bind() {
        // A null callback makes the tap do nothing.
        itemView.setOnSafeClickListener { component.callback?.invoke() }

        // The explicit title wins over the string resource; if neither is set the title is
        // blank.
        title?.text =
            component.title
                ?: component.titleRes?.let { titleRes -> itemView.context.getString(titleRes) }
                ?: ""
        // An out-of-range position, such as -1 for no choice, gives null here, and the value text
        // then shows blank.
        val item: PickerItem? = component.items.getOrNull(component.position)
        value?.text =
            item?.textValue
                ?: item?.text?.let { text -> itemView.context.getString(text) }
                ?: ""
    }
}
