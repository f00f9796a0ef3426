/*
 * Form view for gross, tare and net weight. Each gross or tare edit has its commas removed, is
 * stored as a numeric string and triggers calNetWeight, which writes gross minus tare into the
 * disabled net field. The error slot of each ErrorEditText1 shows the unit text "吨" while a field
 * is edited or focused, and an over-limit message above 200000. setCanInput switches between edit
 * and read-only mode, turning empty text into "0" and back. The setters and getters let callers
 * load and read values in the matching form.
 */
package com.belmevel.wms.ui.widget.supervise;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belmevel.lib.base.ui.base.BaseLinearLayoutView;
import com.belmevel.lib.base.utils.DataTool;
import com.belmevel.wms.R;
import com.belmevel.wms.ui.widget.ErrorEditText1;

import java.math.BigDecimal;

public class WeightView extends BaseLinearLayoutView {
    @BindView(R.id.ed_gross_weight)
    ErrorEditText1 ed_gross_weight;
    @BindView(R.id.ed_tare_weight)
    ErrorEditText1 ed_tare_weight;
    @BindView(R.id.ed_net_weight)
    ErrorEditText1 ed_net_weight;
    @BindView(R.id.tv_must_1)
    TextView tv_must_1;
    @BindView(R.id.tv_must_2)
    TextView tv_must_2;
    @BindView(R.id.tv_must_3)
    TextView tv_must_3;
    @BindView(R.id.tv_warning)
    TextView tv_warning;

    /**
     * Read once from the layout attribute in initView. When true, the three required-field markers
     * are shown; nothing else reads it.
     */
    private boolean mustInput;
    /**
     * Holds the mode last passed to setCanInput. The setters use it to choose "" or "0" for a null
     * value.
     */
    private boolean canInput = false;  //true 可输入 ;false 不可输入

    /**
     * Gross and tare text with commas removed, or "0" when the field is empty or holds no number
     * yet (a lone "-" or "."), so calNetWeight always has two operands.
     */
    private String grossWeight = "0";
    private String tareWeight = "0";


    public WeightView(Context context) {
        super(context);
    }

    public WeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_cargo_weighing;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Turned off for all three fields, because the listeners below set and clear the error
        // text themselves.
        ed_tare_weight.setAutoClearError(false);
        ed_gross_weight.setAutoClearError(false);
        ed_net_weight.setAutoClearError(false);
        // Reads the first attribute of the WeightView styleable, defaulting to false. recycle
        // hands the TypedArray back once the value is copied out.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.WeightView);
        if (typedArray != null) {
            mustInput = typedArray.getBoolean(0,false);
         typedArray.recycle();
        }

        // The markers are only ever made visible here; otherwise they keep the visibility the
        // layout gives them.
        if (mustInput) {
            tv_must_1.setVisibility(VISIBLE);
            tv_must_2.setVisibility(VISIBLE);
            tv_must_3.setVisibility(VISIBLE);
        }

