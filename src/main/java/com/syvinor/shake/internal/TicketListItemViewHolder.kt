/*
 * Shows one ticket row: a title, subtitle, time, an unread dot and a screenshot thumbnail loaded
 * with Coil. Views, labels and the tinted placeholder are looked up once per holder. Each time a
 * row is reused, bind copies the current component into them, so component must be set before bind
 * is called.
 */
package com.syvinor.shake.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.load
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.ColorUtils
import com.syvinor.shake.internal.utils.capitalize

internal class TicketListItemViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    lateinit var component: TicketListItem

    private val titleView: TextView = itemView.findViewById(R.id.shake_sdk_ticket_title)
    private val subtitleView: TextView = itemView.findViewById(R.id.shake_sdk_ticket_subtitle)
    private val timeView: TextView = itemView.findViewById(R.id.shake_sdk_ticket_time)
    private val screenshotView: ImageView = itemView.findViewById(R.id.shake_sdk_ticket_screenshot)

    private val unreadMessageIndicator: ImageView =
        itemView.findViewById(R.id.shake_sdk_unread_message_indicator)

    private val nowLabel: String = itemView.context.getString(R.string.shake_sdk_interval_now)

    private val noDescriptionText: String =
        itemView.context.getString(R.string.shake_sdk_home_no_description)

    /**
     * One drawable serves as the placeholder, error and fallback image; init tints it.
     */
    private var placeholderDrawable =
        ContextCompat.getDrawable(
            itemView.context,
            R.drawable.shake_sdk_ic_placeholder_empty_screenshot
        )

    init {
        screenshotView.run {
            background = createScreenshotBackground()
            clipToOutline = true
        }

        placeholderDrawable?.run {
            val placeholderTintColor = ColorUtils
                .withAlpha(themeLoader?.secondaryTextColor ?: Color.TRANSPARENT)
            setTint(placeholderTintColor)
        }
    }

    override fun bind() {
        itemView.setOnClickListener { component.onPressed(component.ticketId) }

        // An empty title shows the no-description string.
        titleView.text = component.title.ifEmpty { noDescriptionText }

        subtitleView.text = component.subtitle.capitalize()

        // Only the literal time "Now" is replaced with the localized now label; any other time is
        // shown as given.
        timeView.text = if (component.time != "Now") component.time else nowLabel

        if (component.unread) {
            unreadMessageIndicator.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the indicator's space, so the row layout does not shift between read
            // and unread tickets.
            unreadMessageIndicator.visibility = View.INVISIBLE
        }

        // The placeholder stays centred while loading or on error, and only a loaded screenshot is
        // center-cropped to fill the view. A null badge shows the fallback.
        screenshotView.load(component.badge) {
            placeholder(placeholderDrawable)
            error(placeholderDrawable)
            fallback(placeholderDrawable)
            listener(
                onStart = { screenshotView.scaleType = ImageView.ScaleType.CENTER },
                onError = { _, _ -> screenshotView.scaleType = ImageView.ScaleType.CENTER },
                onSuccess = { _, _ -> screenshotView.scaleType = ImageView.ScaleType.CENTER_CROP }
            )
        }
    }

    private fun createScreenshotBackground(): Drawable {
        return GradientDrawable().apply {
            // Together with clipToOutline, this clips the screenshot to the theme's corner radius;
            // without a theme loader the corners stay square.
            cornerRadius = themeLoader?.borderRadius ?: 0f
        }
    }
}
