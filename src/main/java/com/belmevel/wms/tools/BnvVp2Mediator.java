/*
 * Keeps a BottomNavigationView and a ViewPager2 in step. Selecting a page selects the menu item at
 * the same index, and tapping an item moves the pager to that item's index. The item-to-index map
 * is filled once in the constructor, so the menu must be complete before construction and its
 * order must match the page order.
 */
package com.belmevel.wms.tools;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;
import java.util.Map;

/**
 * <Pre>
 *     BottomNavigationView、ViewPager2中介者，绑定要联动的两个
 *     用法：new BnvVp2Mediator(bottomNavigationView, viewPager2).attach();
 * </Pre>
 */
public class BnvVp2Mediator {

    private BottomNavigationView bottomNavigationView;

    private ViewPager2 viewPager2;

    private Map<MenuItem, Integer> map = new HashMap<>();

    public BnvVp2Mediator(BottomNavigationView bottomNavigationView, ViewPager2 viewPager2) {
        this.bottomNavigationView = bottomNavigationView;
        this.viewPager2 = viewPager2;
        init();
    }

    private void init() {
        for (int i = 0; i < bottomNavigationView.getMenu().size(); i++) {
            map.put(bottomNavigationView.getMenu().getItem(i), i);
        }
    }

    public void attach() {
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // position is used as a menu index, so the pager must not have more pages than the
                // menu has items.
                bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(position).getItemId());
            }
        });
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                viewPager2.setCurrentItem(map.get(item));
                return true;
            }
        });
    }
}
