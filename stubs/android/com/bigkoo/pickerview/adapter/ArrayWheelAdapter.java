// Stand-in for Android-PickerView's com.bigkoo.pickerview.adapter.ArrayWheelAdapter, written from
// its callers (ui/widget/dialog/*PickerDialog): the items a WheelView shows, read from the list it
// is given (not a copy), so later changes to that list show on the wheel.
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {
    private final List<T> items;

    /** length: the real adapter's length hint; the wheel here sizes items by its text instead. */
    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return items.get(index);
    }
}
