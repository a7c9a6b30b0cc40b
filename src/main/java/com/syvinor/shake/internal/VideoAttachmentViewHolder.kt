/*
 * Shows a video attachment as a muted, looping preview in a list card, styled from the optional
 * theme loader. Clicks on the card and on its remove button pass the holder's adapter position to
 * the optional callbacks. bind only sets the video path; playback starts on each layout change of
 * the preview.
 */
package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader
import com.syvinor.shake.internal.utils.setOnSafeClickListener
import com.syvinor.shake.internal.view.ScalingVideoView

internal class VideoAttachmentViewHolder(
    itemView: View,
    private val onItemClick: ((Int) -> Unit)?,
    private val onRemoveClick: ((Int) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    private val themeLoader: ShakeThemeLoader? = ServiceLocator.getThemeLoader()
    private val cardView = itemView.findViewById<MaterialCardView>(R.id.shake_sdk_video_attachment_root)
    private val removeButton = itemView.findViewById<RelativeLayout>(R.id.shake_sdk_remove_file)
    private val removeButtonBackground = itemView.findViewById<ImageView>(R.id.shake_sdk_remove_button_bg)
    private val videoPreview = itemView.findViewById<ScalingVideoView>(R.id.shake_sdk_video_preview)

    init {
        // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not bound, so
        // callbacks can receive -1.
        itemView.setOnSafeClickListener { onItemClick?.invoke(adapterPosition) }

        // Without a theme loader, the card radius falls back to 0 and the remove-button tint to
        // color value 0.
        cardView.radius = themeLoader?.borderRadius ?: 0f
        removeButtonBackground.imageTintList =
            ColorStateList.valueOf(themeLoader?.backgroundColor ?: 0)

        removeButton.setOnSafeClickListener { onRemoveClick?.invoke(adapterPosition) }

        // Any exception from start is swallowed in startPlayback, so a failed start leaves the
        // preview still.
        videoPreview.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            startPlayback()
        }

        // Looping and zero volume are applied each time a player is prepared for a new path.
        videoPreview.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.isLooping = true
            mediaPlayer.setVolume(0f, 0f)
        }
    }

    private fun startPlayback() {
        try {
            videoPreview.start()
        } catch (e: Exception) {
            // no-op
        }
    }

    fun bind(attachment: Attachment) {
        try {
            // An exception from setting the path is ignored, so the preview keeps whatever it
            // showed before.
            videoPreview.setVideoPath(attachment.editingFile)
        } catch (e: Exception) {
            // no-op
        }
    }
}
