/*
 * Shows one non-media attachment as a themed card with its file name and extension, and reports
 * taps on the card or its remove control by adapter position. Theme and listeners are set once in
 * init; bind only swaps the text, so a recycled holder keeps its styling.
 */
package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.utils.setOnSafeClickListener

internal class OtherAttachmentViewHolder(
    itemView: View,
    private val rootClickListener: ((position: Int) -> Unit)?,
    private val removeClickListener: ((position: Int) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    private val themeLoader = ServiceLocator.getThemeLoader()

    private val rootCard = itemView.findViewById<MaterialCardView>(R.id.shake_sdk_other_attachment_root)
    private val removeButton = itemView.findViewById<RelativeLayout>(R.id.shake_sdk_remove_file)
    private val removeIcon = itemView.findViewById<ImageView>(R.id.shake_sdk_remove_button_bg)
    private val fileNameView = itemView.findViewById<TextView>(R.id.shake_sdk_attachment_file_name)
    private val fileExtView = itemView.findViewById<TextView>(R.id.shake_sdk_attachment_file_ext)

    init {
        // adapterPosition is read when the tap happens, so it follows the item shown at that
        // moment; a null listener makes the tap do nothing.
        itemView.setOnSafeClickListener { rootClickListener?.invoke(adapterPosition) }

        rootCard.apply {
            // Without a theme loader the colours fall back to 0, which is fully transparent, and
            // the radius to 0, square corners.
            setCardBackgroundColor(themeLoader?.secondaryBackgroundColor ?: 0)
            radius = themeLoader?.borderRadius ?: 0f
            val strokedColor = themeLoader?.outlineColor ?: 0
            setStrokeColor(strokedColor)
        }

        removeIcon.apply { imageTintList = ColorStateList.valueOf(themeLoader?.backgroundColor ?: 0) }

        removeButton.setOnSafeClickListener { removeClickListener?.invoke(adapterPosition) }
    }

    fun bind(attachment: Attachment) {
        fileNameView.text = attachment.fileName
        fileExtView.text = attachment.fileExt
    }
}
