/*
 * Drives the two dispatch lists on the main screen's first page, and the dispatch screen they
 * open, against the stub server's schedule, vehicle and monitor tables. A list is reached through
 * the ViewPager2's inner RecyclerView by status, 0 for to-do and 1 for finished, and is read back
 * as the codes of its visible rows. Picking a carrier, driver, car or container goes through a
 * started-for-result picker: pick builds the picker from the recorded intent, taps a row, saves,
 * and passes the result back. until is the wait used throughout; it advances the fake clock 50 ms
 * per try, so refreshes and delayed posts can finish.
 */
package com.belmevel.wms.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevel.wms.AppTestBase;
import com.belmevel.wms.R;
import com.belmevel.wms.data.ScheduleBean;
import com.belmevel.wms.ui.dispatch.DispatchListView;
import com.belmevel.wms.ui.dispatch.dispatch.DispatchActivity;
import com.belmevel.wms.ui.main.MainActivity;
import com.belmevel.wms.ui.supervise.SuperviseActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A tall screen, so every row of the short lists is on it. */
@Config(qualifiers = "h1600dp")
public class DispatchTest extends AppTestBase {

    @Test
    public void listsShowBothStatusesTheCountAndFilterBySearch() {
        MainActivity main = openMain();
        // The to-do list shows its two stub codes and the finished list its one, each in
        // top-to-bottom order.
        assertEquals(List.of("DD202406100012", "DD202406110003"), codes(list(main, 0)));
        assertEquals(List.of("DD202406080005"), codes(list(main, 1)));
        // The first tab's title carries the to-do count in brackets; assertSoon waits, since the
        // count appears after the list loads.
        assertSoon("待调度(2)", () -> tab(main, 0));
        assertSoon("最后更新时间：2024-06-08 17:05:00",
                () -> ((TextView) list(main, 1).findViewById(ClassicsHeader.ID_TEXT_UPDATE)).getText().toString());

        // The search text filters both lists at once: one to-do row matches, the finished list
        // empties, and the tab count follows to 1.
        type(main, R.id.ed_search, "小麦");
        until(() -> codes(list(main, 0)).size() == 1 && codes(list(main, 1)).isEmpty());
        assertEquals(List.of("DD202406100012"), codes(list(main, 0)));
        assertSoon("待调度(1)", () -> tab(main, 0));
    }

    @Test
    public void moreThan99ShowsAs99PlusAndPagesLoadAndRefresh() {
        // 100 copies plus the stub's own to-do rows pass 99, so the tab shows 99+, while the first
        // page holds only 15 rows.
        addSchedules(100);
        MainActivity main = openMain();
        DispatchListView todo = list(main, 0);
        assertSoon("待调度(99+)", () -> tab(main, 0));
        assertEquals(15, todo.getAdapter().getItemCount());

        todo.autoLoadMore();
        // Loading more adds a second page of 15, 30 rows in all, and the state returns to None
        // once loading ends.
        until(() -> todo.getAdapter().getItemCount() == 30 && todo.getState() == RefreshState.None);

        // With the added DDX rows removed, a refresh brings the list back to the stub's 2 original
        // to-do rows, and the tab count follows.
        stub.table("schedule").removeIf(s -> s.get("code").getAsString().startsWith("DDX"));
        todo.autoRefresh();
        until(() -> todo.getAdapter().getItemCount() == 2);
        assertSoon("待调度(2)", () -> tab(main, 0));
    }

    @Test
    public void aListScrolledDuringItsRefreshAndAPageThatFailsBothSettle() {
        addSchedules(20);
        MainActivity main = openMain();
        DispatchListView todo = list(main, 0);
        until(() -> todo.getAdapter().getItemCount() == 15);
        // Scrolling far while a refresh is running must not leave the list stuck: it settles on
        // the first page of 15 with state None.
        todo.refresh();
        ((RecyclerView) todo.findViewById(R.id.rv)).scrollBy(0, 5000);
        until(() -> todo.getAdapter().getItemCount() == 15 && todo.getState() == RefreshState.None);

        // the next page holds a quantity the app can't read
        stub.table("schedule").forEach(s -> s.addProperty("out_schedule_qty", "三十吨"));
        // The first wait makes sure loading really started; the second checks that the failed page
        // ends it, leaving the 15 rows already shown.
        todo.autoLoadMore();
        until(() -> todo.getState() != RefreshState.None);
        until(() -> todo.getState() == RefreshState.None);
        assertEquals(15, todo.getAdapter().getItemCount());
    }

