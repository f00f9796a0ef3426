/*
 * Opens a dispatch for schedule 501 directly and runs its four pickers in turn. In each picker it
 * selects the last row, then searches to one row, and checks that the save is refused with "请选择！"
 * while the picker stays open. This shows that a search clears the earlier pick instead of keeping
 * a row that is no longer shown.
 */
package com.belmevel.wms.mine;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.belmevel.wms.R;
import com.belmevel.wms.data.ScheduleBean;
import com.belmevel.wms.ui.dispatch.dispatch.DispatchActivity;
import com.belmevel.wms.ui.mine.car.select.SelectCarActivity;
import com.belmevel.wms.ui.mine.carrier.select.SelectCarrierActivity;
import com.belmevel.wms.ui.mine.container.select.SelectContainerActivity;
import com.belmevel.wms.ui.mine.driver.select.SelectDriverActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The four pickers a dispatch opens: SelectCarActivity, SelectDriverActivity, SelectCarrierActivity, SelectContainerActivity. */
public class SelectTest extends MineTestBase {

    /** Each picker: the dispatch's button, the screen and a search that finds one other row. */
    private static final Object[][] PICKERS = {
            {R.id.btn_selectCarNo, SelectCarActivity.class, "豫B"},
            {R.id.btn_selectDriver, SelectDriverActivity.class, "赵海涛"},
            {R.id.btn_selectCarrier, SelectCarrierActivity.class, "顺达"},
            {R.id.btn_selectContainerCode, SelectContainerActivity.class, "MSKU"},
    };

    /** The dispatch of schedule 501 (no carrier yet), as its list opens it. */
    private static DispatchActivity dispatch() {
        ScheduleBean schedule = new ScheduleBean();
        schedule.id = 501;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DispatchActivity.class)
                .putExtra("TYPE", DispatchActivity.TYPE_DISPATCH_TODO).putExtra("BEAN", schedule);
        DispatchActivity dispatch = Robolectric.buildActivity(DispatchActivity.class, intent).setup().get();
        // Waits until LoadingDialog is gone, so the schedule has loaded before any picker button
        // is tapped.
        waitFor(() -> dispatch.getSupportFragmentManager().findFragmentByTag("LoadingDialog") == null);
        return dispatch;
    }

    @Test
    public void aSearchDropsTheEarlierPickSoSavingAsksForOne() {
        DispatchActivity dispatch = dispatch();
        for (Object[] picker : PICKERS) {
            Activity select = open(dispatch, (Integer) picker[0], (Class<? extends Activity>) picker[1]);
            // Waits for at least 2 rows and picks the last one, for example index 2 of 3, a row
            // that the search below does not keep.
            int last = loaded(select, 2).getAdapter().getData().size() - 1;
            rowView(select, last, 0).performClick();
            search(select, (String) picker[2], 1);
            save(select);
            assertToast("请选择！");
            // Each picker must stay open after the refused save. The next picker is then opened
            // from the same dispatch.
            assertFalse(select.isFinishing());
        }
    }
}
