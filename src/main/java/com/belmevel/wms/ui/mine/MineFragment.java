/*
 * Profile tab. It shows the current staff member's name, login name and avatar, and links to the
 * driver, container, car, carrier and direction lists, password change, an update check, sharing
 * of the app's download link, and logout. Network work goes through MinePresenter, and results
 * come back through the MineContract.View callbacks. Changing the avatar is a chain: get
 * permissions, take or pick a photo, call uploadFile, then uploadFileResult puts the returned url
 * on the held staffBean and calls saveStaff, and saveStaffResult redraws the image. The staffBean
 * field is the state these callbacks share.
 */
package com.belmevel.wms.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belmevel.lib.base.utils.ImageTool;
import com.belmevel.lib.base.utils.ShareUtil;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.base.BaseFragment;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.data.StaffBean;
import com.belmevel.wms.tools.ButtonUtils;
import com.belmevel.wms.tools.GlobalConstant;
import com.belmevel.wms.tools.UpdateUtil;
import com.belmevel.wms.tools.UserManager;
import com.belmevel.wms.tools.glide.GlideTool;
import com.belmevel.wms.ui.mine.car.list.CarListActivity;
import com.belmevel.wms.ui.mine.carrier.list.CarrierListActivity;
import com.belmevel.wms.ui.mine.container.list.ContainerListActivity;
import com.belmevel.wms.ui.mine.direction.DirectionListActivity;
import com.belmevel.wms.ui.mine.driver.list.DriverListActivity;
import com.belmevel.wms.ui.mine.person.PersonEditActivity;
import com.belmevel.wms.ui.mine.pwd.ChangePwdActivity;
import com.belmevel.wms.ui.widget.dialog.CommonDialog;
import com.belmevel.wms.ui.widget.dialog.StringListDialog;

import java.io.File;
import java.net.URLEncoder;

