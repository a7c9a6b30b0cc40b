package com.syvinor.shake.internal;

import androidx.recyclerview.widget.ListAdapter;

/**
 * Each item's minor value is used as its view type, so view holders are chosen per minor value.
 */
public abstract class ItemListAdapter extends ListAdapter<VersionTag, ComponentViewHolder> {

    public ItemListAdapter() {
        super(new ItemDiffCallback());
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getMinor();
    }
}
