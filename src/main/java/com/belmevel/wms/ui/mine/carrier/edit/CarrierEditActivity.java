/*
 * Screen for creating, editing or only viewing one carrier record, with the mode chosen by the
 * "TYPE" intent extra and an optional "BEAN" extra holding the carrier. initViews picks the mode:
 * add starts a fresh bean with an empty info part, while edit and view ask the presenter to load
 * the carrier. The loaded carrier comes back through getResult and is pushed into the fields by
 * initData. The save button copies the trimmed field text into the shared carrierBean and hands it
 * to the presenter's add or edit, and the outcome returns through saveResult. The three document
 * rows open auth screens that receive the same bean and may return a replacement for it.
 */
package com.belmevel.wms.ui.mine.carrier.edit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.CarrierBean;
import com.belmevel.wms.data.CarrierInfoBean;
import com.belmevel.wms.data.DictDataBean;
import com.belmevel.wms.ui.mine.carrier.authentication.EnterpriseAuthActivity;
import com.belmevel.wms.ui.mine.carrier.authentication.LegalAuthActivity;
import com.belmevel.wms.ui.mine.carrier.authentication.LicenceAuthActivity;
import com.belmevel.wms.ui.widget.ErrorEditText;
import com.belmevel.wms.ui.widget.dialog.DictDataPickerDialog;

public class CarrierEditActivity extends BaseActivity<CarrierEditPresenter> implements CarrierEditContract.View {

    /**
     * Mode values read from the "TYPE" extra. Any value other than TYPE_ADD or TYPE_EDIT,
     * including TYPE_SHOW, takes the read-only branch of initViews.
     */
    public static final int TYPE_ADD  = 1;
    public static final int TYPE_EDIT = 2;
    public static final int TYPE_SHOW = 3;

    @BindView(R.id.ed_name)
    ErrorEditText ed_name;
    @BindView(R.id.ed_short_name)
    ErrorEditText ed_short_name;
    @BindView(R.id.ed_contact_person)
    ErrorEditText ed_contact_person;
    @BindView(R.id.ed_contact_number)
    ErrorEditText ed_contact_number;
    @BindView(R.id.ed_legal_person)
    ErrorEditText ed_legal_person;
    @BindView(R.id.ed_credit_no)
    ErrorEditText ed_credit_no;
    @BindView(R.id.ed_transport_no)
    ErrorEditText ed_transport_no;
    @BindView(R.id.ed_licence_name)
    ErrorEditText ed_licence_name;
    @BindView(R.id.ed_licence_no)
    ErrorEditText ed_licence_no;
    @BindView(R.id.tv_scope_dict)
    TextView      tv_scope_dict;

