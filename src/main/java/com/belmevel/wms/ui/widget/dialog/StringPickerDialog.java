/*
 * Shows a fixed list of strings on a wheel in a dialog anchored to the bottom of the screen, and
 * reports the entry chosen when OK is tapped. The constructors copy the given strings into the
 * dialog's own list, and the chained setters store a title and a listener. The title is read once,
 * in initView, when the views are looked up and wired. The listener is read only when OK is
 * clicked. Cancel just closes the dialog.
 */
package com.belmevel.wms.ui.widget.dialog;

import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.belmevel.lib.base.ui.widget.dialog.BaseDialog;
import com.belmevel.wms.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringPickerDialog extends BaseDialog {

    public static final String TAG = "StringPickerDialog";
    /**
     * Holds a private copy of the items, so later changes to the caller's list or array do not
     * change the wheel. Only the constructors fill it.
     */
    private final List<String> stringList = new ArrayList<>();
    private TextView tv_cancel, tv_ok, tv_title;
    private WheelView wheelView;

    private OnItemSelectListener onItemSelectListener;
    /**
     * Starts as an empty string so that initView always passes a non-null value to setText, even
     * when setTitle was never called.
     */
    private String title = "";

    public StringPickerDialog(List<String> stringList) {
        this.stringList.addAll(stringList);
    }

    /**
     * With no arguments the list stays empty, and OK then closes the dialog without calling the
     * listener.
     */
    public StringPickerDialog(String... strings) {
        this.stringList.addAll(Arrays.asList(strings));
    }

    public StringPickerDialog setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
        return this;
    }

    public StringPickerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void init() {

    }

    @Override
    protected int getHeight() {
        return 0;
    }

    @Override
    protected int getWidth() {
        return 0;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_picker_string;
    }

    @Override
    protected void initView() {
        tv_cancel = baseView.findViewById(R.id.tv_cancel);
        tv_ok = baseView.findViewById(R.id.tv_ok);
        tv_title = baseView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        wheelView = baseView.findViewById(R.id.wheelView);
        wheelView.setAdapter(new ArrayWheelAdapter<>(stringList, 10));
        // Turns off wrap-around, so scrolling stops at the first and last entries instead of
        // looping.
        wheelView.setCyclic(false);
        // This listener only logs. The selection is read from getCurrentItem when OK is clicked,
        // not tracked here.
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.d(TAG, "onItemSelected: index:" + index);
            }
        });

        // Entries away from the centre are drawn grey and the centred entry black, which marks the
        // entry that OK will return.
        wheelView.setTextColorOut(getResources().getColor(R.color.grey_999999));
        wheelView.setTextColorCenter(getResources().getColor(R.color.black));
        wheelView.setTypeface(Typeface.DEFAULT_BOLD);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The listener is read here, at click time, so it may be set or replaced at any point
        // before OK is tapped.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, or nothing to pick, OK just closes the dialog.
                if (null != onItemSelectListener && !stringList.isEmpty()) {
                    // The wheel's current position is used directly as an index into stringList.
                    onItemSelectListener.onItemSelect(stringList.get(wheelView.getCurrentItem()));
                }
                dismiss();
            }
        });

    }

    @Override
    protected float getBackgroundAlpha() {
        return 0.4f;
    }

    @Override
    protected boolean outsideCancelable() {
        return true;
    }

    @Override
    protected boolean cancelable() {
        return true;
    }

    @Override
    protected int getAnim() {
        return R.style.DialogBottomIn;
    }

    @Override
    protected float getWidthPercent() {
        return 0.85f;
    }

    public interface OnItemSelectListener {
        void onItemSelect(String item);

    }
}
