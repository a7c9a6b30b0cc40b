package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ChatSenderAdapter : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // View type 12 is the sender chat bubble
        if (viewType == 12) {
            val view =
                inflater.inflate(R.layout.shake_sdk_component_chat_sender, parent, false)
            return ChatSenderBubbleViewHolder(view)
        }

        // Only view type 12 is supported; any other type reaching this adapter fails at creation.
        throw RuntimeException("Component not found")
    }

    override fun onBindViewHolder(
        holder: ComponentViewHolder,
        position: Int
    ) {
        if (holder.itemViewType == 12) {
            val chatBubble = holder as ChatSenderBubbleViewHolder
            // The item at a type 12 position must be a MessageItem or the cast
            // throws.
            val item = getItem(position) as MessageItem
            chatBubble.component = item
            holder.bind()
        }
    }

    override fun onBindViewHolder(
        holder: ComponentViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // With no payload this falls back to a full bind; otherwise only the first payload is used
        // and must be a MessageItem.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (holder.itemViewType == 12) {
                val item = payloads[0] as MessageItem
                (holder as ChatSenderBubbleViewHolder).component = item
                holder.bind()
            }
        }
    }
}
