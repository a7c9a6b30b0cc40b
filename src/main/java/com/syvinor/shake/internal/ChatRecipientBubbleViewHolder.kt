/*
 * Shows one incoming chat message as a card bubble holding its text and formatted time. The card
 * color is set once when the holder is created. Each bind call then sets the text, shows the time
 * only for an expanded item, and rebuilds the corner shape from the selected flag and the theme's
 * border radius.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.TimeUtils

internal class ChatRecipientBubbleViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    private val bubbleCard: MaterialCardView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_bg)
    private val messageText: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_text)
    private val timeText: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_time)

    init {
        bubbleCard.setCardBackgroundColor(themeLoader?.secondaryBackgroundColor ?: 0)
    }

    /**
     * This must be assigned before bind is called; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: RecipientMessageItem

    override fun bind() {
        messageText.text = component.text
        timeText.text = TimeUtils.formatTimestamp(component.time)

        if (component.expanded) {
            timeText.visibility = View.VISIBLE
        } else {
            timeText.visibility = View.GONE
        }

        // With no theme the radius is 0f, so all four corners come out square whatever the
        // selection.
        val borderRadius = themeLoader?.borderRadius ?: 0f
        // Only the top-left corner depends on selection, rounded when selected and square
        // otherwise; the top-right and bottom-right corners stay rounded, and the bottom-left is
        // always square.
        val shapeModel = if (component.selected) {
            // The builder starts from the card's current shape, so settings other than the four
            // corners carry over; for example, with a radius of 12f and selected set, three
            // corners get 12f and the bottom-left gets 0f.
            bubbleCard.shapeAppearanceModel.toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, borderRadius)
        } else {
            bubbleCard.shapeAppearanceModel.toBuilder()
                .setTopLeftCorner(CornerFamily.ROUNDED, 0f)
        }.setTopRightCorner(CornerFamily.ROUNDED, borderRadius)
            .setBottomRightCorner(CornerFamily.ROUNDED, borderRadius)
            .setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
            .build()

        bubbleCard.shapeAppearanceModel = shapeModel
    }
}
