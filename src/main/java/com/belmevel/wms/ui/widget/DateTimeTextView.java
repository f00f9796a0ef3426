/*
 * Text view with a calendar icon that opens a date-time picker dialog on click and keeps the
 * chosen moment both as text in "yyyy-MM-dd HH:mm:ss" form and as milliseconds. setDateTime fills
 * both from a string in that format. getTimeMillisecond reads the stored value, which also seeds
 * the picker the next time it opens.
 */
package com.belmevel.wms.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.belmevel.lib.base.utils.DateUtil;
import com.belmevel.wms.R;

import java.util.Calendar;
import java.util.Date;

public class DateTimeTextView extends TextView {
    private Calendar calendar;
    private String time = "";
    private long timeMillisecond;
    private long lastClickTime;    //上一次的时间

    public DateTimeTextView(Context context) {
        super(context);
        init();
    }

    public DateTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_calendar), null);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within 200 ms of the last accepted click are ignored, so one double tap
                // opens one picker.
                if (!isFastDoubleClick()) {
                    showDateSelector();
                }
            }
        });
    }

    public void showDateSelector() {
        TimePickerView pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateTimeByFormat = DateUtil.getStringByFormat(date, "yyyy-MM-dd HH:mm:ss");
                setText(dateTimeByFormat);
                timeMillisecond = date.getTime();
            }
        }).isDialog(true).setDate(DateUtil.getCalendarByTime(timeMillisecond))
                .setCancelColor(getResources().getColor(R.color.green_026c3c))
                .setSubmitColor(getResources().getColor(R.color.green_026c3c))
                .build();
        // Touching outside the dialog does not dismiss it.
        pvTime.setDialogOutSideCancelable(false);
        pvTime.show();
    }

    public void setDateTime(String time) {
        this.setText(time);
        // An empty string clears the text but leaves timeMillisecond at its previous value, so the
        // getter and the next picker still hold the old time.
        if (!TextUtils.isEmpty(time)) {
            Date dateByFormat = DateUtil.getDateByFormat(time, "yyyy-MM-dd HH:mm:ss");
            timeMillisecond = dateByFormat.getTime();
        }
    }

    public long getTimeMillisecond() {
        return timeMillisecond;
    }

    private Boolean isFastDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - lastClickTime;
        // lastClickTime moves only on accepted clicks, so the window runs from the last accepted
        // one: after one accepted at 1000, a click at 1150 is dropped and one at 1210 passes. A
        // zero or negative interval counts as a new click.
        if (0 < interval && interval < 200) {
            Log.i("isFastDoubleClick", "FAST_DOUBLE_TIME=" + interval);
            return true;
        } else {
            Log.i("isFastDoubleClick1", "FAST_DOUBLE_TIME=" + interval);
            lastClickTime = currentTimeMillis;
            return false;
        }
    }
}
