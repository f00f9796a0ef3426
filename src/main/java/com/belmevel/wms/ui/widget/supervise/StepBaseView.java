/*
 * Base class for a supervision step view that holds one bean of type T. Subclasses name their step
 * through getStep, which the constructor reads once together with its display name, and refresh
 * their UI in reInitVew whenever setData or setIsCurrentStep changes the active flag. saveStep
 * validates through checkSave, asks for confirmation when the step has a message, then posts the
 * bean to the inbound or outbound save endpoint and reports the outcome and returned version
 * through OnStepFinishedListener. changePic posts a bean to the picture-change endpoint and
 * reports only through a snackbar.
 */
package com.belmevel.wms.ui.widget.supervise;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.arch.core.util.Function;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.belmevel.lib.base.ui.base.BaseLinearLayoutView;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.data.supersive.ExWarehousingBean;
import com.belmevel.wms.data.supersive.SuperviseBaseBean;
import com.belmevel.wms.data.supersive.WarehousingBean;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.tools.SuperviseStepUtils;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.belmevel.wms.ui.widget.dialog.CommonDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class StepBaseView<T> extends BaseLinearLayoutView {

    /**
     * Step code from getStep; getContent matches it against "1", "2", "3", "5" and "6".
     */
    protected String step;
    protected T data;
    protected boolean isCurrentStep = false;
    protected String stepName;
    /**
     * Must be set before a save finishes: doSave calls it in every result path without a null
     * check.
     */
    protected OnStepFinishedListener onStepFinishedListener = null;
    Gson gson = new Gson();

    public StepBaseView(Context context) {
        this(context, null);
    }

    public StepBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getStep runs inside the superclass constructor, before subclass fields are initialised,
        // so an implementation must return a value that does not depend on instance state.
        step = getStep();
        stepName = SuperviseStepUtils.getStepNameByStep(step);
    }

    public abstract String getStep();


    /**
     * data is stored before reInitVew runs, so subclasses can read it there.
     */
    public void setData(T t, boolean isCurrent) {
        data = t;
        setIsCurrentStep(isCurrent);
    }

    public void setIsCurrentStep(boolean isCurrent) {
        this.isCurrentStep = isCurrent;
        reInitVew();
    }

    public T getData() {
        return data;
    }

    /**
     * Casts data to SuperviseBaseBean for the watermark, so T must be such a bean and setData must
     * already have run.
     */
    protected void setPvvCurrent(PicVideoView pvv) {
        pvv.setEditMode(isCurrentStep);
        pvv.setLongClickable(!isCurrentStep);
        String title = ((SuperviseBaseBean) data).vehicle_no + stepName;
        pvv.setWaterTitle(title);
    }

    /**
     * Called on every change of the active flag to redraw the view for the current data.
     */
    public abstract void reInitVew();


    /**
     * Gate for saveStep; returning false cancels the save with no further action here.
     */
    public abstract boolean checkSave();

    /**
     * An empty confirmation message skips the dialog and saves at once; otherwise only the right
     * button saves, and the left one just dismisses. mContext must be a BaseActivity.
     */
    public void saveStep() {
        if (checkSave()) {
            String content = getContent();
            if (TextUtils.isEmpty(content)) {
                doSave();
            } else {
                CommonDialog dialog = new CommonDialog();
                dialog.setContentLayoutId(R.layout.dialog_save_step, new Function<View, Boolean>() {
                    @Override
                    public Boolean apply(View view) {
                        ((TextView) view.findViewById(R.id.tv_content)).setText(Html.fromHtml(content));
                        return null;
                    }
                });
                dialog.setCancelable(false);
                dialog.setOutSideCancelable(false);
                dialog.setTitle("提示");
                dialog.setRightClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doSave();
                    }
                });
                dialog.setLeftClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The dialog is shown through the activity's fragment manager, which is why the
                // host must be a BaseActivity.
                dialog.show(((BaseActivity) mContext).getSupportFragmentManager());
            }
        }
    }

    /**
     * Steps 1 and 5 ask for plain confirmation unless the bean is container cargo of the matching
     * direction, in which case a red tonnage warning is added. Steps 2 and 6 do the reverse, and
     * step 3 always warns. Any other step returns an empty string, so saveStep saves without
     * asking.
     */
    private String getContent() {
        switch (step) {
            case "1":
                if (data instanceof ExWarehousingBean && ((ExWarehousingBean) data).is_container) {
                    return "请确认录入的是<font color='#e34d59'> 吨数、吨数、吨数</font>!<br><br>是否确认保存？";
                }
                return "是否确认保存？";
            case "2":
                if (data instanceof ExWarehousingBean && ((ExWarehousingBean) data).is_container) {
                    return "是否确认完成装货？";
                }
                return "请确认录入的是<font color='#e34d59'> 吨数、吨数、吨数</font>!<br><br>是否确认完成装货？";
            case "3":
                return "请确认录入的是<font color='#e34d59'> 吨数、吨数、吨数</font>!<br><br>是否确认完成装货？";
            case "5":
                if (data instanceof WarehousingBean && ((WarehousingBean) data).is_container) {
                    return "请确认录入的是<font color='#e34d59'> 吨数、吨数、吨数</font>!<br><br>是否确认保存？";
                }
                return "是否确认保存？";
            case "6":
                if (data instanceof WarehousingBean && ((WarehousingBean) data).is_container) {
                    return "是否确认完成卸货？";
                }
                return "请确认录入的是<font color='#e34d59'> 吨数、吨数、吨数</font>!<br><br>是否确认完成卸货？";
            default:
                return "";
        }
    }

    /**
     * Both JSON handlers are built, but only the one matching data's class is passed, so the
     * response is parsed into the same bean type that was sent. The stream is bound to the
     * activity's DESTROY event, so it ends once the activity is destroyed.
     */
    private void doSave() {
        String url;
        if (data instanceof ExWarehousingBean)
            url = ApiUrl.Supervise_Out_Save;
        else
            url = ApiUrl.Supervise_In_Save;

        ((BaseActivity) mContext).showLoadingView();
        JsonHandler<ObjectResponse<WarehousingBean>> handler = new JsonHandler<ObjectResponse<WarehousingBean>>(new TypeToken<ObjectResponse<WarehousingBean>>() {
        });
        JsonHandler<ObjectResponse<ExWarehousingBean>> handlerEx = new JsonHandler<ObjectResponse<ExWarehousingBean>>(new TypeToken<ObjectResponse<ExWarehousingBean>>() {
        });

        HttpApisImpl.getInstance().doPostRequest(url, data, data instanceof ExWarehousingBean ? handlerEx : handler).compose(((BaseActivity) mContext).<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object result) {
                        ((BaseActivity) mContext).dismissLoadingView();
                        int dbversion;
                        if (!((ObjectResponse) result).isSuccess()) {
                            // A failed save keeps the entered bean and reports version 0.
                            dbversion = 0;
                        } else if (data instanceof ExWarehousingBean) {
                            // data is replaced by the response body of a successful save, and a
                            // null dbversion is reported as 0.
                            data = (T) ((ObjectResponse<ExWarehousingBean>) result).data;
                            dbversion = ((ExWarehousingBean) data).dbversion == null ? 0 : ((ExWarehousingBean) data).dbversion;
                        } else {
                            data = (T) ((ObjectResponse<WarehousingBean>) result).data;
                            dbversion = ((WarehousingBean) data).dbversion == null ? 0 : ((WarehousingBean) data).dbversion;
                        }

                        // The listener gets the success flag together with the version worked out
                        // above.
                        if (((ObjectResponse) result).isSuccess()) {
                            onStepFinishedListener.onStepResult(true, dbversion);
                        } else {
                            onStepFinishedListener.onStepResult(false, dbversion);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseActivity) mContext).dismissLoadingView();
                        // A network or parsing error is reported like a failed response: failure
                        // with version 0.
                        onStepFinishedListener.onStepResult(false, 0);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Unlike doSave, this neither replaces data nor calls the listener. Only isSuccess is read
     * from the response, and the snackbar text depends on isChange: replace wording when true,
     * save wording when false.
     */
    protected void changePic(SuperviseBaseBean bean, boolean isChange) {
        String url;
        if (bean instanceof ExWarehousingBean)
            url = ApiUrl.Supervise_Out_Change_Pic;
        else
            url = ApiUrl.Supervise_In_Change_Pic;
        ((BaseActivity) mContext).showLoadingView();
        JsonHandler<ObjectResponse<T>> handler = new JsonHandler<ObjectResponse<T>>(new TypeToken<ObjectResponse<T>>() {
        });

        HttpApisImpl.getInstance().doPostRequest(url, bean, handler).compose(((BaseActivity) mContext).<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object result) {
                        ((BaseActivity) mContext).dismissLoadingView();
                        if (((ObjectResponse) result).isSuccess()) {
                            ((BaseActivity) mContext).showTopSnackBar(isChange
                                    ? "替换成功！"
                                    : "保存成功！");
                        } else {
                            ((BaseActivity) mContext).showTopSnackBar(isChange
                                    ? "替换失败！"
                                    : "保存失败！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseActivity) mContext).dismissLoadingView();
                        ((BaseActivity) mContext).showTopSnackBar(isChange
                                ? "替换失败！"
                                : "保存失败！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void setOnStepFinishedListener(OnStepFinishedListener onStepFinishedListener) {
        this.onStepFinishedListener = onStepFinishedListener;
    }


    /**
     * dbVersion is the saved bean's dbversion on success, and 0 on failure or when the response
     * has none.
     */
    public interface OnStepFinishedListener {
        void onStepResult(boolean isSuccess, int dbVersion);
    }

    /**
     * Subclasses report whether there is unsaved input.
     */
    public abstract boolean checkHasChange();

}
