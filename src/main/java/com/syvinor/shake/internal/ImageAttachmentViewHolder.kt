package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.utils.FileUtils
import com.syvinor.shake.internal.utils.setOnSafeClickListener

/**
 * Shows one image attachment, with optional preview and remove callbacks.
 */
internal class ImageAttachmentViewHolder(
    itemView: View,
    private val onImagePreviewClick: ((position: Int) -> Unit)?,
    private val onImageRemoveClick: ((position: Int) -> Unit)?,
) : RecyclerView.ViewHolder(itemView) {

    private val themeLoader = ServiceLocator.getThemeLoader()
    private val imageContainer: MaterialCardView =
        itemView.findViewById(R.id.shake_sdk_image_attachment_root)
    private val imagePreview: ImageView = itemView.findViewById(R.id.shake_sdk_image_preview)
    private val imageRemove: RelativeLayout = itemView.findViewById(R.id.shake_sdk_remove_file)
    private val imageRemoveBg: ImageView = itemView.findViewById(R.id.shake_sdk_remove_button_bg)

    init {
        // The position is read when the click happens, not when the holder is created, so it stays
        // right after rows move.
        itemView.setOnSafeClickListener { onImagePreviewClick?.invoke(adapterPosition) }

        // With no theme loaded, the corners are square.
        imageContainer.radius = themeLoader?.borderRadius ?: 0f

        // With no theme, the tint is colour 0, which is fully transparent.
        val removeButtonBgTint = ColorStateList.valueOf(themeLoader?.backgroundColor ?: 0)
        imageRemoveBg.imageTintList = removeButtonBgTint
        imageRemove.setOnSafeClickListener { onImageRemoveClick?.invoke(adapterPosition) }

        // The whole image fits inside the preview, and the view bounds follow its aspect ratio.
        imagePreview.scaleType = ImageView.ScaleType.FIT_CENTER
        imagePreview.adjustViewBounds = true
    }

    fun bind(attachment: Attachment) {
        // The edited copy of the file is shown, not the first file.
        val imageBitmap = FileUtils.loadBitmap(attachment.editingFile)
        imagePreview.setImageBitmap(imageBitmap)
    }
}
