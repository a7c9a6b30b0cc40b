/*
 * Maps each integer view type to a layout and a matching view holder. On bind, it casts the list
 * item at that position to the component class the holder expects, assigns it, and then calls
 * bind(). The two when blocks must stay in step: every type created here needs a bind branch, and
 * getItem must return the class being cast to, or a ClassCastException follows.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

/**
 * RecyclerView adapter for showing different types of components.
 */
internal class ComponentAdapter : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // A view type with no case here throws a RuntimeException, so each new component type
        // needs both a layout and a holder added.
        return when (viewType) {
            11 -> HeadingViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_heading, parent, false
                )
            )
            0 -> TextViewHolder(inflater.inflate(R.layout.shake_sdk_component_text, parent, false))
            3 -> LogoViewHolder(inflater.inflate(R.layout.shake_sdk_component_logo, parent, false))
            10 -> TicketViewHolder(inflater.inflate(R.layout.shake_sdk_component_pending_item, parent, false))
            9 -> PanelListViewHolder(inflater.inflate(R.layout.shake_sdk_component_panel, parent, false))
            8 -> TicketListItemViewHolder(inflater.inflate(R.layout.shake_sdk_component_ticket_item, parent, false))
            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        // Branches on the view type the holder got at creation, so each cast matches what
        // onCreateViewHolder built; e.g. type 8 gives a TicketListItemViewHolder, whose item must
        // be a TicketListItem.
        when (holder.itemViewType) {
            11 -> {
                (holder as HeadingViewHolder).component =
                    getItem(position) as HeadingComponent
            }
            0 -> {
                (holder as TextViewHolder).component =
                    getItem(position) as SelectionItem
            }
            3 -> {
                (holder as LogoViewHolder).component =
                    getItem(position) as LogoItem
            }
            10 -> {
                (holder as TicketViewHolder).component =
                    getItem(position) as TicketItem
            }
            9 -> {
                (holder as PanelListViewHolder).component =
                    getItem(position) as PanelListItem
            }
            8 -> {
                (holder as TicketListItemViewHolder).component =
                    getItem(position) as TicketListItem
            }
            else -> return
        }
        // bind() runs after the component is set; unknown types return before reaching it.
        holder.bind()
    }
}
