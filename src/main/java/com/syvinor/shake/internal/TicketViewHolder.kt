/*
 * Binds one ticket row: a title, a fixed pending-upload subtitle, a time label and a screenshot
 * thumbnail with rounded corners. The strings and the tinted placeholder are resolved once when
 * the holder is built, then reused on each bind call. The component field must be set before bind
 * runs, and the screenshot's scale type changes as the image load moves through its states.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.load
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.ColorUtils
import com.syvinor.shake.internal.utils.FileUtils

internal class TicketViewHolder(itemView: View) : ComponentViewHolder(itemView) {
    private val titleView = itemView.findViewById<TextView>(R.id.shake_sdk_ticket_title)
    private val subtitleView = itemView.findViewById<TextView>(R.id.shake_sdk_ticket_subtitle)
    private val timeView = itemView.findViewById<TextView>(R.id.shake_sdk_ticket_time)
    private val screenshot =
        itemView.findViewById<ImageView>(R.id.shake_sdk_ticket_screenshot)
    private val nowText = itemView.context.getString(R.string.shake_sdk_interval_now)
    private val pendingUploadText =
        itemView.context.getString(R.string.shake_sdk_home_pending_upload)
    private val noDescriptionText =
        itemView.context.getString(R.string.shake_sdk_home_no_description)

    private var placeholderDrawable: Drawable? =
        ContextCompat.getDrawable(
            itemView.context,
            R.drawable.shake_sdk_ic_placeholder_empty_screenshot,
        )

    init {
        // Background
        screenshot.background = createScreenshotBackground()
        // Clips the image to the outline of its rounded background, so the screenshot corners
        // follow the theme radius; with no theme the radius is 0 and the corners stay square.
        screenshot.clipToOutline = true

        // Theme
        placeholderDrawable?.setTint(ColorUtils.withAlpha(themeLoader?.secondaryTextColor ?: 0))
    }

    private fun createScreenshotBackground(): Drawable {
        val radius = themeLoader?.borderRadius ?: 0F

        return GradientDrawable().apply {
            cornerRadius = radius
        }
    }

    /**
     * Because this is lateinit, bind throws if it runs before this is assigned.
     */
    lateinit var component: TicketItem

    override fun bind() {
        titleView.text = component.title.ifEmpty { noDescriptionText }
        subtitleView.text = pendingUploadText
        // The literal "Now" is replaced by the localized word, and any other time string is shown
        // as given.
        timeView.text = if (component.time == "Now") nowText else component.time

        // Coil shows the placeholder while loading, when the load fails, and when the data passed
        // in is null.
        screenshot.load(FileUtils.loadBitmap(component.screenshot)) {
            placeholder(placeholderDrawable)
            error(placeholderDrawable)
            fallback(placeholderDrawable)

            // CENTER keeps the small placeholder icon at its own size, while CENTER_CROP fills the
            // frame with a screenshot that loaded.
            listener(
                onStart = {
                    screenshot.scaleType = ScaleType.CENTER
                },
                onSuccess = { _, _ ->
                    screenshot.scaleType = ScaleType.CENTER_CROP
                },
                onError = { _, _ ->
                    screenshot.scaleType = ScaleType.CENTER
                },
            )
        }
    }
}
