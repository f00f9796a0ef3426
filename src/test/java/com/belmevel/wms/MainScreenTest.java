package com.belmevel.wms;

import static org.junit.Assert.assertEquals;

import androidx.viewpager2.widget.ViewPager2;

import com.belmevel.wms.ui.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTestBase {

    @Test
    public void bottomBarSwitchesThePages() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        BottomNavigationView bar = main.findViewById(R.id.bottomNavigationView);
        ViewPager2 pager = main.findViewById(R.id.viewPager2);
        bar.setSelectedItemId(bar.getMenu().getItem(2).getItemId());
        waitFor(() -> true);
        assertEquals(2, pager.getCurrentItem());
        bar.setSelectedItemId(bar.getMenu().getItem(1).getItemId());
        waitFor(() -> true);
        assertEquals(1, pager.getCurrentItem());
    }
}
