/*
 * Tells DiffUtil how to match and compare list items. Identity is the itemId, and content equality
 * checks one or two state fields per item type. getChangePayload lets files and message rows
 * update in place instead of being fully rebound.
 */
package com.syvinor.shake.internal

import androidx.recyclerview.widget.DiffUtil

internal class ItemDiffCallback : DiffUtil.ItemCallback<ComponentItem>() {

    /**
     * Only the listed fields count. Two MessageItems with equal isPending and isFailed compare as
     * unchanged even if other fields differ. Any pair not matched below, including items of
     * different types, is also reported as unchanged.
     */
    override fun areContentsTheSame(oldItem: ComponentItem, newItem: ComponentItem): Boolean {
        return when {
            oldItem is SelectionItem && newItem is SelectionItem -> {
                oldItem.text == newItem.text
            }
            oldItem is FilesItem && newItem is FilesItem -> {
                oldItem.items == newItem.items
            }
            oldItem is PanelListItem && newItem is PanelListItem -> {
                oldItem.items == newItem.items
            }
            oldItem is PickerComponent && newItem is PickerComponent -> {
                oldItem.position == newItem.position
            }
            oldItem is InputErrorItem && newItem is InputErrorItem -> {
                oldItem.enabled == newItem.enabled
            }
            oldItem is RecipientMessageItem && newItem is RecipientMessageItem -> {
                oldItem.expanded == newItem.expanded
            }
            oldItem is MessageItem && newItem is MessageItem -> {
                oldItem.isPending == newItem.isPending && oldItem.isFailed == newItem.isFailed
            }
            oldItem is TicketListItem && newItem is TicketListItem -> {
                oldItem.unread == newItem.unread
            }
            else -> true
        }
    }

    override fun areItemsTheSame(oldItem: ComponentItem, newItem: ComponentItem): Boolean {
        return oldItem.itemId == newItem.itemId
    }

    // Partial updates
    override fun getChangePayload(oldItem: ComponentItem, newItem: ComponentItem): Any? {
        // FilesItem passes its new item list and MessageItem passes the whole new item. Any other
        // pair gets the base class payload.
        return when {
            oldItem is FilesItem && newItem is FilesItem -> newItem.items
            (oldItem is MessageItem && newItem is MessageItem) -> newItem
            else -> super.getChangePayload(oldItem, newItem)
        }
    }
}
