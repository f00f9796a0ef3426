/*
 * Panel showing a dispatch: the sending and receiving warehouse names and addresses, one-character
 * labels for how goods leave and arrive, a finished stamp and a "select receiving address" link.
 * Its views come from the view_dispatch layout and are filled by DispatchView_ViewBinding, and the
 * setters return this so calls can be chained. Only the receiving warehouse and address are kept
 * in fields for reading back. Tapping the link calls the listener given to
 * setSelectAcceptAddressListener.
 */
package com.belmevel.wms.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmevel.lib.base.ui.base.BaseLinearLayoutView;
import com.belmevel.wms.R;

public class DispatchView extends BaseLinearLayoutView {

    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_accept)
    TextView tv_accept;
    @BindView(R.id.tv_send_state)
    TextView tv_send_state;
    @BindView(R.id.tv_accept_state)
    TextView tv_accept_state;
    @BindView(R.id.tv_out_warehouse_name)
    TextView tv_sendAddress;
    @BindView(R.id.tv_in_warehouse_name)
    TextView tv_acceptAddress;
    @BindView(R.id.img_finished)
    ImageView img_finished;
    @BindView(R.id.tv_selectAccept)
    TextView tv_selectAccept;


    /**
     * These start as empty strings, so the getters return "" rather than null until
     * setReceiveAddress is called.
     */
    private String receiveWarehouse = "";
    private String receiveAddress = "";


    private SelectAcceptAddressListener selectAcceptAddressListener;

    public DispatchView(Context context) {
        super(context);
    }

    public DispatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dispatch;
    }

    public DispatchView setStatus() {

        return this;
    }

    /**
     * Each argument accepts either "0"/"1" or a b_monitor_* code. Any other value shows the first
     * label ("出" or "入"), and a null argument throws NullPointerException from the string switch.
     */
    public void setState(String sendState, String acceptState) {
        //发货方式：出、提
        switch (sendState){
            case "0":
            case "b_monitor_out":
                tv_send_state.setText("出");
                break;
            case "1":
            case "b_monitor_delivery":
                tv_send_state.setText("提");
                break;
            default:
                tv_send_state.setText("出");
                break;
        }

        //收货方式：入、卸
        switch (acceptState){
            case "0":
            case "b_monitor_in":
                tv_accept_state.setText("入");
                break;
            case "1":
            case "b_monitor_unload":
                tv_accept_state.setText("卸");
                break;
            default:
                tv_accept_state.setText("入");
                break;
        }

    }

    public DispatchView setSelectAcceptAddressListener(SelectAcceptAddressListener selectAcceptAddressListener) {
        this.selectAcceptAddressListener = selectAcceptAddressListener;
        // Any listener, null included, makes the link visible; with null, a tap does nothing.
        tv_selectAccept.setVisibility(VISIBLE);
        return this;
    }

    public DispatchView setSendAddress(String warehouseName, String address) {
        tv_send.setText(warehouseName);
        tv_sendAddress.setText(address);
        return this;
    }

    public DispatchView setReceiveAddress(String warehouseName, String address) {
        // Values are stored as given, so the getters return exactly what was last passed here,
        // null included.
        receiveWarehouse = warehouseName;
        receiveAddress = address;
        tv_accept.setText(warehouseName);
        tv_acceptAddress.setText(address);
        return this;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiveWarehouse() {
        return receiveWarehouse;
    }

    public DispatchView setFinished(boolean isFinished) {
        if (isFinished){
            img_finished.setVisibility(VISIBLE);
        } else{
            img_finished.setVisibility(GONE);
        }
        return this;
    }

    public interface SelectAcceptAddressListener {
        void onSelect();
    }

    @OnClick({
            R.id.tv_selectAccept
    })
    public void onClick(View view) {
        int id = view.getId();
        // Reached through the debouncing listener that DispatchView_ViewBinding attaches to
        // tv_selectAccept.
        if (id==R.id.tv_selectAccept){
            if (selectAcceptAddressListener != null) {
                selectAcceptAddressListener.onSelect();
            }
        }
    }
}
