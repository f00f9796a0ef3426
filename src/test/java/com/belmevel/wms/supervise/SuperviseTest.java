/*
 * Drives the supervise screens end to end: the three tabbed lists on the main page and on the
 * screen a dispatch opens, deleting out records, the task detail screen, and the step-by-step
 * saving of out and in records with their weight checks. Each test opens screens through the
 * helpers at the bottom and acts on views by id. It then checks both what the screen shows and the
 * monitor records the server holds afterwards. The fields main and detailScreen are set by
 * openMain and openDetail and read by later steps of the same test. Tab indexes 0, 1 and 2 are the
 * out to-do, in to-do and finished lists.
 */
package com.belmevel.wms.supervise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevel.wms.AppTestBase;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.ScheduleBean;
import com.belmevel.wms.data.supersive.ExWarehousingBean;
import com.belmevel.wms.data.supersive.SuperviseBaseBean;
import com.belmevel.wms.ui.dispatch.dispatch.DispatchActivity;
import com.belmevel.wms.ui.main.MainActivity;
import com.belmevel.wms.ui.supervise.SuperviseActivity;
import com.belmevel.wms.ui.supervise.SuperviseListView;
import com.belmevel.wms.ui.supervise.taskdetail.TaskDetailActivity;
import com.belmevel.wms.ui.widget.supervise.WeightView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The supervise lists, the task detail and its weighing steps, against the stub server. */
public class SuperviseTest extends AppTestBase {
    /**
     * Toast the weight checks give when a value is too large to be tonnes; both check tests expect
     * it for their 250000 entries.
     */
    private static final String KG = "请按照实际吨数录入，请勿录入千克";

    /**
     * Main page opened by openMain; later steps read its lists again, for example to see counts
     * change once a detail screen closes.
     */
    private MainActivity main;
    /**
     * Controller of the detail screen openDetail last opened, kept so a test can pause, stop and
     * destroy that screen and then watch the main page's lists refresh.
     */
    private ActivityController<TaskDetailActivity> detailScreen;

    // ------------------------------------------------------------------ the lists

    @Test
    public void pageShowsTheThreeListsWithCountsAndTheSearchFiltersThem() {
        openMain();
        // Titles read as label|label|...; the two to-do tabs carry their row counts, while the
        // finished tab shows none even with a row in it.
        assertEquals("出库待办(2)|入库待办(1)|已完成|", texts(main.findViewById(R.id.slidingTabLayout)));
        assertRows(list(main, 0), "JG20240612601", "JG20240611602");
        SuperviseListView finished = list(main, 2);
        assertRows(finished, "JG20240608604");
        // The finished row must also show its record's last update time.
        waitFor(() -> texts(finished).contains("最后更新时间：2024-06-08 16:42:10"));

        // Searching by the driver's name narrows every tab: out drops from 2 to 1, and the in tab,
        // left with no rows, loses its bracketed count altogether.
        type(main, R.id.ed_search, "赵海涛");
        idle(500);
        waitFor(() -> texts(main.findViewById(R.id.slidingTabLayout)).equals("出库待办(1)|入库待办|已完成|"));
        assertRows(list(main, 0), "JG20240612601");
        assertTrue(codes(finished).isEmpty());
    }

