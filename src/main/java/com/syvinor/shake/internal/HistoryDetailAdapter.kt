package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class HistoryDetailAdapter : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ComponentViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // View types 1, 5 and 11 are the only ones supported; any other type throws when its
        // holder is created.
        return when (type) {
            1 -> {
                InputViewHolder(inflater.inflate(R.layout.shake_sdk_component_input, parent, false))
            }

            5 -> {
                InputErrorViewHolder(inflater.inflate(R.layout.shake_sdk_component_input_validation, parent, false))
            }

            11 -> {
                HeadingViewHolder(inflater.inflate(R.layout.shake_sdk_component_heading, parent, false))
            }

            else -> {
                throw RuntimeException("Component not found")
            }
        }
    }

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        // The item at the position is cast to the component type matching the view type, so items
        // must report the matching type.
        when (holder.itemViewType) {
            1 -> {
                (holder as InputViewHolder).component = getItem(position) as InputComponent
            }

            5 -> {
                (holder as InputErrorViewHolder).component = getItem(position) as InputErrorItem
            }

            11 -> {
                (holder as HeadingViewHolder).component = getItem(position) as HeadingComponent
            }

            else -> return
        }
        holder.bind()
    }

}
