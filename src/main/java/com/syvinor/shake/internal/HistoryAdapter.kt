/*
 * Creates and binds history list rows by mapping each integer view type to one layout and view
 * holder. onCreateViewHolder picks the holder from viewType, and onBindViewHolder casts the item
 * at the position to the component class paired with the holder's itemViewType, then calls bind.
 * Both when blocks must list the same numbers with the same pairing, or binding fails with a
 * ClassCastException.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

/**
 * The view type numbers must match the type ids the components pass to ComponentItem;
 * HeadingComponent uses 11.
 */
internal class HistoryAdapter : ItemListAdapter() {

    /**
     * An unknown viewType throws, so a new component id needs a branch here and a matching one in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder {
        // Every layout is inflated with attachToRoot false, because RecyclerView attaches the row
        // view itself.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            11 -> HeadingViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_heading,
                    parent,
                    false
                )
            )
            17 -> UserActionViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_user_actions,
                    parent,
                    false
                )
            )
            // Only the network traffic holder also receives the parent's context.
            18 -> NetworkTrafficViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_network_traffic,
                    parent,
                    false
                ),
                parent.context
            )
            19 -> SystemEventViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_system_events,
                    parent,
                    false
                )
            )
            20 -> NotificationViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_notifications,
                    parent,
                    false
                )
            )
            21 -> CustomLogViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_custom_logs,
                    parent,
                    false
                )
            )
            22 -> ConsoleLogViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_console_logs,
                    parent,
                    false
                )
            )
            23 -> UserContentViewHolder(
                inflater.inflate(R.layout.shake_sdk_component_user_view, parent, false)
            )
            else -> throw RuntimeException("Component not found")
        }
    }

    /**
     * For a type missing below, the method returns before bind, so the holder keeps whatever it
     * showed before.
     */
    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        when (holder.itemViewType) {
            // The cast assumes the item at this position is the class paired with type 11, which
            // holds only if its type id and class agree.
            11 -> (holder as HeadingViewHolder).component = getItem(position) as HeadingComponent
            17 -> (holder as UserActionViewHolder).component =
                getItem(position) as TouchEventItem
            18 -> (holder as NetworkTrafficViewHolder).component =
                getItem(position) as StatusCodeItem
            19 -> (holder as SystemEventViewHolder).component =
                getItem(position) as SystemEventComponent
            20 -> (holder as NotificationViewHolder).component =
                getItem(position) as NotificationEventComponent
            21 -> (holder as CustomLogViewHolder).component =
                getItem(position) as CustomLogComponent
            22 -> (holder as ConsoleLogViewHolder).component =
                getItem(position) as ConsoleLogComponent
            23 -> (holder as UserContentViewHolder).component =
                getItem(position) as ActivityEventItem
            else -> return
        }
        // bind runs only after component has been assigned for this position.
        holder.bind()
    }
}
