package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

/**
 * RecyclerView adapter for showing different types of components.
 */
class ComponentAdapter : ItemListAdapter<VersionTag?>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // These view type numbers must match the ones onBindViewHolder switches on; an unknown
        // type throws.
        return when (viewType) {
            11 -> HeadingViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_heading, parent, false
                )
            )
            0 -> TextViewHolder(inflater.inflate(R.layout.shake_sdk_component_text, parent, false))
            3 -> LogoViewHolder(inflater.inflate(R.layout.shake_sdk_component_logo, parent, false))
            10 -> TicketViewHolder(inflater.inflate(R.layout.shake_sdk_component_pending_item, parent, false))
            9 -> PanelViewHolder2(inflater.inflate(R.layout.shake_sdk_component_panel, parent, false))
            8 -> TicketViewHolder2(inflater.inflate(R.layout.shake_sdk_component_ticket_item, parent, false))
            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        // Each cast assumes the item at this position has the component class paired with its view
        // type; a mismatch throws ClassCastException.
        when (holder.itemViewType) {
            11 -> {
                (holder as HeadingViewHolder).setComponent(
                    getItem(position) as HeadingComponent
                )
            }
            0 -> {
                (holder as TextViewHolder).setComponent(
                    getItem(position) as TextComponent
                )
            }
            3 -> {
                (holder as LogoViewHolder).setComponent(
                    getItem(position) as LogoComponent
                )
            }
            10 -> {
                (holder as TicketViewHolder).setComponent(
                    getItem(position) as PendingItemComponent
                )
            }
            9 -> {
                (holder as PanelViewHolder2).setComponent(
                    getItem(position) as PanelComponent
                )
            }
            8 -> {
                (holder as TicketViewHolder2).setComponent(
                    getItem(position) as TicketItemComponent
                )
            }
            else -> return
        }
        // bind() runs after setComponent, so the holder already has its component; unknown types
        // return before reaching it.
        holder.bind()
    }
}
