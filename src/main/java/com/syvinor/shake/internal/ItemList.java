package com.syvinor.shake.internal;

import java.util.ArrayList;

/**
 * Returns the mutable backing list itself, so callers' changes modify this object.
 */
public final class ItemList {
    private final ArrayList<ComponentItem> items = new ArrayList<>();

    public final ArrayList<ComponentItem> getItems() {
        return items;
    }
}