    @Test
    public void dispatchOpensTheListsOfItsScheduleAndTheirSearchStaysThere() {
        openMain();
        // A finished dispatch for schedule 503 is opened directly with its bean, and its order
        // number appears in the key/value rows once loaded.
        DispatchActivity dispatch = Robolectric.buildActivity(DispatchActivity.class, new Intent()
                .putExtra("TYPE", DispatchActivity.TYPE_DISPATCH_FINISHED).putExtra("BEAN", schedule(503))).setup().get();
        waitFor(() -> texts(dispatch.findViewById(R.id.keyValueView)).contains("DD202406080005"));
        // The monitor entry opens the supervise screen with the dispatch's order number already in
        // the search box, so only that order's finished record shows and the out list is empty.
        dispatch.findViewById(R.id.layout_monitor).performClick();
        SuperviseActivity screen = started(dispatch, SuperviseActivity.class);
        assertEquals("DD202406080005", text(screen, R.id.ed_search));
        assertRows(list(screen, 2), "JG20240608604");
        assertTrue(codes(list(screen, 0)).isEmpty());
        // This screen shows no count on any tab, unlike the main page.
        assertEquals("出库待办|入库待办|已完成|", texts(screen.findViewById(R.id.slidingTabLayout)));

        // A search there (id 10008) leaves the main page's lists (id 10007) as they are.
        type(screen, R.id.ed_search, "JG20240612601");
        idle(500);
        waitFor(() -> texts(screen.findViewById(R.id.slidingTabLayout)).startsWith("出库待办(1)|"));
        assertRows(list(screen, 0), "JG20240612601");
        // The main page's out list still holds both records, and its titles keep their earlier
        // counts.
        assertEquals(2, codes(list(main, 0)).size());
        assertEquals("出库待办(2)|入库待办(1)|已完成|", texts(main.findViewById(R.id.slidingTabLayout)));
    }

    @Test
    public void longPressDeletesAnOutRecordAfterConfirming() {
        openMain();
        SuperviseListView out = list(main, 0);
        // A real held touch drives the long press here, and it must bring up the delete
        // confirmation.
        press(row(out, "JG20240612601"));
        assertTrue(dialogText(main).contains("确定要删除吗？"));
        // Nothing was started, so the press did not also count as a tap that opens the detail.
        assertNull(shadowOf(main).getNextStartedActivity());
        confirm(main);
        assertToast("删除成功");
        assertRows(out, "JG20240611602");
        // After confirming, the row leaves the list and record 601 is gone from the server's
        // monitor table.
        assertNull(monitor(601));
    }

    @Test
    public void deleteIsOfferedOnOutRowsOnlyAndShowsTheServersRefusal() {
        openMain();
        // A long press on an in to-do row brings up no dialog at all.
        row(list(main, 1), "JG20240610603").performLongClick();
        waitFor(() -> true);
        assertNull(dialog(main));

        SuperviseListView out = list(main, 0);
        // Removing record 602 from the server's table first makes the delete fail; the server's
        // error text reaches the toast and both out rows stay.
        stub.table("monitor").remove(monitor(602));
        row(out, "JG20240611602").performLongClick();
        confirm(main);
        waitFor(() -> String.valueOf(lastToast()).contains("记录不存在: monitor 602"));
        assertEquals(2, codes(out).size());
    }

    // ------------------------------------------------------------------ the task detail

    @Test
    public void tappingARowShowsItsTaskDetailAndCurrentStep() {
        TaskDetailActivity detail = openDetail(0, "JG20240612601");
        // Key/value rows read as label|value pairs, beginning with the task status and the
        // supervise number.
        String rows = texts(detail.findViewById(R.id.keyValueView));
        assertTrue(rows, rows.startsWith("任务状态|空车过磅|监管单号|JG20240612601|运单号|YD-ZZ-20240610-017|物流订单号|DD202406100012|"));
        assertTrue(rows, rows.contains("出库计划单号|CKJH20240610012|承运商|郑州顺达物流有限公司|司机姓名|赵海涛|司机电话|15037156789|车牌号|豫B6N902|"));
        assertTrue(texts(detail.findViewById(R.id.dispatchView)).contains("中原国储粮库二号仓|河南省郑州市中牟县官渡镇107国道东侧|"));
        // The current step reads as its name followed by its six slot labels.
        assertEquals("空车过磅|车头照片|车尾照片|空车厢照片|空车过磅视频|其他照片1|其他照片2|",
                texts(detail.findViewById(R.id.fl_currentStep)));
        // The save button names the next action, arriving at the shipping place, rather than a
        // plain save.
        assertEquals("已到发货地", text(detail, R.id.btn_save));
    }

