/*
 * Builds and binds list rows for eight component view types. onCreateViewHolder inflates a text,
 * input, picker, logo, file list, input validation, option or heading layout by view type, and
 * throws for any other type. onBindViewHolder casts the item at the position to the model its
 * holder expects and calls bind. The payload overload does a full bind when there is no payload
 * and otherwise updates only file-list rows in place through setFiles.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class NewTicketAdapter : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> TextViewHolder(inflater.inflate(R.layout.shake_sdk_component_text, parent, false))
            1 -> InputViewHolder(inflater.inflate(R.layout.shake_sdk_component_input, parent, false))
            2 -> PickerViewHolder(inflater.inflate(R.layout.shake_sdk_component_picker, parent, false))
            3 -> LogoViewHolder(inflater.inflate(R.layout.shake_sdk_component_logo, parent, false))
            4 -> FileListViewHolder(inflater.inflate(R.layout.shake_sdk_component_files, parent, false))
            5 -> InputErrorViewHolder(
                inflater.inflate(R.layout.shake_sdk_component_input_validation, parent, false)
            )
            6 -> OptionViewHolder(inflater.inflate(R.layout.shake_sdk_component_option, parent, false))
            11 -> HeadingViewHolder(inflater.inflate(R.layout.shake_sdk_component_heading, parent, false))
            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> (holder as TextViewHolder).component = getItem(position) as SelectionItem
            1 -> (holder as InputViewHolder).component = getItem(position) as InputComponent
            2 -> (holder as PickerViewHolder).component = getItem(position) as PickerComponent
            3 -> (holder as LogoViewHolder).component = getItem(position) as LogoItem
            4 -> (holder as FileListViewHolder).component = getItem(position) as FilesItem
            5 -> (holder as InputErrorViewHolder).component = getItem(position) as InputErrorItem
            6 -> (holder as OptionViewHolder).component = getItem(position) as OptionComponent
            11 -> (holder as HeadingViewHolder).component = getItem(position) as HeadingComponent
            else -> return
        }
        // Reached only for the eight handled types; an unknown type returns without binding.
        holder.bind()
    }

    override fun onBindViewHolder(
        holder: ComponentViewHolder, position: Int, payloads: List<Any>,
    ) {
        // Payload is empty, perform full bind
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (holder.itemViewType == 4) {
                // The first payload is read as a list and only its IdAndIndex elements are kept.
                // If it is not a list, nothing is updated and the row keeps its current files.
                // Payloads after the first are ignored, and other view types ignore payloads
                // entirely.
                val payload = (payloads[0] as? List<*>)?.filterIsInstance(IdAndIndex::class.java)
                if (payload != null) (holder as FileListViewHolder).setFiles(payload)
            }
        }
    }
}
