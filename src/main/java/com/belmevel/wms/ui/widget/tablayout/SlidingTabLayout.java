/*
 * Draws one equally wide TextView tab per title in a horizontal row and keeps it in step with a
 * ViewPager2. Tapping a tab turns the pager, and the pager's page callback re-marks the tabs.
 * markSelected makes the selected tab selected, bold and in the primary colour, and the rest plain
 * in the unselected colour.
 */
package com.belmevel.wms.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevel.wms.R;

/**
 * A row of tab titles over a ViewPager2: the selected page's title is marked, and tapping a title
 * turns to its page.
 */
public class SlidingTabLayout extends LinearLayout {
    private ViewPager2 viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager2 viewPager, String[] titles) {
        this.viewPager = viewPager;
        // Clears earlier tabs, so a second call rebuilds the row from the new titles.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            // The loop index is copied to a final local for the lambda to capture. The lambda
            // reads this.viewPager, so a tap turns whichever pager was set last.
            final int position = i;
            tab.setOnClickListener(v -> this.viewPager.setCurrentItem(position));
            // Width 0 with weight 1 shares the row equally: with three titles each tab gets a
            // third of the width.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        // Marks the current page straight away, since the callback fires only on later page
        // changes.
        markSelected(viewPager.getCurrentItem());
    }

    public void setTitle(int position, String title) {
        ((TextView) getChildAt(position)).setText(title);
    }

    private void markSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.colorPrimary : R.color.tab_unselected));
        }
    }
}
