/*
 * Binds a sent chat message into a card bubble: its text, its time, a progress status or an error,
 * and the card's corner shape. The card gets the theme accent colour once, at construction, and
 * bind runs for each message after component is set. A click reaches the message's onClick
 * callback, with its messageId, only while the message is failed.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.TimeUtils
import com.syvinor.shake.internal.utils.setOnSafeClickListener

internal class ChatSenderBubbleViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    private val message: MaterialCardView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_bg)
    private val messageText: TextView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_text)
    private val messageTime: TextView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_time)
    private val messageStatus: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_status)
    private val messageError: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_error)
    private val messageErrorIcon: ImageView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_error_icon)

    /**
     * Must be assigned before bind, which reads it; the click listener also reads it when the row
     * is tapped.
     */
    lateinit var component: MessageItem

    init {
        message.setCardBackgroundColor(themeLoader?.accentColor ?: 0)
    }

    override fun bind() {
        itemView.setOnSafeClickListener {
            if (component.isFailed) {
                component.onClick?.invoke(component.messageId)
            }
        }

        messageText.text = component.text

        component.progress?.let { messageStatus.text = itemView.context.getString(it) }

        messageTime.text = TimeUtils.formatTimestamp(component.time)

        // Only one state is shown, checked in this order: progress shows the status text, failed
        // shows the error and its icon, and otherwise only the time shows, and only for a pending
        // message.
        if (component.progress != null) {
            messageTime.visibility = View.GONE
            messageStatus.visibility = View.VISIBLE
            messageError.visibility = View.GONE
            messageErrorIcon.visibility = View.GONE
        } else if (component.isFailed) {
            messageTime.visibility = View.GONE
            messageStatus.visibility = View.GONE
            messageError.visibility = View.VISIBLE
            messageErrorIcon.visibility = View.VISIBLE
        } else {
            messageTime.visibility = if (component.isPending) View.VISIBLE else View.GONE
            messageStatus.visibility = View.GONE
            messageError.visibility = View.GONE
            messageErrorIcon.visibility = View.GONE
        }

        // Bottom-right is always square and bottom-left is rounded; top-right is rounded only when
        // expanded, so a bubble that is not expanded has two square corners. Without a theme the
        // radius is 0.
        val borderRadius = themeLoader?.borderRadius ?: 0f
        val newShapeAppearance = if (component.isExpanded) {
            message.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(0, borderRadius)
                .setTopRightCorner(0, borderRadius)
        } else {
            message.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(0, borderRadius)
                .setTopRightCorner(0, 0f)
        }
        message.shapeAppearanceModel = newShapeAppearance
            .setBottomRightCorner(0, 0f)
            .setBottomLeftCorner(0, borderRadius)
            .build()
    }
}
