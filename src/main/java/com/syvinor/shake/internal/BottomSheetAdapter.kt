/*
 * Shows a list of ListDialogItem rows for a bottom sheet, each inflated from one layout and bound
 * with the shared click callback. Callers pass in a new list through setItems and can swap or
 * clear the click handler at any time.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class BottomSheetAdapter : RecyclerView.Adapter<ListDialogViewHolder>() {

    private var items: List<ListDialogItem> = listOf()
    private var onItemClick: ((ListDialogItem) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ListDialogViewHolder {
        val itemLayout = R.layout.shake_sdk_bottom_sheet_dialog_list_item
        val itemView =
            LayoutInflater
                .from(parent.context)
                .inflate(itemLayout, parent, false)
        return ListDialogViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: ListDialogViewHolder,
        position: Int,
    ) {
        // The listener is read at bind time, so a handler set after rows are bound only reaches
        // rows bound later.
        holder.bind(
            listDialogItem = items[position],
            listener = onItemClick,
        )
    }

    override fun getItemCount(): Int = items.size

    fun setItems(value: List<ListDialogItem>) {
        items = value
        // Redraws every row, because nothing diffs the old list against the new one.
        notifyDataSetChanged()
    }

    fun setOnItemClick(value: ((ListDialogItem) -> Unit)?) {
        onItemClick = value
    }
}
