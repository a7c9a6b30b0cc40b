/*
 * Binds a list of toggle items to inflated rows and forwards each toggle, with the item and a
 * Boolean, to one shared listener.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class ToggleAdapter : RecyclerView.Adapter<ToggleItemViewHolder>() {

    private var items: List<ToggleItem> = mutableListOf()
    private var onToggleListener: ((ToggleItem, Boolean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToggleItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.shake_sdk_bottom_sheet_dialog_toggle_item, parent, false)
        return ToggleItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ToggleItemViewHolder, position: Int) {
        val item = items[position]
        // The listener is handed over at bind time, so a listener set later reaches only rows
        // bound after that.
        holder.bind(item, onToggleListener)
    }

    fun setItems(items: List<ToggleItem>) {
        this.items = items
        // The whole list is rebound on every call, since no diffing is done.
        notifyDataSetChanged()
    }

    fun setOnToggleListener(onToggleListener: ((ToggleItem, Boolean) -> Unit)?) {
        this.onToggleListener = onToggleListener
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
