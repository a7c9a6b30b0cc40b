/*
 * Builds and binds chat list rows. onCreateViewHolder inflates a sender bubble, recipient bubble
 * or logo layout by view type. onBindViewHolder casts the item at the position to the matching
 * model and calls bind. The payload overload re-binds sender bubbles straight from the first
 * payload, without reading the list item.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ChatAdapter : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            12 -> return ChatSenderBubbleViewHolder(inflater.inflate(R.layout.shake_sdk_component_chat_sender, parent, false))
            13 -> return ChatRecipientBubbleViewHolder(inflater.inflate(R.layout.shake_sdk_component_chat_recipient, parent, false))
            3 -> return LogoViewHolder(inflater.inflate(R.layout.shake_sdk_component_logo, parent, false))
            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        when (holder.itemViewType) {
            12 -> (holder as ChatSenderBubbleViewHolder).component = getItem(position) as MessageItem
            13 -> (holder as ChatRecipientBubbleViewHolder).component = getItem(position) as RecipientMessageItem
            3 -> (holder as LogoViewHolder).component = getItem(position) as LogoItem
            else -> return
        }
        // Reached only for view types 12, 13 and 3; any other type returns before bind.
        holder.bind()
    }

    override fun onBindViewHolder(
        holder: ComponentViewHolder,
        position: Int,
        payloads: List<Any?>,
    ) {
        // Payload is empty, perform full bind
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only sender bubbles take partial updates; a non-empty payload for any other view
            // type leaves the holder as it was.
            if (holder.itemViewType == 12) {
                (holder as ChatSenderBubbleViewHolder).component = payloads[0] as MessageItem
                holder.bind()
            }
        }
    }
}