    @Test
    public void aToDoDispatchIsFilledInAndSubmitted() {
        DispatchActivity dispatch = openDispatch(openMain(), 0, "DD202406110003");
        // A to-do schedule starts with no monitor, and its key-value rows show its code and to-do
        // status.
        assertTrue(texts(dispatch.findViewById(R.id.layout_monitor)).contains("监管单\n0"));
        assertTrue(texts(dispatch.findViewById(R.id.keyValueView)).contains("物流订单号|DD202406110003|状态|待调度"));
        assertEquals("中原国储粮库一号仓", text(dispatch, R.id.tv_send));

        // The request codes 111, 222, 333 and 444 belong to the carrier, driver, car and container
        // pickers; pick checks each one.
        pick(dispatch, R.id.btn_selectCarrier, 111, "郑州顺达物流有限公司");
        pick(dispatch, R.id.btn_selectDriver, 222, "王建国");
        pick(dispatch, R.id.btn_selectCarNo, 333, "豫A3K7M2");
        // The car check's icon comes after the car is picked, and it is checked again after the
        // container is picked.
        checkIcon(dispatch, R.mipmap.ic_check_green);
        pick(dispatch, R.id.btn_selectContainerCode, 444, "TBJU3456781");
        checkIcon(dispatch, R.mipmap.ic_check_green);
        assertEquals("王建国(13937112345)", text(dispatch, R.id.tv_diver));
        // The waybill number is typed with spaces around it and must be stored trimmed.
        type(dispatch, R.id.ed_waybill_code, " YD-1 ");
        int monitors = stub.table("monitor").size();

        // Commit writes the picked ids and the trimmed waybill onto the stored schedule row, adds
        // exactly one monitor row, shows a toast, and opens the supervise screen for this schedule
        // code.
        dispatch.findViewById(R.id.btn_commit).performClick();
        Intent supervise = nextStarted(dispatch, SuperviseActivity.class);
        JsonObject stored = stored("schedule", "code", "DD202406110003");
        assertEquals(301, stored.get("customer_id").getAsInt());
        assertEquals(201, stored.get("driver_id").getAsInt());
        assertEquals(101, stored.get("vehicle_id").getAsInt());
        assertEquals(401, stored.get("container_id").getAsInt());
        assertEquals("YD-1", stored.get("waybill_code").getAsString());
        assertEquals(monitors + 1, stub.table("monitor").size());
        assertToast("提交成功！");
        assertEquals("DD202406110003", supervise.getStringExtra("schedule_code"));
    }

    @Test
    public void aPickedCarWithoutGpsIsRedAndAnUnknownOneBlack() {
        DispatchActivity dispatch = openDispatch(openMain(), 0, "DD202406110003");
        pick(dispatch, R.id.btn_selectCarNo, 333, "豫B6N902");
        // The car picked here gives the red check icon.
        checkIcon(dispatch, R.mipmap.ic_check_red);
        // the car is taken off the register while the picker shows it
        pick(dispatch, R.id.btn_selectCarNo, 333, "豫AD5Q81",
                () -> stub.table("vehicle").removeIf(v -> v.get("id").getAsInt() == 102));
        // The car removed from the register while the picker showed it still fills the car number
        // field, but its check gives the black icon.
        checkIcon(dispatch, R.mipmap.ic_check_black);
        assertEquals("豫AD5Q81", text(dispatch, R.id.tv_carNo));
    }

