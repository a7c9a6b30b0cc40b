/*
 * Bottom sheet dialog that shows a title and a list of toggle items in a RecyclerView, passing
 * each toggle to an optional listener.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class ToggleBottomSheetDialog(
    private val title: Int,
    private val items: List<ToggleItem>
) : BottomSheetDialog() {

    /**
     * Read only once, when the content view is built and handed to the adapter.
     */
    private var listener: ((ToggleItem, Boolean) -> Unit)? = null

    override fun createContentView(inflater: LayoutInflater): View = inflater.inflate(
        R.layout.shake_sdk_bottom_sheet_dialog_toggle, null
    ).apply root@{

        // title is a string resource id, so setText resolves it from resources.
        findViewById<TextView>(R.id.shake_sdk_dialog_title).setText(title)

        val adapter = ToggleAdapter()
        adapter.setOnToggleListener(listener)
        adapter.setItems(items)

        findViewById<RecyclerView>(R.id.shake_sdk_dialog_items).apply {
            layoutManager = LinearLayoutManager(this@root.context)
            this.adapter = adapter
        }
    }

    /**
     * Call this before the content view is created; a later call stores the listener but never
     * reaches the adapter already built.
     */
    fun setOnToggleListener(listener: ((ToggleItem, Boolean) -> Unit)?) {
        this.listener = listener
    }
}
