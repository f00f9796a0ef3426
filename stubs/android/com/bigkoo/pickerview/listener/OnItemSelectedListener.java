// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnItemSelectedListener, written
// from its callers: told the index a WheelView settles on.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
