/*
 * Shows a panel's buttons as a nested vertical list inside a rounded, elevated background drawn
 * from the theme.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class PanelListViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    lateinit var component: PanelListItem
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.shake_sdk_panel_recycler)
    private val layoutManager: LinearLayoutManager

    init {
        layoutManager = LinearLayoutManager(itemView.context)

        recyclerView?.elevation = themeLoader?.elevation ?: 0f

        recyclerView?.background = createBackground()
    }

    private fun createBackground(): Drawable {
        return GradientDrawable().apply {
            setColor(themeLoader?.secondaryBackgroundColor ?: 0)
            cornerRadius = themeLoader?.borderRadius ?: 0f
        }
    }

    /**
     * Builds a new adapter on each bind from component.items, so component must be set first or
     * the lateinit access throws.
     */
    override fun bind() {
        val buttonsAdapter = PanelButtonsAdapter()
        buttonsAdapter.setItems(component.items)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = buttonsAdapter

        // Turned off so the inner list does not take part in scrolling inside the outer list.
        recyclerView.isNestedScrollingEnabled = false

        // Clips children to the outline, which the background's cornerRadius supplies, so buttons
        // stay inside the rounded corners.
        recyclerView.clipToOutline = true
    }
}
