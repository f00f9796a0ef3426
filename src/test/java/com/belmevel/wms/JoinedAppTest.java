package com.belmevel.wms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import org.robolectric.Robolectric;

/** From the login through each tab into one screen of each area, as a user goes. */
public class JoinedAppTest extends AppTestBase {

    @Test
    public void loginThenEachTabOpensItsScreens() {
        LoginActivity login = StartAndLoginTest.launch();
        StartAndLoginTest.logIn(login, "zhangwei", "Wms@2024");
        waitFor(login::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        BottomNavigationView bar = main.findViewById(R.id.bottomNavigationView);

        Activity dispatch = open(main, firstRow(main, 0), DispatchActivity.class);
        String code = ((ScheduleBean) dispatch.getIntent().getSerializableExtra("BEAN")).code;
        waitFor(() -> shows(dispatch, code));

        bar.setSelectedItemId(bar.getMenu().getItem(1).getItemId());
        Activity detail = open(main, firstRow(main, 1), TaskDetailActivity.class);
        String monitor = ((SuperviseBaseBean) detail.getIntent().getSerializableExtra("BEAN")).code;
        waitFor(() -> shows(detail, monitor));

        bar.setSelectedItemId(bar.getMenu().getItem(2).getItemId());
        waitFor(() -> main.findViewById(R.id.tv_car_manager) != null && main.findViewById(R.id.tv_car_manager).isShown());
        main.findViewById(R.id.tv_car_manager).performClick();
        Activity cars = open(main, null, CarListActivity.class);
        waitFor(() -> shows(cars, stub.table("vehicle").get(0).get("no").getAsString()));
    }

    /** Taps row (if any), then opens the screen the tap started. */
    private static Activity open(Activity from, View row, Class<? extends Activity> screen) {
        if (row != null) {
            row.performClick();
        }
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The first row of the first list on a page of the main screen, once loaded. */
    private static View firstRow(MainActivity main, int page) {
        View[] row = new View[1];
        waitFor(() -> {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("f" + page);
            return fragment != null && (row[0] = find(fragment.getView())) != null;
        });
        return row[0];
    }

    private static View find(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter
                && !((BaseQuickAdapter<?, ?>) ((RecyclerView) view).getAdapter()).getData().isEmpty()) {
            return ((RecyclerView) view).getChildAt(0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
