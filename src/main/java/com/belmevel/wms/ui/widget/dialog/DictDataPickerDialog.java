/*
 * Bottom-sheet picker that fetches one dictionary type's entries and lets the user choose one on a
 * non-cyclic wheel. The response fills two parallel lists: the full beans and their labels. They
 * must stay in the same order, because the wheel's index into the labels is used to pick the bean.
 * Confirming with an index inside the loaded range reports that bean; confirm and cancel both
 * close the dialog.
 */
package com.belmevel.wms.ui.widget.dialog;

import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.belmevel.lib.base.ui.widget.dialog.BaseDialog;
import com.belmevel.wms.R;
import com.belmevel.wms.data.DictDataBean;
import com.belmevel.wms.data.base.ListResponse;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字典数据选择器
 */
public class DictDataPickerDialog extends BaseDialog {
    public static final String TAG = "StringPickerDialog";

    private WheelView wheelView;

    /**
     * Labels in the same order as dictDataList: entry i here is the label of bean i there.
     */
    private final List<String> stringList = new ArrayList<>();
    private final List<DictDataBean> dictDataList = new ArrayList<>();
    private OnItemSelectListener onItemSelectListener;
    private TextView tv_cancel;
    private TextView tv_ok;
    private TextView tv_title;
    private String title = "";
    /**
     * Sent to the server as the dictTypeCode request parameter.
     */
    String dictTypeCode;

    public interface OnItemSelectListener {
        void onItemSelect(DictDataBean dictData);
    }

    /**
     * The request starts at construction, before the dialog is shown. A response that comes after
     * initView() has built the wheel sets its adapter again.
     */
    public DictDataPickerDialog(String dictTypeCode) {
        this.dictTypeCode = dictTypeCode;
        getDictData();
    }

    public DictDataPickerDialog setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
        return this;
    }

    public DictDataPickerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected boolean cancelable() {
        return true;
    }

    @Override
    protected boolean outsideCancelable() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_picker_string;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        tv_cancel = baseView.findViewById(R.id.tv_cancel);
        tv_ok = baseView.findViewById(R.id.tv_ok);
        tv_title = baseView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        wheelView = baseView.findViewById(R.id.wheelView);
        // Built from whatever labels have arrived so far; an empty list gives an empty wheel until
        // a response replaces the adapter.
        wheelView.setAdapter(new ArrayWheelAdapter(stringList, 10));
        wheelView.setCyclic(false);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.d(TAG, "onItemSelected: index:" + index);
            }
        });
        wheelView.setTextColorOut(getResources().getColor(R.color.grey_999999));
        wheelView.setTextColorCenter(getResources().getColor(R.color.black));
        wheelView.setTypeface(Typeface.DEFAULT_BOLD);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three entries loaded, valid indexes are 0 to 2, and each picks the bean at
                // the same position as the label shown.
                int index = wheelView.getCurrentItem();
                // 数据未加载或为空时不回调
                if (onItemSelectListener != null && index >= 0 && index < dictDataList.size()) {
                    onItemSelectListener.onItemSelect(dictDataList.get(index));
                }
                // Closes even when nothing was reported.
                dismiss();
            }
        });
    }

    @Override
    public void show(FragmentManager manager) {
        super.show(manager);
    }

    @Override
    protected int getAnim() {
        return R.style.DialogBottomIn;
    }

    @Override
    protected float getBackgroundAlpha() {
        return 0.4f;
    }

    @Override
    protected int getWidth() {
        return 0;
    }

    @Override
    protected int getHeight() {
        return 0;
    }

    @Override
    protected float getWidthPercent() {
        return 0.85f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    ArrayWheelAdapter adapter = null;

    private void getDictData() {
        // The anonymous TypeToken subclass keeps the full generic type so the handler can parse
        // into ListResponse<DictDataBean>.
        JsonHandler<ListResponse<DictDataBean>> jsonHandler = new JsonHandler<ListResponse<DictDataBean>>(new TypeToken<ListResponse<DictDataBean>>() {
        });
        Map<String, Object> params = new HashMap<>();
        params.put("dictTypeCode", dictTypeCode);
        // bindUntilEvent ends the stream when the fragment reaches DESTROY, so a response after
        // that no longer reaches onNext.
        HttpApisImpl.getInstance().doPostRequest(
                ApiUrl.Dict_List, params, jsonHandler)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        ListResponse<DictDataBean> resp = (ListResponse<DictDataBean>) o;
                        // An unsuccessful response leaves the lists as they were, and onError
                        // ignores failures, so the wheel stays empty if the only request fails.
                        if (resp.success) {
                            // Both lists are cleared together so their indexes stay aligned. A
                            // successful response with null or empty data empties the picker.
                            dictDataList.clear();
                            stringList.clear();
                            List<DictDataBean> data = resp.data;
                            if (data != null && data.size() > 0) {
                                dictDataList.addAll(data);
                                for (DictDataBean dictDataBean : data) {
                                    stringList.add(dictDataBean.label);
                                }
                            }
                            // The wheel is null until initView runs, and initView reads the filled
                            // label list itself, so only an existing wheel needs a new adapter.
                            if (wheelView != null) {
                                wheelView.setAdapter(new ArrayWheelAdapter(stringList, 10));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
