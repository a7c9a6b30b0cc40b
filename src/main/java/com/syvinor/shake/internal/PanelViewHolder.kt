/*
 * Binds a PanelItem to a panel button row: a press callback, an icon, a title with the item's
 * prefix, and a subtitle that is hidden when no source is set. Literal strings take precedence
 * over resource ids.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.utils.setOnSafeClickListener

/**
 * ViewHolder of a panel button.
 */
class PanelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val imageButton: ImageView =
        itemView.findViewById(R.id.shake_sdk_panel_button_image)
    private val textViewTitle: TextView =
        itemView.findViewById(R.id.shake_sdk_panel_button_title)
    private val textViewSubtitle: TextView =
        itemView.findViewById(R.id.shake_sdk_panel_button_subtitle)

    fun bind(item: PanelItem) {
        itemView.setOnSafeClickListener {
            item.onPressed?.invoke()
        }
        item.iconRes?.let { imageButton.setImageResource(it) }
        // The drawable is applied after the resource, so it wins when both are set.
        item.icon?.let { imageButton.setImageDrawable(it) }

        // The title falls back from literal text to the string resource to empty; e.g. prefix "1."
        // with title "Chat" shows "1. Chat".
        val title = item.title ?: item.titleRes?.let { itemView.context.getText(it) } ?: ""
        textViewTitle.text = "${item.prefix} $title"

        // Visibility depends only on whether a source is given, not on whether the text is empty.
        textViewSubtitle.visibility =
            if (item.subtitle == null && item.subtitleRes == null) View.GONE else View.VISIBLE

        val subtitle =
            item.subtitle ?: item.subtitleRes?.let { itemView.context.getText(it) } ?: ""
        textViewSubtitle.text = subtitle.toString()
    }
}