    @Test
    public void aRefreshClearsTheCarrierAndContainerPickedBefore() {
        DispatchActivity dispatch = openDispatch(openMain(), 0, "DD202406110003");
        pick(dispatch, R.id.btn_selectCarrier, 111, "郑州顺达物流有限公司");
        pick(dispatch, R.id.btn_selectContainerCode, 444, "TBJU3456781");
        ((SmartRefreshLayout) dispatch.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // Waiting on the carrier text first covers the refresh finishing; the container field must
        // be empty too.
        until(() -> text(dispatch, R.id.tv_carrier).isEmpty());
        assertEquals("", text(dispatch, R.id.tv_container_code));
    }

    @Test
    public void commitRefusesAMissingCarrierDriverOrCar() {
        MainActivity main = openMain();
        DispatchActivity noCarrier = openDispatch(main, 0, "DD202406110003");
        // With nothing picked, the commit is refused with the carrier message first, and no
        // monitor row is added.
        assertRefused(noCarrier, "请选择承运商");

        // a carrier on the schedule counts; the driver and the car must still be picked
        DispatchActivity withCarrier = openDispatch(main, 0, "DD202406100012");
        // A schedule that already has a carrier hides the carrier picker; refusals then name the
        // driver, and after a driver is picked, the car.
        assertEquals(View.GONE, withCarrier.findViewById(R.id.btn_selectCarrier).getVisibility());
        assertRefused(withCarrier, "请选择司机");
        pick(withCarrier, R.id.btn_selectDriver, 222, "刘强");
        assertRefused(withCarrier, "请选择车牌号");
        assertEquals(201, stored("schedule", "code", "DD202406100012").get("driver_id").getAsInt());
    }

    @Test
    public void aFinishedDispatchIsShownReadOnly() {
        DispatchActivity dispatch = openDispatch(openMain(), 1, "DD202406080005");
        // The finished status, 1, opens the same activity read-only: a different title, no submit
        // area, the finished mark shown, and rows ending with the created and finished times.
        assertEquals("任务详情", text(dispatch, R.id.tv_title));
        assertEquals(View.GONE, dispatch.findViewById(R.id.layout_submit_out_schedule).getVisibility());
        assertEquals(View.VISIBLE, dispatch.findViewById(R.id.img_finished).getVisibility());
        String rows = texts(dispatch.findViewById(R.id.keyValueView));
        assertTrue(rows.contains("状态|已完成|合同号|HT2024-ZZ-0137"));
        assertTrue(rows.endsWith("创建时间|2024-06-08 07:30:00|完成时间|2024-06-08 17:05:00|"));
    }

    private static MainActivity openMain() {
        MainActivity main = openMain(0);
        // Both lists must show rows before a test uses them, because list returns null for a page
        // that is not bound yet.
        until(() -> codes(list(main, 0)).size() > 0 && codes(list(main, 1)).size() > 0);
        return main;
    }

    /** Taps the row of the given code on the list of the given status and opens what it starts. */
    private static DispatchActivity openDispatch(MainActivity main, int status, String code) {
        // The status doubles as the pager position, since pages 0 and 1 hold the to-do and
        // finished lists.
        RecyclerView rows = list(main, status).findViewById(R.id.rv);
        rowShowing(rows, code).performClick();
        Intent intent = nextStarted(main, DispatchActivity.class);
        // The row passes its status as TYPE (the -1 default shows it is missing) and its schedule
        // as BEAN; the screen is then built from that same intent.
        assertEquals(status, intent.getIntExtra("TYPE", -1));
        assertEquals(code, ((ScheduleBean) intent.getSerializableExtra("BEAN")).code);
        DispatchActivity dispatch = Robolectric.buildActivity(DispatchActivity.class, intent).setup().get();
        // Waits until the key-value rows show the code before any test reads the screen.
        until(() -> texts(dispatch.findViewById(R.id.keyValueView)).contains(code));
        return dispatch;
    }

    /** Adds count to-do schedules coded DDX0, DDX1, ..., copies of the first one. */
    private static void addSchedules(int count) {
        for (int i = 0; i < count; i++) {
            // deepCopy keeps row 0 unchanged while id and code are set: DDX0 gets id 10000 and
            // DDX99 gets id 10099.
            JsonObject s = stub.table("schedule").get(0).deepCopy();
            s.addProperty("id", 10000 + i);
            s.addProperty("code", "DDX" + i);
            stub.table("schedule").add(s);
        }
    }

    private static void pick(DispatchActivity dispatch, int button, int requestCode, String row) {
        // No extra step runs between choosing the row and saving.
        pick(dispatch, button, requestCode, row, () -> { });
    }

    /** Opens the picker behind button, taps the row showing row, then runs beforeSave and saves. */
    private static void pick(DispatchActivity dispatch, int button, int requestCode, String row, Runnable beforeSave) {
        dispatch.findViewById(button).performClick();
        // The button records a started-for-result intent instead of opening the picker, so its
        // request code shows which field the picker fills.
        ShadowActivity.IntentForResult asked = shadowOf(dispatch).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        // The picker is built from that recorded intent, because Robolectric records started
        // activities but does not open them.
        Activity picker = Robolectric.buildActivity(pickerClass(asked.intent), asked.intent).setup().get();
        RecyclerView rows = picker.findViewById(R.id.recyclerview).findViewById(R.id.rv);
        // The picker's rows load after setup, so the test waits for the wanted row before tapping
        // it.
        until(() -> rowShowing(rows, row) != null);
        rowShowing(rows, row).performClick();
        // beforeSave runs after the row is chosen and before saving, so a test can change the stub
        // in that gap.
        beforeSave.run();
        picker.findViewById(R.id.btn_save).performClick();
        assertTrue(picker.isFinishing());
        answer(dispatch, picker);
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> pickerClass(Intent intent) {
        try {
            // The class comes from the intent's component, so one helper serves every picker; an
            // unknown class fails the test as an AssertionError.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void assertRefused(DispatchActivity dispatch, String message) {
        int monitors = stub.table("monitor").size();
        // The toast record is cleared, so assertToast sees only this commit's toast; an unchanged
        // monitor count shows that nothing was submitted.
        ShadowToast.reset();
        dispatch.findViewById(R.id.btn_commit).performClick();
        assertToast(message);
        assertEquals(monitors, stub.table("monitor").size());
    }

    /** Waits for the car check's icon: it comes with the check's answer. */
    private static void checkIcon(DispatchActivity dispatch, int icon) {
        ImageView check = dispatch.findViewById(R.id.img_car_check);
        // 0 stands for no icon yet, so assertSoon keeps waiting until the check's answer sets a
        // drawable, whose source resource is then compared.
        assertSoon(icon, () -> check.getDrawable() == null ? 0 : shadowOf(check.getDrawable()).getCreatedFromResId());
    }

    /** The list of the given status, as bound into page status of the dispatch tabs. */
    private static DispatchListView list(MainActivity main, int status) {
        // The ViewPager2's first child is its inner RecyclerView; findViewHolderForAdapterPosition
        // gives null for a page not bound yet.
        RecyclerView pages = (RecyclerView) ((ViewPager2) main.findViewById(R.id.viewpager2)).getChildAt(0);
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(status);
        return page == null ? null : page.itemView.findViewById(R.id.dispatchListView);
    }

    private static String tab(MainActivity main, int position) {
        // Tab titles are read as the tab layout's direct children, by position.
        return ((TextView) ((ViewGroup) main.findViewById(R.id.slidingTabLayout)).getChildAt(position)).getText().toString();
    }

    /** The codes of the rows on screen, top to bottom. */
    private static List<String> codes(DispatchListView list) {
        List<String> codes = new ArrayList<>();
        // A null list, from a page not yet bound, gives an empty code list instead of failing;
        // rows without a tv_code view are skipped.
        RecyclerView rows = list == null ? null : list.findViewById(R.id.rv);
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            TextView code = rows.getChildAt(i).findViewById(R.id.tv_code);
            if (code != null) codes.add(code.getText().toString());
        }
        return codes;
    }

    /** waitFor, letting the fake clock run so delayed posts, frames and animations happen. */
    private static void until(BooleanSupplier done) {
        waitFor(() -> {
            // Each try first moves the fake clock 50 ms, then tests the condition.
            idle(50);
            return done.getAsBoolean();
        });
    }
}