public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View {
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.img_set)
    ImageView img_set;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_check_update)
    TextView tv_check_update;
    @BindView(R.id.tv_share)
    TextView tv_share;

    /**
     * Built once in initViews from the host activity. Both photo paths use it to ask for storage
     * and camera permissions.
     */
    private RxPermissions rxPermissions;

    private String directory;//设置拍照或从相册选取照片目录

    /**
     * Holds the last record from getStaffResult or saveStaffResult. uploadFileResult changes its
     * avatar and sends it back, so an avatar upload can only be saved after the staff request has
     * succeeded.
     */
    StaffBean staffBean;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MinePresenter();
    }

    @Override
    protected void initViews() {
        topSnackBarContainer = view.findViewById(R.id.content);
        // The top padding equals the status bar height, so the app bar's content starts below the
        // status bar.
        appBarLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        rxPermissions = new RxPermissions(getActivity());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Starts the staff request; the answer arrives in getStaffResult.
        mPresenter.getStaff();

        // Photos go in a BelmeVelWMS folder under the public DCIM directory. It is created if
        // missing, before any photo is taken.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/BelmeVelWMS");
        directory = file.getAbsolutePath();
        if (!file.exists()) {
            file.mkdirs();
        }

        // The version shown is a literal inside this text. It must be edited by hand, because it
        // is not read from the installed package.
        tv_check_update.setText("版本更新（当前版本：V0.0.32）");

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 退出登录对话框
     */
    CommonDialog logoutDialog;

    /**
     * The generated binding wires each id listed here to onClick. A new case in the switch also
     * needs its id in this list.
     */
    @OnClick({
            R.id.btn_logout,
            R.id.tv_changePwd,
            R.id.tv_check_update,
            R.id.tv_share,
            R.id.tv_diver_manager,
            R.id.tv_container,
            R.id.img_avatar,
            R.id.img_set,
            R.id.tv_direction,
            R.id.tv_car_manager,
            R.id.tv_carrier_manager
    })
    public void onClick(android.view.View view) {
        // Ids that have no case fall through and do nothing.
        switch (view.getId()) {

            case R.id.btn_logout:
                showLogoutDialog();
                break;

            case R.id.img_avatar:
                // If ButtonUtils reports a repeat tap on this id within 300, the tap is dropped,
                // so only one picker dialog opens.
                if (ButtonUtils.isFastDoubleClick(R.id.img_avatar, 300)) {
                    return;
                }
                showPicDialog();
                break;

            case R.id.img_set:
                if (ButtonUtils.isFastDoubleClick(R.id.img_set, 300)) {
                    return;
                }
                startActivity(new Intent(mContext, PersonEditActivity.class));
                break;

            case R.id.tv_changePwd:
                startActivity(new Intent(mContext, ChangePwdActivity.class));
                break;

            case R.id.tv_check_update:

                // A checkStatus of 0 means up to date and -1 means the check failed. Any other
                // status shows no message here.
                UpdateUtil.checkUpdate(false, new UpdateUtil.OnUpdateListener() {
                    @Override
                    public void onUpdate(int checkStatus, boolean isForceUpdate, boolean isConfirm) {
                        if (checkStatus == 0) {
                            showTopSnackBar("当前已是最新版本");
                        } else if (checkStatus == -1) {
                            showTopSnackBar("检查更新失败");
                        }
                    }
                });
                break;

            case R.id.tv_share:
                try {
                    // The download URL is read from SharedPreferences under
                    // GlobalConstant.APK_URL.
                    String url = SPUtils.getInstance().getString(GlobalConstant.APK_URL);

                    // Only the last path segment is encoded. For example, "a/b/wms app.apk"
                    // becomes "a/b/wms+app.apk", because URLEncoder turns a space into '+'. A URL
                    // with no '/' makes substring(0, -1) throw.
                    int pos = url.lastIndexOf("/");
                    String fileName = URLEncoder.encode(url.substring(pos + 1),"utf-8");
                    url = url.substring(0,pos) + "/" + fileName ;

                    ShareUtil.shareText(mContext, "请点击链接下载监管APP：" + url, "监管App");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.tv_diver_manager:
                startActivity(new Intent(mContext, DriverListActivity.class));
                break;

            case R.id.tv_container:
                startActivity(new Intent(mContext, ContainerListActivity.class));
                break;

            case R.id.tv_car_manager:
                startActivity(new Intent(mContext, CarListActivity.class));
                break;

            case R.id.tv_carrier_manager:
                startActivity(new Intent(mContext, CarrierListActivity.class));
                break;

            case R.id.tv_direction:
                startActivity(new Intent(mContext, DirectionListActivity.class));
                break;
        }
    }

    /**
     * 展示退出对话框
     */
    private void showLogoutDialog() {
        // The dialog is built once and reused. Its confirm listener is set again on every show,
        // which replaces the previous one.
        if (logoutDialog == null){
            logoutDialog = new CommonDialog();
            logoutDialog.setContent("是否退出登录？");
        }
        logoutDialog.setRightClickListener((v) -> {
            //退出登录
            mPresenter.logout();
            logoutDialog.dismiss();
        });
        logoutDialog.show(getActivity().getSupportFragmentManager());
    }

    /**
     * 选取头像
     */
    private void showPicDialog() {
        // The options come from R.array.photo_source. Only the exact text "拍照" opens the camera;
        // every other entry opens the album, so the array's text must match this string.
        StringListDialog stringListDialog = new StringListDialog(getResources().getStringArray(R.array.photo_source));
        stringListDialog.setOnItemSelectListener((view, data) -> {
            if (data.equals("拍照")) {
                takeAPhoto();
            } else {//相册
                selectPhoto();
            }
        });
        // This cast requires the fragment's context to be a BaseActivity.
        stringListDialog.show(((BaseActivity)mContext).getSupportFragmentManager());
    }

    /**
     * 选取图片
     */
    private void selectPhoto() {
        // These are the same three permissions as in takeAPhoto. RxPermissions emits true only
        // when all are granted; otherwise nothing happens.
        String[] permissionsNeeded = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        rxPermissions.request(permissionsNeeded).subscribe(granted -> {
            if (granted) {
                // Unique name from the current time, e.g. .../DCIM/BelmeVelWMS/1234567890123.jpg.
                String filePath = directory + File.separator + System.currentTimeMillis() + ".jpg";
                // The upload uses the fileName that the callback reports, not filePath itself, and
                // it runs only when the callback reports success.
                ImageTool.selectFromMatisseAlbum((Activity) mContext, filePath, true, (success, fileName) -> {
                    if (success) {
                        mPresenter.uploadFile(fileName);
                    }
                });
            }
        });
    }

    /**
     * 拍照
     */
    private void takeAPhoto() {
        String[] permissionsNeeded = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        rxPermissions.request(permissionsNeeded).subscribe(granted -> {
            if (granted) {
                // Builds the same kind of timestamped path as selectPhoto, inside the DCIM folder
                // set in initData.
                String filePath = directory + File.separator + System.currentTimeMillis() + ".jpg";
                ImageTool.takePhoto((Activity) mContext, filePath, true, (success, fileName) -> {
                    if (success) {
                        mPresenter.uploadFile(fileName);
                    }
                });
            }
        });
    }


    @Override
    public void getStaffResult(StaffBean staffBean, boolean state) {
        // On failure, the previous name, phone, avatar and staffBean all stay as they were.
        if (!state) {
            return;
        }

        this.staffBean = staffBean;
        // A null record is replaced by an empty StaffBean. The views then receive its empty
        // fields, and uploadFileResult still has a record to edit.
        if(this.staffBean==null){
          this.staffBean = new StaffBean();
        }
        tv_name.setText(this.staffBean.staff_name);
        tv_phone.setText(this.staffBean.user_login_name);
        GlideTool.loadRoundImage(this.staffBean.avatar, img_avatar, R.mipmap.ic_launcher, 4, Color.WHITE);
    }

    @Override
    public void saveStaffResult(StaffBean staffBean, boolean state) {
        if (state) {
            // The record returned by the save becomes the held one, so a later avatar change
            // starts from the server's version.
            this.staffBean = staffBean;
            showToast("上传头像成功！");
            GlideTool.loadRoundImage(staffBean.avatar, img_avatar, R.mipmap.ic_launcher, 4, Color.WHITE);
        } else {
            showToast("上传头像失败！");
        }
    }

    @Override
    public void uploadFileResult(FileInfoBean fileInfoBean, boolean state) {
        if (!state) {
            return;
        }
        // staffBean is null only if getStaff has not yet succeeded. In that case the uploaded file
        // is never attached to the staff record.
        if (null != staffBean) {
            // The whole record is re-saved with the new avatar url, and saveStaffResult reports
            // the outcome.
            staffBean.avatar = fileInfoBean.url;
            mPresenter.saveStaff(staffBean);
        } else {
            showToast("保存出错！");
        }
    }

    @Override
    public void logoutResult(boolean state) {
        if (state){
            showToast("退出成功！");
            // Local login state is cleared through UserManager only after the server confirms the
            // logout; on failure the user stays logged in.
            UserManager.getInstance().logout();
        }else {
            showToast("退出失败！");
        }
    }


}
