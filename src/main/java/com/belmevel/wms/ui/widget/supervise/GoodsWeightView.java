/*
 * Shows one weighing step of a supervision record: a pound-list picture view, a gross/tare/net
 * WeightView and a total-weight field. setData takes a SuperviseBaseBean, treats it as an
 * ExWarehousingBean or else as a WarehousingBean, and fills the views from it; for container cargo
 * on the current step it sums gross and tare across the bean's containers instead of using the
 * bean's own weights. A text listener set up in initView copies the net-weight field into the
 * total field, so changes to the net weight drive the total. The host wires upload callbacks with
 * initPvvListener and reads the entered state back through checkHasChange and getToTalWeight.
 */
package com.belmevel.wms.ui.widget.supervise;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belmevel.lib.base.ui.base.BaseLinearLayoutView;
import com.belmevel.lib.base.utils.DataTool;
import com.belmevel.wms.R;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.data.supersive.AppBContainerInfoBean;
import com.belmevel.wms.data.supersive.ExWarehousingBean;
import com.belmevel.wms.data.supersive.SuperviseBaseBean;
import com.belmevel.wms.data.supersive.WarehousingBean;
import com.belmevel.wms.tools.EditInputFilter;
import com.belmevel.wms.tools.SuperviseStepUtils;
import com.belmevel.wms.ui.widget.PicVideoView;

import java.math.BigDecimal;

public class GoodsWeightView extends BaseLinearLayoutView {

    @BindView(R.id.pvv_pound_list1)
    PicVideoView pvv_pound_list1;
    @BindView(R.id.weightView_pound_list_1)
    WeightView weightView_pound_list_1;
    @BindView(R.id.ed_weight)
    EditText ed_weight;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Set by setData; setToTalWeight uses it to choose between a blank and a "0" text when the
     * quantity is missing.
     */
    private boolean isCurrentStep = false;
    private SuperviseBaseBean baseBean;

    public GoodsWeightView(Context context) {
        super(context);
    }

    public GoodsWeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsWeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Forwards both callbacks to the pound-list picture view; this view does nothing else with
     * them.
     */
    public void initPvvListener(PicVideoView.UploadListener uploadListener, PicVideoView.LongClickUploadListener longClickUploadListener) {
        pvv_pound_list1.setUploadListener(uploadListener);
        pvv_pound_list1.setLongClickUploadListener(longClickUploadListener);
    }

    /**
     * Makes the pound list editable only for the current step: the picture view enters edit mode
     * and the weight view accepts input. setData calls this before its container branches, which
     * may then switch input off again.
     */
    private void setIsCurrentStep(boolean isCurrentStep) {
        this.isCurrentStep = isCurrentStep;
        setPvvCurrent(pvv_pound_list1, isCurrentStep);
        weightView_pound_list_1.setCanInput(isCurrentStep);
    }

    public WeightView getWeightView_pound_list_1() {
        return weightView_pound_list_1;
    }

