package com.neusmart.common.view.pickerview.adapter;

import java.util.List;

/**
 * Stand-in for the maker's library com.neusmart.common: the items of a WheelView, taken from a
 * list (shared with the caller, so wheel index i is list index i).
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return null;
    }
}