        ed_gross_weight.setHint("请输入毛重");
        ed_tare_weight.setHint("请输入皮重");
        // Net weight is only ever derived or set from code, never typed.
        ed_net_weight.setEnabled(false);
        ed_gross_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, or text that is no number yet, counts as zero. Commas are removed so
                // grouped text such as "1,250.5" parses as 1250.5.
                if (TextUtils.isEmpty(number(s))) {
                    grossWeight = "0";
                } else {
                    grossWeight = number(s);
                }
                // The limit check and unit text run only while the field is enabled. Because
                // setCanInput disables the fields before rewriting their text, its read-only text
                // leaves the error slot untouched. Net weight is recomputed in either case.
                if (ed_gross_weight.isEnabled()){
                    // For example, "1,250.5" parses as 1250.5 and shows the unit text, while
                    // 200000.1 shows the over-limit message. Exactly 200000 is not over the limit.
                    if (Double.parseDouble(grossWeight) > 200000){
                        setError(ed_gross_weight ,"毛重已超过200000吨");
                    }else {
                        setError(ed_gross_weight ,"吨");
                    }
                }
                calNetWeight();
            }


        });
        ed_gross_weight.getEdittext().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The over-limit message stays whether the field gains or loses focus. Otherwise
                // the unit text shows only while focused and is cleared on blur. Unlike the
                // watcher, this does not check isEnabled.
                if (Double.parseDouble(grossWeight) > 200000){
                    setError(ed_gross_weight ,"毛重已超过200000吨");
                }else {
                    if (hasFocus){
                        setError(ed_gross_weight ,"吨");
                    }else {
                        setError(ed_gross_weight ,null);
                    }
                }
            }
        });
        ed_tare_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same cleaning, zero fallback and enabled-only limit check as the gross watcher.
                if (TextUtils.isEmpty(number(s))) {
                    tareWeight = "0";
                } else {
                    tareWeight = number(s);
                }
                if (ed_tare_weight.isEnabled()){
                    if (Double.parseDouble(tareWeight) > 200000){
                        setError(ed_tare_weight ,"皮重已超过200000吨");
                    }else {
                       setError(ed_tare_weight ,"吨");
                    }
                }
                calNetWeight();
            }
        });
        ed_tare_weight.getEdittext().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same focus rule as for gross weight: the limit message wins, otherwise the unit
                // text shows only while focused.
                if (Double.parseDouble(tareWeight) > 200000){
                    setError(ed_tare_weight ,"皮重已超过200000吨");
                }else {
                    if (hasFocus){
                        setError(ed_tare_weight ,"吨");
                    }else {
                        setError(ed_tare_weight ,null);
                    }
                }
            }
        });
    }


    /**
     * Both operands are always parseable, because number() passes only valid text and empty text
     * falls back to "0", so the BigDecimal constructors here do not throw. Exact decimal
     * subtraction gives, for example, 1250.5 − 300.2 = 950.3 before the conversion to double.
     */
    private void calNetWeight() {
        double netWeight = new BigDecimal(grossWeight).subtract(new BigDecimal(tareWeight)).doubleValue();

        // The limit is checked before clamping, so a negative difference never shows a message.
        if (netWeight > 200000){
            setError(ed_net_weight ,"净重已超过200000吨");
        }else {
            setError(ed_net_weight ,null);
        }

        // Tare above gross, for example 100 − 150 = −50, is shown as 0.
        if (netWeight < 0) {
            netWeight = 0;
        }
        // Goes through the shared number formatter; getNetWeight strips commas from this text when
        // it is read back.
        ed_net_weight.setText(DataTool.getNumberFormat(netWeight));
    }

    /** The text with commas removed, or "" when it is no number, such as a lone "-" or ".". */
    private static String number(CharSequence text) {
        String number = text.toString().replace(",", "");
        try {
            // Built only to test parsing. BigDecimal also accepts forms such as "1E3", and any
            // string accepted here also parses later in calNetWeight and in the watchers.
            new BigDecimal(number);
            return number;
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private void setError(ErrorEditText1 errorEditText, String error){
        errorEditText.setError1(error);
    }

    public boolean isCanInput() {
        return canInput;
    }

    /**
     * Error display and editability of gross and tare follow canInput, while net stays disabled.
     * Enabling comes before the text changes so that the watchers fired by setText see the new
     * state.
     */
    public void setCanInput(boolean canInput) {

        this.canInput = canInput;
        ed_gross_weight.setCanShowError(canInput);
        ed_tare_weight.setCanShowError(canInput);
        ed_net_weight.setCanShowError(canInput);

        ed_gross_weight.setEnabled(canInput);
        ed_tare_weight.setEnabled(canInput);
        // Read-only mode shows 0 instead of blank fields. Each setText fires the watcher, which
        // stores "0" and recomputes net weight.
        if (!canInput) {

            if (ed_gross_weight.getText().toString().equals("")) {
                ed_gross_weight.setText("0");
            }

            if (ed_tare_weight.getText().toString().equals("")) {
                ed_tare_weight.setText("0");
            }

            if (ed_net_weight.getText().toString().equals("")) {
                ed_net_weight.setText("0");
            }

        }else {
            // Edit mode clears a bare "0" so the user starts from an empty field showing the hint,
            // which the watcher still treats as zero. Text such as "0.0" is kept.
            if (ed_gross_weight.getText().toString().equals("0")) {
                ed_gross_weight.setText("");
            }

            if (ed_tare_weight.getText().toString().equals("0")) {
                ed_tare_weight.setText("");
            }
        }
        // The warning shows only in edit mode.
        tv_warning.setVisibility(canInput ? VISIBLE : GONE);
    }

    /**
     * A null value becomes "" in edit mode and "0" in read-only mode, matching setCanInput. The
     * resulting setText fires the gross watcher, so net weight is recomputed.
     */
    public void setGrossWeight(Double grossWeight) {
        if (canInput) {
            ed_gross_weight.setText(grossWeight == null ? "" : DataTool.getNumberFormat(grossWeight));
        }else {
            ed_gross_weight.setText(grossWeight == null ? "0" : DataTool.getNumberFormat(grossWeight));
        }
    }

    /**
     * Same null handling as setGrossWeight; fires the tare watcher and recomputes net weight.
     */
    public void setTareWeight(Double tareWeight) {

        if (canInput) {
            ed_tare_weight.setText(tareWeight == null ? "" : DataTool.getNumberFormat(tareWeight));
        }else {
            ed_tare_weight.setText(tareWeight == null ? "0" : DataTool.getNumberFormat(tareWeight));
        }
    }

    /**
     * Any later change to gross or tare recomputes net weight and overwrites what is set here.
     */
    public void setNetWeight(Double netWeight) {
        ed_net_weight.setText(netWeight == null ? "0" : DataTool.getNumberFormat(netWeight));
    }

    /**
     * The getters return text with commas removed. In edit mode an empty field, or one that holds
     * no number yet, returns "".
     */
    public String getGrossWeight() {
        return number(ed_gross_weight.getText());
    }

    public String getTareWeight() {
        return number(ed_tare_weight.getText());
    }

    public String getNetWeight() {
        // Unlike the other getters this does not validate. The field only ever holds formatter
        // output or "0" from this class.
        return ed_net_weight.getText().toString().replace(",", "");
    }
    /**
     * Returns the inner EditText, whereas the two getters below return the ErrorEditText1
     * wrappers.
     */
    public EditText getEd_net_weight(){
        return ed_net_weight.getEdittext();
    }
    public ErrorEditText1 getEd_gross_weight (){
        return ed_gross_weight;
    }
    public ErrorEditText1 getEd_tare_weight (){
        return ed_tare_weight;
    }
}