    @Override
    protected void initView() {
        new EditInputFilter(ed_weight, 3);

        // Net weight of the pound list is mirrored into the total weight field
        weightView_pound_list_1.getEd_net_weight().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ed_weight.setText(s.toString());
            }
        });
    }

    /**
     * Order matters: setIsCurrentStep runs first so the container branches can override the input
     * it enabled. The watermark joins the vehicle number with the step name looked up from
     * bean.status. Any bean that is not an ExWarehousingBean is cast to WarehousingBean.
     */
    public void setData(boolean isCurrent, SuperviseBaseBean bean) {
        this.baseBean = bean;
        setIsCurrentStep(isCurrent);
        String name = SuperviseStepUtils.getStepNameByStep(bean.status);
        String title = bean.vehicle_no + name;
        pvv_pound_list1.setWaterTitle(title);
        if (bean instanceof ExWarehousingBean) {
            ExWarehousingBean finalBean = (ExWarehousingBean) bean;
            setTitleType(finalBean.type);
            pvv_pound_list1.setFileInfoBean(finalBean.eleven_fileVo);
            // Container cargo takes its weights from the container list, so the picture view is
            // hidden and manual input is disabled, even on the current step.
            if (finalBean.is_container) {
                pvv_pound_list1.setVisibility(GONE);
                weightView_pound_list_1.setCanInput(false);
                // A past step shows the stored quantity and the stored gross, tare and net
                // weights.
                if (!isCurrent) {
                    setToTalWeight(finalBean.qty);
                    setPound1Data(finalBean.eleven_fileVo, finalBean.gross_weight, finalBean.tare_weight, finalBean.net_weight);
                } else {
                    // Sum the weights of all containers
                    BigDecimal gross = new BigDecimal(0);
                    BigDecimal tare = new BigDecimal(0);
                    for (AppBContainerInfoBean containerParam : finalBean.containerInfos) {
                        // A null weight counts as zero, and an empty container list leaves both
                        // sums at 0. Summing in BigDecimal from the Double text keeps the decimal
                        // sum exact before doubleValue, e.g. 12.1 + 3.2 gives 15.3.
                        gross = gross.add(new BigDecimal(containerParam.gross_weight == null ? "0" : containerParam.gross_weight.toString()));
                        tare = tare.add(new BigDecimal(containerParam.tare_weight == null ? "0" : containerParam.tare_weight.toString()));
                    }

                    // Only gross and tare are passed; the total changes only if the net-weight
                    // field changes.
                    setPound1Data(finalBean.eleven_fileVo, gross.doubleValue(), tare.doubleValue());
                }
            } else {
                // On the current step of non-container cargo the fields are left for the user to
                // fill; only a past step is filled from the bean.
                if (!isCurrent) {
                    setToTalWeight(finalBean.qty);
                    setPound1Data(finalBean.eleven_fileVo, finalBean.gross_weight, finalBean.tare_weight, finalBean.net_weight);
                }
                pvv_pound_list1.setVisibility(VISIBLE);
            }
        } else {
            WarehousingBean finalBean = (WarehousingBean) bean;
            setTitleType(finalBean.type);
            pvv_pound_list1.setFileInfoBean(finalBean.nine_fileVo);
            // Same container handling as the outbound branch, using nine_fileVo for the pictures.
            if (finalBean.is_container) {
                pvv_pound_list1.setVisibility(GONE);
                weightView_pound_list_1.setCanInput(false);

                if (!isCurrent) {
                    setToTalWeight(finalBean.qty);
                    setPound1Data(finalBean.nine_fileVo, finalBean.gross_weight, finalBean.tare_weight, finalBean.net_weight);
                } else {
                    BigDecimal gross = new BigDecimal(0);
                    BigDecimal tare = new BigDecimal(0);
                    for (AppBContainerInfoBean containerParam : finalBean.containerInfos) {
                        gross = gross.add(new BigDecimal(containerParam.gross_weight == null ? "0" : containerParam.gross_weight.toString()));
                        tare = tare.add(new BigDecimal(containerParam.tare_weight == null ? "0" : containerParam.tare_weight.toString()));
                    }
                    setPound1Data(finalBean.nine_fileVo, gross.doubleValue(), tare.doubleValue());
                }
            } else {
                if (!isCurrent) {
                    setToTalWeight(finalBean.qty);
                    setPound1Data(finalBean.nine_fileVo, finalBean.gross_weight, finalBean.tare_weight, finalBean.net_weight);
                }
                pvv_pound_list1.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Picks the quantity label, in tons, from the step type; any type not listed gets a generic
     * label.
     */
    private void setTitleType(String type) {
        switch (type) {
            case "b_monitor_unload":
                tv_title.setText("卸货数量(吨)");
                break;
            case "b_monitor_in":
                tv_title.setText("入库数量(吨)");
                break;
            case "b_monitor_out":
                tv_title.setText("出库数量(吨)");
                break;
            case "b_monitor_delivery":
                tv_title.setText("提货数量(吨)");
                break;
            default:
                tv_title.setText("数量(吨)");
                break;
        }
    }

    /**
     * A weight view that does not accept input never counts as changed; otherwise a non-empty
     * gross or tare text does.
     */
    public boolean checkHasChange() {
        return weightView_pound_list_1.isCanInput()
                && (!TextUtils.isEmpty(weightView_pound_list_1.getGrossWeight())
                || !TextUtils.isEmpty(weightView_pound_list_1.getTareWeight())
        );
    }

    /**
     * A missing quantity shows blank on the current step so the user can enter it, and "0" on a
     * past step.
     */
    private void setToTalWeight(Double qty) {
        if (isCurrentStep) {
            ed_weight.setText(qty == null ? "" : DataTool.getNumberFormat(qty));
        } else {
            ed_weight.setText(qty == null ? "0" : DataTool.getNumberFormat(qty));

        }
    }

    /**
     * Removes commas, so a formatted "1,234.5" is returned as "1234.5".
     */
    public String getToTalWeight() {
        return ed_weight.getText().toString().replace(",", "");
    }

    /**
     * A null file bean leaves the picture view with the files setData already gave it.
     */
    private void setPound1Data(FileInfoBean poundList1, Double gross_weight, Double tare_weight, Double net_weight) {
        if (poundList1 != null) {
            pvv_pound_list1.setFileInfoBean(poundList1);
        }
        weightView_pound_list_1.setGrossWeight(gross_weight);
        weightView_pound_list_1.setTareWeight(tare_weight);
        weightView_pound_list_1.setNetWeight(net_weight);
    }

    private void setPound1Data(FileInfoBean poundList1, Double gross_weight, Double tare_weight) {
        if (poundList1 != null) {
            pvv_pound_list1.setFileInfoBean(poundList1);
        }
        weightView_pound_list_1.setGrossWeight(gross_weight);
        weightView_pound_list_1.setTareWeight(tare_weight);
    }

    /**
     * The current step is editable without long-click; a past step is read-only with long-click
     * enabled.
     */
    private void setPvvCurrent(PicVideoView pvv, boolean isCurrent) {
        pvv.setEditMode(isCurrent);
        pvv.setCanLongClick(!isCurrent);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain all four ids that GoodsWeightView_ViewBinding looks up.
        return R.layout.view_goods_weight;
    }

    @Override
    protected void initData() {


    }
}
