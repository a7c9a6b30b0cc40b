/*
 * Creates and binds list rows for three view types: 0 for text rows, 9 for panel rows and 11 for
 * headings, each inflated from its own layout. Binding reads the holder's view type, casts both
 * the holder and the item to match it, stores the item as the holder's component and then calls
 * bind, so each item's class must agree with its view type.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ComponentListAdapter : ItemListAdapter() {

    /**
     * Any view type other than 0, 9 or 11 throws a RuntimeException here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> TextViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_text,
                    parent,
                    false
                )
            )
            9 -> PanelListViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_panel,
                    parent,
                    false
                )
            )
            11 -> HeadingViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_heading,
                    parent,
                    false
                )
            )
            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        // An unknown view type returns without calling bind; an item of the wrong class fails its
        // cast.
        when (holder.itemViewType) {
            0 -> (holder as TextViewHolder).component =
                getItem(position) as SelectionItem
            9 -> (holder as PanelListViewHolder).component =
                getItem(position) as PanelListItem
            11 -> (holder as HeadingViewHolder).component =
                getItem(position) as HeadingComponent
            else -> return
        }
        holder.bind()
    }
}
