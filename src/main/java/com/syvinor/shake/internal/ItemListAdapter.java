package com.syvinor.shake.internal;

import androidx.recyclerview.widget.ListAdapter;

/**
 * Each item's view type is used as its adapter view type, so view holders are chosen per view type.
 */
public abstract class ItemListAdapter extends ListAdapter<ComponentItem, ComponentViewHolder> {

    public ItemListAdapter() {
        super(new ItemDiffCallback());
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }
}
