/*
 * Shows a bottom sheet with a title and a vertical list of items. Tapping an item closes the sheet
 * and then passes that item to the optional listener.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class BottomSheetListDialog(
    @StringRes private val titleRes: Int?,
    private val fallbackTitle: String?,
    private val items: List<ListDialogItem>,
) : BottomSheetDialog() {

    /**
     * The caller sets this after construction; when it is null, a tap only closes the sheet.
     */
    var listener: ((ListDialogItem) -> Unit)? = null

    override fun createContentView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_list, null).apply {
            findViewById<TextView>(R.id.shake_sdk_dialog_title).apply {
                // A resource title wins over the plain string, and with both null the title is
                // blank.
                text = titleRes?.let { context.getString(it) } ?: fallbackTitle.orEmpty()
            }

            findViewById<RecyclerView>(R.id.shake_sdk_dialog_items).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = BottomSheetAdapter().apply {
                    setOnItemClick { item ->
                        this@BottomSheetListDialog.dismissSilently()
                        listener?.invoke(item)
                    }
                    setItems(this@BottomSheetListDialog.items)
                }
            }
        }
    }
}
