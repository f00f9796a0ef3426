/*
 * Walks one signed-in session across all three bottom-bar pages of the main screen and checks that
 * each page opens its detail screen with the data it was given. The same MainActivity instance is
 * kept throughout, and its bottom bar is switched before each tap, so each step depends on the
 * page change before it. Rows are found by a depth-first search for the first shown, non-empty
 * quick-adapter list. Each detail screen is checked by waiting until its visible texts contain the
 * code carried in its launch intent's BEAN extra.
 */
package com.belmevel.wms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.wms.data.ScheduleBean;
import com.belmevel.wms.data.supersive.SuperviseBaseBean;
import com.belmevel.wms.ui.dispatch.dispatch.DispatchActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmevel.wms.ui.login.LoginActivity;
import com.belmevel.wms.ui.main.MainActivity;
import com.belmevel.wms.ui.mine.car.list.CarListActivity;
import com.belmevel.wms.ui.supervise.taskdetail.TaskDetailActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

/** From the login through each tab into one screen of each area, as a user goes. */
public class JoinedAppTest extends AppTestBase {

    @Test
    public void loginThenEachTabOpensItsScreens() {
        LoginActivity login = launch();
        logIn(login, "zhangwei", "Wms@2024");
        MainActivity main = started(login, MainActivity.class);
        BottomNavigationView bar = main.findViewById(R.id.bottomNavigationView);

        Activity dispatch = open(main, firstRow(main, 0), DispatchActivity.class);
        // The expected code is read from the intent the row started, so the check holds whichever
        // schedule the stub lists first.
        String code = ((ScheduleBean) dispatch.getIntent().getSerializableExtra("BEAN")).code;
        waitFor(() -> texts(dispatch).contains(code));

        bar.setSelectedItemId(bar.getMenu().getItem(1).getItemId());
        Activity detail = open(main, firstRow(main, 1), TaskDetailActivity.class);
        String monitor = ((SuperviseBaseBean) detail.getIntent().getSerializableExtra("BEAN")).code;
        waitFor(() -> texts(detail).contains(monitor));

        bar.setSelectedItemId(bar.getMenu().getItem(2).getItemId());
        // The car-manager entry can be searched for only after the third page is laid out and
        // shown; before that, findViewById can return null, which the first test guards against.
        waitFor(() -> main.findViewById(R.id.tv_car_manager) != null && main.findViewById(R.id.tv_car_manager).isShown());
        Activity cars = open(main, R.id.tv_car_manager, CarListActivity.class);
        // The car list must show the number from the stub's first vehicle row.
        waitFor(() -> texts(cars).contains(stub.table("vehicle").get(0).get("no").getAsString()));
    }

    /** The first row of the first list on a page of the main screen, once loaded. */
    private static View firstRow(MainActivity main, int page) {
        View[] row = new View[1];
        // The one-element array lets the lambda hand the row it found back to this method, since a
        // lambda cannot assign a local variable.
        waitFor(() -> page(main, page) != null && (row[0] = find(page(main, page))) != null);
        return row[0];
    }

    private static View find(View view) {
        // Only a shown list whose quick adapter holds data counts; a hidden or still-empty list
        // from another page is passed over, and the search goes on.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter
                && !((BaseQuickAdapter<?, ?>) ((RecyclerView) view).getAdapter()).getData().isEmpty()) {
            return ((RecyclerView) view).getChildAt(0);
        }
        // The loop condition also tests for ViewGroup, so a plain View that did not match returns
        // null; children are searched in order, giving the first match depth-first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
