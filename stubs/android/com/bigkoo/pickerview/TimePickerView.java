// Stand-in for Android-PickerView's com.bigkoo.pickerview.TimePickerView, written from its caller
// (ui/widget/DateTimeTextView): a dialog holding Android's DatePicker and TimePicker, preset from
// setDate; confirming reports the picked date and time (seconds zero) to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows Android's own DatePicker above a 24-hour TimePicker in an AlertDialog, in place of the
 * library's scrolling wheels. The dialog's look and controls differ from the real picker, but the
 * listener still gets the picked Date on confirm.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private boolean outSideCancelable = true;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void setDialogOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
    }

    public void show() {
        Context context = builder.context;
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        DatePicker datePicker = new DatePicker(context);
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(date.get(Calendar.MINUTE));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (DialogInterface d, int which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getHour(), timePicker.getMinute(), 0);
                    builder.listener.onTimeSelect(picked.getTime(), content);
                })
                .create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.submitColor);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The real picker shows in a dialog or docked at the bottom; this one is always a dialog. */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