    @Test
    public void aFinishedRecordShowsEveryStepAndItsFinishTime() {
        TaskDetailActivity detail = openDetail(2, "JG20240608604");
        // A finished record ends its rows with the completion time, and each of its out and in
        // step lists holds three finished steps.
        assertTrue(texts(detail.findViewById(R.id.keyValueView)).endsWith("监管单完成时间|2024-06-08 16:42:10|"));
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.ll_outStep)).getChildCount());
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.ll_inStep)).getChildCount());
        // Its button offers generating the vehicle track instead of saving.
        assertEquals("生成车辆轨迹", text(detail, R.id.btn_save));
    }

    @Test
    public void detailClosesWithoutBeanOrStatusAndAsksBeforeDroppingChanges() {
        signIn();
        // Both a missing bean and a bean with no status close the screen at once, each with its
        // own toast.
        for (SuperviseBaseBean bean : new SuperviseBaseBean[]{null, new ExWarehousingBean()}) {
            TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                    new Intent().putExtra("BEAN", bean)).setup().get();
            waitFor(() -> true);
            assertTrue(detail.isFinishing());
            assertToast(bean == null ? "传入的监管单号为空" : "当前任务状态为null");
        }

        TaskDetailActivity detail = openDetail(0, "JG20240611602");
        // With nothing edited, back closes the detail straight away.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        detail = openDetail(0, "JG20240611602");
        ((EditText) current(detail, R.id.ed_waybill_no)).setText("YD-1");
        // One edit to the waybill number makes back ask first; the screen stays until the dialog
        // is confirmed.
        detail.onBackPressed();
        waitFor(() -> true);
        assertFalse(detail.isFinishing());
        assertTrue(dialogText(detail).contains("当前步骤有未保存的内容，确定离开吗？"));
        confirm(detail);
        assertTrue(detail.isFinishing());
    }

    // ------------------------------------------------------------------ the step records

    @Test
    public void outRecordRunsEmptyWeighLoadingAndDelivery() throws Exception {
        TaskDetailActivity detail = openDetail(0, "JG20240612601");
        // A tap in a current-step slot uploads the picture and stores it on the record at once,
        // before any save; its URL is kept to check at the end that later saves leave it alone.
        pick(detail, current(detail, R.id.pvv_pl_1), false);
        assertToast("保存成功！");
        String photo = out(601).getAsJsonObject("one_fileVo").get("url").getAsString();
        // Saving the empty-weigh step moves record 601 to status 1, loading.
        save(detail);
        stepTo(detail, 601, "1", "正在装货");

        // The container fields used below are filled after ticking the step's checkbox and
        // accepting its dialog.
        current(detail, R.id.checkbox).performClick();
        confirm(detail);
        ((EditText) current(detail, R.id.ed_waybill_no)).setText("YD-ZZ-20240610-017");
        ((EditText) current(detail, R.id.ed_container_no1)).setText("TBJU3456781");
        // Gross 33.4 less tare 2.2 gives the container net of 31.2 asserted after the save.
        weigh(current(detail, R.id.weightView_1), "33.4", "2.2");
        // The container's own picture lands on containerInfos[0] before the save, and the save
        // must keep that same URL.
        pick(detail, current(detail, R.id.pvv_vc1_1), false);
        String boxPhoto = out(601).getAsJsonArray("containerInfos").get(0).getAsJsonObject()
                .getAsJsonObject("file_oneVo").get("url").getAsString();
        save(detail);
        // Saving loading first asks for confirmation; only after it is accepted does the record
        // reach status 2.
        assertTrue(dialogText(detail).contains("吨数、吨数、吨数"));
        confirm(detail);
        stepTo(detail, 601, "2", "重车出库");
        JsonObject box = out(601).getAsJsonArray("containerInfos").get(0).getAsJsonObject();
        assertEquals("TBJU3456781", box.get("code").getAsString());
        assertEquals(31.2, box.get("net_weight").getAsDouble(), 1e-9);
        assertEquals(boxPhoto, box.getAsJsonObject("file_oneVo").get("url").getAsString());
        // The summed containers fill the delivery's weights.
        assertEquals("重车出库|重车出库照片|重车出库视频|提货数量(吨)|31.2|*|毛重(吨)|33.4|*|皮重(吨)|2.2|*|净重(吨)|31.2|",
                texts(detail.findViewById(R.id.fl_currentStep)));

        // Finishing loading asks once more, and the screen closes when that is confirmed.
        save(detail);
        assertTrue(dialogText(detail).contains("是否确认完成装货？"));
        confirm(detail);
        waitFor(detail::isFinishing);
        JsonObject stored = out(601);
        // The record ends at status 4 with quantity 31.2, and the first photo still has the URL it
        // got at the start.
        assertEquals("4", monitor(601).get("status").getAsString());
        assertEquals(3, stored.get("dbversion").getAsInt());
        assertEquals(31.2, stored.get("qty").getAsDouble(), 1e-9);
        assertEquals(photo, stored.getAsJsonObject("one_fileVo").get("url").getAsString());

        // Once the detail screen is destroyed, the main page shows 601 moved from the out to-do to
        // the in to-do list, so the counts go from (2)/(1) to (1)/(2).
        detailScreen.pause().stop().destroy();
        waitFor(() -> texts(main.findViewById(R.id.slidingTabLayout)).equals("出库待办(1)|入库待办(2)|已完成|"));
        assertRows(list(main, 0), "JG20240611602");
    }

    @Test
    public void inRecordRunsWeighingUnloadingAndEmptyCarOut() throws Exception {
        // Picking into slot pvv_htw_3 of record 603's current step stores ten_fileVo on its in
        // record.
        TaskDetailActivity detail = openDetail(1, "JG20240610603");
        // The finished list is read now so the end can see 603 join it.
        SuperviseListView finished = list(main, 2);
        assertRows(finished, "JG20240608604");
        pick(detail, current(detail, R.id.pvv_htw_3), false);
        assertTrue(in(603).has("ten_fileVo"));
        save(detail);
        // The save moves record 603 to status 5, unloading.
        stepTo(detail, 603, "5", "正在卸货");

        // The container comes from the out record.
        assertEquals("TBJU3456781", ((EditText) current(detail, R.id.ed_container_no1)).getText().toString());
        // The waybill number carries over from the out record as well, with nothing typed here.
        assertEquals("YD-ZZ-20240610-017", ((EditText) current(detail, R.id.ed_waybill_no)).getText().toString());
        // 33.3 less 2.2 gives 31.1, the net that fills the next step's quantity and weights.
        weigh(current(detail, R.id.weightView_1), "33.3", "2.2");
        // A second picture of container 1 is stored as file_twoVo on the in record's container.
        pick(detail, current(detail, R.id.pvv_vc1_2), false);
        assertTrue(in(603).getAsJsonArray("containerInfos").get(0).getAsJsonObject().has("file_twoVo"));
        save(detail);
        confirm(detail);
        // Accepting the confirmation moves the record to status 6, empty car out.
        stepTo(detail, 603, "6", "空车出库");
        assertTrue(texts(detail.findViewById(R.id.fl_currentStep)).contains("|31.1|*|毛重(吨)|33.3|*|皮重(吨)|2.2|*|净重(吨)|31.1|"));

        save(detail);
        assertTrue(dialogText(detail).contains("是否确认完成卸货？"));
        confirm(detail);
        waitFor(detail::isFinishing);
        JsonObject stored = in(603);
        // Finished at status 7, with quantity 31.1 and the container code carried from the out
        // record.
        assertEquals("7", monitor(603).get("status").getAsString());
        assertEquals(31.1, stored.get("qty").getAsDouble(), 1e-9);
        assertEquals("TBJU3456781", stored.getAsJsonArray("containerInfos").get(0).getAsJsonObject().get("code").getAsString());

        detailScreen.pause().stop().destroy();
        // Once the detail is destroyed, 603 heads the finished list and the in tab, left empty,
        // loses its count.
        assertRows(finished, "JG20240610603", "JG20240608604");
        assertEquals("出库待办(2)|入库待办|已完成|", texts(main.findViewById(R.id.slidingTabLayout)));
    }

    @Test
    public void longPressOnAFinishedStepReplacesItsPictureUnderTheSameId() throws Exception {
        // Record 603 sits in the in to-do list, so its out steps are finished ones, and a long
        // press there followed by a confirm replaces a picture.
        TaskDetailActivity detail = openDetail(1, "JG20240610603");
        pick(detail, finished(detail, R.id.pvv_pl_1), true);
        assertToast("替换成功！");
        JsonObject photo = out(603).getAsJsonObject("one_fileVo");
        // The replaced picture keeps file id 908 while its URL moves away from the old file name.
        assertEquals(908, photo.get("id").getAsInt());
        assertFalse(photo.get("url").getAsString().endsWith("step-613-empty-weigh.jpg"));

        // A container picture first, then the step's own: each keeps the id it replaces.
        pick(detail, finished(detail, R.id.pvv_vc1_1), true);
        // Container 651 keeps its id and code and gains the new picture.
        JsonObject box = out(603).getAsJsonArray("containerInfos").get(0).getAsJsonObject();
        assertEquals(651, box.get("id").getAsInt());
        assertEquals("TBJU3456781", box.get("code").getAsString());
        assertTrue(box.has("file_oneVo"));
        pick(detail, finished(detail, R.id.pvv_lp_1), true);
        // The out record's fifth file still points at id 909 after its replacement.
        assertEquals(909, out(603).get("five_file").getAsInt());
    }

    @Test
    public void anUploadTheServerRefusesSaysSo() throws Exception {
        TaskDetailActivity detail = openDetail(0, "JG20240612601");
        // With record 601 gone from the server, the slot's upload is refused and the failure toast
        // shows.
        stub.table("monitor").remove(monitor(601));
        pick(detail, current(detail, R.id.pvv_pl_2), false);
        assertToast("保存失败！");
    }

    // ------------------------------------------------------------------ the weight and container checks

    @Test
    public void containerChecksWantBothWeightsInTonnesAndCapTheSummedNet() throws Exception {
        TaskDetailActivity detail = openDetail(0, "JG20240611602");
        // Ticking the checkbox and confirming on record 602's loading step gives the container
        // weight views.
        current(detail, R.id.checkbox).performClick();
        confirm(detail);
        View box1 = current(detail, R.id.weightView_1);
        View box2 = current(detail, R.id.weightView_2);
        // Each row gives gross 1, tare 1, gross 2 and tare 2, then the expected toast. An empty or
        // non-numeric gross asks for the gross, and a missing tare asks for the tare. 250000 in
        // either field of slip 1 is taken as kilograms. The last row holds no value above 150000,
        // but the two nets sum to 150000 + 100000 = 250000, which is refused too.
        String[][] refused = {
                {"", "", "", "", "填写磅单1的毛重"},
                {"30", "", "", "", "填写磅单1的皮重"},
                {"-", "10", "", "", "填写磅单1的毛重"},
                {"250000", "10", "", "", KG},
                {"30", "250000", "", "", KG},
                {"150000", "0", "100000", "0", KG},
        };
        // A picture of the second container brings it in.
        pick(detail, current(detail, R.id.pvv_vc2_1), false);
        for (String[] c : refused) {
            weigh(box1, c[0], c[1]);
            weigh(box2, c[2], c[3]);
            // Toasts are reset before each save so the assertion reads only this save's toast.
            ShadowToast.reset();
            save(detail);
            assertToast(c[4]);
            // A refused save never raises the confirmation dialog.
            assertNull(dialog(detail));
        }
        // Accepted values give nets of 30 − 10 = 20 and 25.5 − 5 = 20.5; their sums, gross 55.5,
        // tare 15 and net 40.5, fill the delivery step, and the record keeps two containers.
        weigh(box1, "30", "10");
        weigh(box2, "25.5", "5");
        save(detail);
        confirm(detail);
        stepTo(detail, 602, "2", "重车出库");
        assertEquals(2, out(602).getAsJsonArray("containerInfos").size());
        assertEquals("提货数量(吨)|40.5|*|毛重(吨)|55.5|*|皮重(吨)|15|*|净重(吨)|40.5|",
                texts(current(detail, R.id.goodsWeightView_hvd)));
    }

    @Test
    public void deliveryChecksWantTheWeightsAndRefuseKilograms() {
        // Setting record 601's status to 2 on the server opens the detail straight at the delivery
        // step.
        monitor(601).addProperty("status", "2");
        TaskDetailActivity detail = openDetail(0, "JG20240612601");
        // Saving with no weights asks for the outgoing quantity first.
        save(detail);
        assertToast("请输入出库数量");
        View pound = current(detail, R.id.weightView_pound_list_1);
        // Each row gives gross, tare and expected toast for pound slip 1: 250000 in either field
        // is refused as kilograms, and an empty or non-numeric tare asks for the tare.
        String[][] refused = {
                {"250000", "1", KG},
                {"40", "", "请输入磅单1皮重"},
                {"40", "-", "请输入磅单1皮重"},
                {"40", "250000", KG},
        };
        for (String[] c : refused) {
            weigh(pound, c[0], c[1]);
            ShadowToast.reset();
            save(detail);
            assertToast(c[2]);
            assertNull(dialog(detail));
        }
        // Net is gross less tare, exactly, and fills the quantity.
        weigh(pound, "0.3", "0.1");
        // In double arithmetic 0.3 − 0.1 is 0.19999999999999998, so reading "0.2" shows the net is
        // worked out without that rounding error.
        assertEquals("0.2", ((EditText) current(detail, R.id.ed_weight)).getText().toString());
        save(detail);
        confirm(detail);
        waitFor(detail::isFinishing);
        // Once confirmed, the stored net weight is that same 0.2.
        assertEquals(0.2, out(601).get("net_weight").getAsDouble(), 1e-9);
    }

    // ------------------------------------------------------------------ helpers

    private void openMain() {
        main = openMain(1);
        // Ready once a bracketed count appears in a tab title, that is, once the lists' data has
        // arrived.
        waitFor(() -> texts(main.findViewById(R.id.slidingTabLayout)).contains("("));
    }

    /** The list of one tab, shown as a tap on its title shows it. */
    private static SuperviseListView list(Activity host, int tab) {
        ((ViewGroup) host.findViewById(R.id.slidingTabLayout)).getChildAt(tab).performClick();
        // The pause lets the pager settle on the tab so that page's view holder exists.
        idle(1000);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, where the tab
        // index is the page's adapter position.
        RecyclerView pages = (RecyclerView) ((ViewPager2) host.findViewById(R.id.viewpager2)).getChildAt(0);
        return pages.findViewHolderForAdapterPosition(tab).itemView.findViewById(R.id.superviseListView);
    }

    /**
     * Codes come from the adapter's data, so rows not laid out on screen still count.
     */
    private static List<String> codes(SuperviseListView list) {
        List<String> codes = new ArrayList<>();
        for (Object row : list.getAdapter().getData()) codes.add(((SuperviseBaseBean) row).code);
        return codes;
    }

    /** Waits for the list to show these records. */
    private static void assertRows(SuperviseListView list, String... codes) {
        assertSoon(Arrays.asList(codes), () -> codes(list));
    }

    /**
     * Waits for the code, then scrolls its row into place so a view exists for it before returning
     * that row's view.
     */
    private static View row(SuperviseListView list, String code) {
        waitFor(() -> codes(list).contains(code));
        RecyclerView rows = list.findViewById(R.id.rv);
        rows.scrollToPosition(codes(list).indexOf(code));
        return row(rows, codes(list).indexOf(code));
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void press(View view) {
        // Down and up share one down time, making a single gesture, with the system's long-press
        // timeout plus 200 ms between them.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(ViewConfiguration.getLongPressTimeout() + 200);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> true);
    }

    /** Taps the row of the code on the tab's list and opens the task detail it starts. */
    private TaskDetailActivity openDetail(int tab, String code) {
        // Each call opens main again, so the field then points at a new main page.
        openMain();
        row(list(main, tab), code).performClick();
        // The detail is built from the Intent main started on the tap, so it carries that row's
        // bean; its controller is kept in detailScreen.
        detailScreen = Robolectric.buildActivity(TaskDetailActivity.class, nextStarted(main, TaskDetailActivity.class)).setup();
        TaskDetailActivity detail = detailScreen.get();
        // Ready once the step name shows; 300 ms more lets the step's views fill in.
        waitFor(() -> text(detail, R.id.tv_stepName).length() > 0);
        idle(300);
        return detail;
    }

    /** Puts a picture into a slot through its album pick: a tap in the current step, a long press on a finished one. */
    private static void pick(BaseActivity host, View slot, boolean longPress) throws Exception {
        grantCameraAndStorage();
        ShadowToast.reset();
        // A finished slot needs the replacement confirmed before its menu; a current slot opens
        // the menu on a tap.
        if (longPress) {
            slot.findViewById(R.id.img_pic).performLongClick();
            confirm(host);
        } else {
            tap(slot.findViewById(R.id.img_pic));
        }
        choose(host, "从相册选择");
        // A 64 by 48 picture comes back from the album.
        albumPhoto(host, 64, 48);
        // The success, failure and replacement toasts all end with the full-width exclamation
        // mark, so the wait ends on any of them.
        waitFor(() -> String.valueOf(lastToast()).endsWith("！"));
    }

    /**
     * Sets both fields of a WeightView; callers pass empty strings to clear a field.
     */
    private static void weigh(View weightView, String gross, String tare) {
        ((WeightView) weightView).getEd_gross_weight().setText(gross);
        ((WeightView) weightView).getEd_tare_weight().setText(tare);
    }

    /**
     * Searches only inside the current step, so an id that finished steps also use finds the
     * current one.
     */
    private static View current(Activity detail, int id) {
        return detail.findViewById(R.id.fl_currentStep).findViewById(id);
    }

    /**
     * Searches only the out record's finished steps.
     */
    private static View finished(Activity detail, int id) {
        return detail.findViewById(R.id.ll_outStep).findViewById(id);
    }

    /** The screen's CommonDialog, or null. */
    private static Fragment dialog(BaseActivity host) {
        // Returns null when no such dialog is shown, which is how a refused save is checked.
        return host.getSupportFragmentManager().findFragmentByTag("CommonDialog");
    }

    private static String dialogText(BaseActivity host) {
        // Reads every text in the dialog's window.
        return texts(dialog(host, "CommonDialog").requireDialog().getWindow().getDecorView());
    }

    /**
     * Only the id is set; the dispatch screen fetches the rest by it.
     */
    private static ScheduleBean schedule(int id) {
        ScheduleBean bean = new ScheduleBean();
        bean.id = id;
        return bean;
    }

    /**
     * A monitor record holds its two halves as the "out" and "in" objects.
     */
    private static JsonObject out(int monitorId) {
        return monitor(monitorId).getAsJsonObject("out");
    }

    private static JsonObject in(int monitorId) {
        return monitor(monitorId).getAsJsonObject("in");
    }
}
