/*
 * Screen whose button opens the system wireless settings and which ignores the back key.
 * checkNetWork closes it with RESULT_OK once NetworkUtils reports a connection. The other
 * BaseActivity hooks are left empty, and the view binding wires the single button.
 */
package com.belmevel.wms.ui.base;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;

public class NoNetWorkActivity extends BaseActivity {

    @BindView(R.id.btn_connect)
    Button btn_connect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_network;
    }

    @Override
    public boolean checkNetWork() {
        // When connected, this sets RESULT_OK, finishes and returns true; otherwise it returns
        // false and the screen stays open.
        if (NetworkUtils.isConnected()) {
            setResult(RESULT_OK, null);
            finish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Back is swallowed, so the back key cannot dismiss this screen.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @OnClick({R.id.btn_connect})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_connect:
                // Opens the system wireless settings on top of this screen.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;

        }

    }
}
