/*
 * Builds a vertical list of key/value rows: each add call inflates one row from the current item
 * layout, writes the key and value into its two TextViews, and appends it. setItemLayout swaps the
 * row layout and IDs, so call it before adding the rows it should shape; clear removes every row.
 */
package com.belmevel.wms.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevel.lib.base.ui.base.BaseLinearLayoutView;
import com.belmevel.wms.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 键值对
 */
public class KeyValueView extends BaseLinearLayoutView {

    private int itemLayout = R.layout.view_key_value;

    private int keyID = R.id.tv_key;
    private int valueID = R.id.tv_value;

    public KeyValueView(Context context) {
        super(context);
    }

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Vertical, so each appended row stacks below the previous one.
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    /**
     * @param layout 布局文件
     * @param keyID 显示key 的textview ID
     * @param valueID 显示value 的 textview ID
     */
    public KeyValueView setItemLayout(int layout, int keyID, int valueID) {
        // Rows already added keep their old layout; only later additions use these values.
        this.itemLayout = layout;
        this.keyID = keyID;
        this.valueID = valueID;
        return this;
    }

    public KeyValueView addKeyValue(String key, String value) {
        // Inflated without a parent, so addView gives the row this layout's default params (full
        // width, wrapped height) instead of the item root's own.
        View view = inflate(mContext, this.itemLayout, null);

        // The item layout must contain both IDs; otherwise the lookup yields null and setText
        // throws.
        TextView textKey = view.findViewById(this.keyID);
        TextView textValue = view.findViewById(this.valueID);

        textKey.setText(key);
        textValue.setText(value);

        this.addView(view);

        return this;
    }

    public KeyValueView addKeyValue(String key, String value, Integer id) {
        View view = inflate(mContext, this.itemLayout, null);

        TextView textKey = view.findViewById(this.keyID);
        TextView textValue = view.findViewById(this.valueID);

        textKey.setText(key);
        textValue.setText(value);
        // id names a drawable resource, drawn at its intrinsic size to the right of the value
        // text.
        textValue.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(id),null);

        this.addView(view);

        return this;
    }

    public TextView addKeyValueReturnValueView(String key, String value) {
        View view = inflate(mContext, this.itemLayout, null);

        TextView textKey = view.findViewById(this.keyID);
        TextView textValue = view.findViewById(this.valueID);

        textKey.setText(key);
        textValue.setText(value);

        this.addView(view);
        // Returns the value TextView instead of this, so the caller can change that value later.
        return textValue;
    }

    public KeyValueView addKeyValue(View view) {
        this.addView(view);
        return this;
    }

    public KeyValueView addKeyValue(LinkedHashMap<String, String> map) {
        // LinkedHashMap iterates in insertion order, so rows appear in the order the entries were
        // put.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            this.addKeyValue(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public KeyValueView clear() {
        removeAllViews();
        return this;
    }

}
