package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.setOnSafeClickListener

internal class ListDialogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are recycled, so the icon is set on every bind; an item without one clears it.
     */
    fun bind(listDialogItem: ListDialogItem, listener: ((ListDialogItem) -> Unit)?) {
        // The click listener is replaced on each bind so it always reports the current item.
        itemView.setOnSafeClickListener { listener?.invoke(listDialogItem) }
        val iconImageView: ImageView = itemView.findViewById(R.id.shake_sdk_list_dialog_icon)
        val textView: TextView = itemView.findViewById(R.id.shake_sdk_list_dialog_text)
        val icon = listDialogItem.icon
        iconImageView.setImageDrawable(icon)
        textView.text = listDialogItem.text
    }
}
