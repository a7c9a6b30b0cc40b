/*
 * Binds one row of a toggle list: a title from a string resource and a switch whose changes are
 * reported through an optional callback along with the row's item.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class ToggleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val textView: TextView
    private val toggleSwitch: SwitchCompat

    init {
        textView = itemView.findViewById(R.id.shake_sdk_activity_dialog_text)
        toggleSwitch = itemView.findViewById(R.id.shake_sdk_activity_dialog_switch)
    }

    fun bind(
        toggleListDialogItem: ToggleItem,
        onToggle: ((item: ToggleItem, isChecked: Boolean) -> Unit)?,
    ) {
        // The listener is replaced on every bind, so a recycled row reports for its current item.
        // It is set before isChecked, so setting the initial state also calls onToggle whenever
        // that state differs from the switch's previous one.
        toggleSwitch.setOnCheckedChangeListener { compoundButton, checked ->
            onToggle?.invoke(toggleListDialogItem, checked)
        }
        textView.text = itemView.context.getText(toggleListDialogItem.titleResId)
        toggleSwitch.isChecked = toggleListDialogItem.initialState
    }
}
