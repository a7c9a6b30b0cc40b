/*
 * Holds the attachment button in a list row: it paints the add-file button as an oval in the
 * theme's secondary background color with the theme's elevation, and forwards clicks on the root
 * view to a callback.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.setOnSafeClickListener

internal class AttachmentButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val theme = ServiceLocator.getThemeLoader()
    private val attachmentRoot: FrameLayout? = itemView.findViewById(R.id.shake_sdk_button_attachment_root)
    private val addFileButton: FrameLayout? = itemView.findViewById(R.id.shake_sdk_button_add_file)

    init {
        // Both views are nullable, so a layout without them makes these calls do nothing; with no
        // theme, the color falls back to 0 and the elevation to 0f.
        addFileButton?.background = createButtonBackground()
        addFileButton?.elevation = theme?.elevation ?: 0f
    }

    private fun createButtonBackground(): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(theme?.secondaryBackgroundColor ?: 0)
        }
    }

    fun setOnAttachmentClick(onAttachmentClick: (() -> Unit)?) {
        // A null callback still installs a listener, and a click then does nothing.
        attachmentRoot?.setOnSafeClickListener { onAttachmentClick?.invoke() }
    }
}
