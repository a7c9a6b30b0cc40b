/*
 * Displays panel items as buttons in a RecyclerView, using one layout for every row.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class PanelButtonsAdapter : RecyclerView.Adapter<PanelViewHolder>() {

    private var items: List<PanelItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PanelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.shake_sdk_item_panel_button, parent, false)
        return PanelViewHolder(view)
    }

    override fun onBindViewHolder(holder: PanelViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(value: List<PanelItem>) {
        items = value
        // The list is replaced whole and every row is redrawn, with no diffing or per-item
        // animations.
        notifyDataSetChanged()
    }
}
