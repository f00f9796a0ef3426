/*
 * Callbacks given a tab position when a tab is selected or reselected.
 */
package com.belmevel.wms.ui.widget.tablayout;

public interface OnTabSelectListener {
    /**
     * 页面变化回调
     */
    void onTabSelect(int position);
    void onTabReselect(int position);
}