    @BindView(R.id.tv_legal_person_auth_file)
    TextView tv_legal_person_auth_file;
    @BindView(R.id.tv_enterprise_auth_file)
    TextView tv_enterprise_auth_file;
    @BindView(R.id.tv_licence_file)
    TextView tv_licence_file;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carrier_edit;
    }

    /**
     * Starts as add and is overwritten in initViews from the intent. It later decides whether save
     * calls add or edit, and it is the mode passed on to each auth screen.
     */
    private int type = TYPE_ADD;

    /**
     * The carrier being shown and edited. getResult and onActivityResult replace it wholesale, and
     * the scope picker and save button change it in place, so each step works on whichever
     * instance was set last.
     */
    CarrierBean carrierBean;

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        type = getIntent().getIntExtra("TYPE", TYPE_ADD);
        // In edit and show mode this bean is the request sent to the presenter's get. In add mode
        // it is discarded a few steps later.
        carrierBean = (CarrierBean) getIntent().getSerializableExtra("BEAN");
        LogUtils.a("type=" + type);
        switch (type) {
            case TYPE_ADD:
                setTitle(getString(R.string.activity_title_carrier_add));
                // Add mode needs a non-null bean and info part because the scope picker and the
                // save button write straight into them.
                carrierBean = new CarrierBean();
                carrierBean.infoVo = new CarrierInfoBean();
                break;
            case TYPE_EDIT:
                setTitle(getString(R.string.activity_title_carrier_edit));
                // The load is asynchronous, so the fields are filled only when a successful
                // getResult arrives; a failed load leaves them as they are.
                mPresenter.get(carrierBean);
                break;
            default:
                setTitle(getString(R.string.activity_title_carrier_detail));
                mPresenter.get(carrierBean);

                // Show mode locks every text field and the scope row and hides save, so nothing is
                // sent back from here. The document rows stay clickable and open the auth screens
                // with this mode.
                setEditReadOnly(ed_name);
                setEditReadOnly(ed_short_name);
                setEditReadOnly(ed_contact_person);
                setEditReadOnly(ed_contact_number);
                setEditReadOnly(ed_credit_no);
                setEditReadOnly(ed_legal_person);
                setEditReadOnly(ed_transport_no);
                setEditReadOnly(ed_licence_name);
                setEditReadOnly(ed_licence_no);

                tv_scope_dict.setEnabled(false);
                findViewById(R.id.btn_save).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initData() {
        // A null bean leaves every field untouched, and a null info part skips the four fields
        // stored there. This runs again from getResult after each successful load.
        if (carrierBean != null) {
            // A null scope name is shown as empty text instead of the word null.
            tv_scope_dict.setText(carrierBean.scope_name == null ? "" : carrierBean.scope_name);
            ed_name.setText(carrierBean.name);
            ed_short_name.setText(carrierBean.short_name);
            ed_contact_number.setText(carrierBean.contact_number);
            ed_credit_no.setText(carrierBean.credit_no);
            ed_legal_person.setText(carrierBean.legal_person);

            if (carrierBean.infoVo != null) {
                ed_contact_person.setText(carrierBean.infoVo.contact_person);
                ed_transport_no.setText(carrierBean.infoVo.transport_no);
                ed_licence_name.setText(carrierBean.infoVo.name);
                ed_licence_no.setText(carrierBean.infoVo.licence_no);
            }

        }
    }

    /**
     * Built once in setListener and reused for every tap on the scope row.
     */
    DictDataPickerDialog dictDataPickerDialog = null;

    @Override
    protected void setListener() {
        // The picker lists the "m_customer_scope" dictionary. Choosing an entry stores both its
        // value and its label on the bean, so initData can show the label again without a second
        // lookup.
        dictDataPickerDialog = new DictDataPickerDialog("m_customer_scope");
        dictDataPickerDialog.setTitle("选择企业性质");
        dictDataPickerDialog.setOnItemSelectListener(new DictDataPickerDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(DictDataBean bean) {
                tv_scope_dict.setText(bean.label);
                carrierBean.scope = bean.dict_value;
                carrierBean.scope_name = bean.label;
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CarrierEditPresenter();
    }

    @Override
    public void saveResult(boolean success, CarrierBean respBean) {
        // On success the screen closes with RESULT_OK. On failure it stays open with the typed
        // fields kept so the user can retry. The same messages are shown for both add and edit.
        if (success) {
            showSnackBar(R.string.add_success);
            setResult(RESULT_OK);
            finish();
        } else {
            showSnackBar(R.string.add_fail);
        }
    }

    @Override
    public void getResult(boolean success, CarrierBean respBean) {
        // On success the server's copy replaces the local bean and is shown. A failed load leaves
        // the previous bean and fields in place.
        if (success) {
            carrierBean = respBean;
            initData();
        }
    }

    @OnClick({R.id.btn_save, R.id.tv_legal_person_auth_file, R.id.tv_enterprise_auth_file, R.id.tv_licence_file,
            R.id.tv_scope_dict})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_save:
                // Validation stops at the first empty required field, so in that case nothing is
                // copied into the bean or sent.
                if (!checkInput()) return;
                carrierBean.name = ed_name.getText().toString().trim();
                carrierBean.short_name = ed_short_name.getText().toString().trim();
                // A bean loaded from the server may lack its info part, so one is created before
                // the three info fields are written below.
                if (carrierBean.infoVo == null) {
                    carrierBean.infoVo = new CarrierInfoBean();
                }
                carrierBean.infoVo.contact_person = ed_contact_person.getText().toString().trim();
                carrierBean.contact_number = ed_contact_number.getText().toString().trim();
                carrierBean.credit_no = ed_credit_no.getText().toString().trim();
                carrierBean.legal_person = ed_legal_person.getText().toString().trim();

                carrierBean.infoVo.transport_no = ed_transport_no.getText().toString().trim();
                carrierBean.infoVo.name = ed_licence_name.getText().toString().trim();
                carrierBean.infoVo.licence_no = ed_licence_no.getText().toString().trim();

                // Save is hidden in show mode, so the else branch here is reached in edit mode.
                if (type == TYPE_ADD) {
                    mPresenter.add(carrierBean);
                } else {
                    mPresenter.edit(carrierBean);
                }
                break;
            case R.id.tv_scope_dict:
                dictDataPickerDialog.show(getSupportFragmentManager());
                break;
            case R.id.tv_legal_person_auth_file:
                // Each auth screen gets the current mode and bean under the same extra keys this
                // screen reads. The request codes differ per screen, but onActivityResult handles
                // every result the same way.
                intent = new Intent(mContext, LegalAuthActivity.class).putExtra("TYPE", type)
                        .putExtra("BEAN", carrierBean);
                startActivityForResult(intent, 0x6f);
                break;
            case R.id.tv_enterprise_auth_file:
                intent = new Intent(mContext, EnterpriseAuthActivity.class).putExtra("TYPE", type)
                        .putExtra("BEAN", carrierBean);
                startActivityForResult(intent, 0xde);
                break;
            case R.id.tv_licence_file:
                intent = new Intent(mContext, LicenceAuthActivity.class)
                        .putExtra("TYPE", type)
                        .putExtra("BEAN", carrierBean);
                startActivityForResult(intent, 0x14d);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen that returns OK with data replaces carrierBean with its "BEAN" extra,
        // whatever the request code. The next save then writes the field text into that returned
        // bean before sending it. The text fields are not refreshed from it.
        if (resultCode == RESULT_OK && data != null) {
            carrierBean = (CarrierBean) data.getSerializableExtra("BEAN");
        }
    }

    /**
     * Only name, short name, contact person, contact number and credit number are required. Legal
     * person, transport, licence fields and scope may be left empty. Each failure sets that
     * field's hint as its error and returns at once, so only the first empty field is flagged.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
            ed_name.setError1(getString(R.string.carrier_manager_enterprise_name_hint));
            return false;
        }
        if (TextUtils.isEmpty(ed_short_name.getText().toString().trim())) {
            ed_short_name.setError1(getString(R.string.carrier_manager_enterprise_short_name_hint));
            return false;
        }
        if (TextUtils.isEmpty(ed_contact_person.getText().toString().trim())) {
            ed_contact_person.setError1(getString(R.string.carrier_manager_contact_person_hint));
            return false;
        }
        if (TextUtils.isEmpty(ed_contact_number.getText().toString().trim())) {
            ed_contact_number.setError1(getString(R.string.carrier_manager_contact_number_hint));
            return false;
        }
        if (TextUtils.isEmpty(ed_credit_no.getText().toString().trim())) {
            ed_credit_no.setError1(getString(R.string.carrier_manager_credit_no_hint));
            return false;
        }

        return true;
    }
}
