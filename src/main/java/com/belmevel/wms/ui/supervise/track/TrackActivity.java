/*
 * Shows a vehicle's recorded track on a Baidu map for the supervision record passed in the intent,
 * and can turn the map into a JPEG. initViews reads the type extra, initData derives the time
 * range from the record, and getTrack sends the record's monitor id to TrackPresenter, which
 * answers through getTrackResult. There the JSON positions are parsed, and addTrackToMap converts
 * and draws them, recentres the map after 500 ms and, when uploadTrack was set by the request,
 * snapshots the map a second later, writes the file, uploads it and saves the uploaded file info
 * against the record. The snapshot button writes the same kind of composite image, posts its path
 * on EventBus and closes the screen. startTime, endTime and uploadTrack are state shared by the
 * dialog, getTrack and addTrackToMap.
 */
package com.belmevel.wms.ui.supervise.track;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.arch.core.util.Function;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.belmevel.lib.base.data.eventbus.EventBusMsg;
import com.belmevel.lib.base.utils.DateUtil;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;
import com.belmevel.wms.data.FileInfoBean;
import com.belmevel.wms.data.TrackBean;
import com.belmevel.wms.data.TrackPositionBean;
import com.belmevel.wms.data.base.ObjectResponse;
import com.belmevel.wms.data.supersive.ExWarehousingBean;
import com.belmevel.wms.data.supersive.SuperviseBaseBean;
import com.belmevel.wms.data.supersive.SuperviseBean;
import com.belmevel.wms.data.supersive.WarehousingBean;
import com.belmevel.wms.network.api.ApiUrl;
import com.belmevel.wms.network.api.HttpApisImpl;
import com.belmevel.wms.network.json.JsonHandler;
import com.belmevel.wms.tools.CommonUtils;
import com.belmevel.wms.tools.GlobalConstant;
import com.belmevel.wms.ui.widget.DateTimeTextView;
import com.belmevel.wms.ui.widget.DispatchView;
import com.belmevel.wms.ui.widget.dialog.CommonDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TrackActivity extends BaseActivity<TrackPresenter> implements TrackContract.View {
    private static final String TAG = TrackActivity.class.getSimpleName();

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.tv_car)
    TextView tv_car;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.dispatchView)
    DispatchView dispatchView;
    @BindView(R.id.screenShotView)
    View screenShotView;
    @BindView(R.id.img_car_check)
    ImageView img_car_check;

    private BaiduMap mBaiduMap;
    /**
     * Runs the delayed recentre and snapshot tasks. It is created along with the activity, so it
     * runs them on the looper of the thread that built the activity.
     */
    private final Handler handler = new Handler();
    /**
     * 0 is the plain track view. Any other value turns on image mode, which shows the snapshot
     * button and runs the default range up to the current time. initData reads the value that
     * initViews stores here, so the mode is right only when initViews runs first.
     */
    private int type = 0;

    private String directory;
    /**
     * The time range shown in tv_time and prefilled in the dialog. The dialog overwrites both, and
     * they are sent to the server only when getTrack is called with save set.
     */
    private String startTime = "", endTime = "";

    /**
     * Set by each getTrack call and read when the answer reaches addTrackToMap, so only a result
     * requested from the dialog triggers the snapshot and upload.
     */
    private boolean uploadTrack = false;//是否上传轨迹图片

    /**
     * Read from the bean extra in initData. Its concrete class decides where getTrack and
     * saveTrack take their ids from.
     */
    SuperviseBaseBean superviseBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track;
    }

    @Override
    protected void initViews() {
        setPaddingStatusBarView(toolbar);
        type = getIntent().getIntExtra("type", 0);
        // Type 0 hides the snapshot button; any other type shows it along with the image title.
        if (type == 0) {
            setTitle(getString(R.string.activity_title_track));
            findViewById(R.id.btn_track_snapshot).setVisibility(View.GONE);
        } else {
            setTitle(getString(R.string.activity_title_track_image));
            findViewById(R.id.btn_track_snapshot).setVisibility(View.VISIBLE);
        }

        topSnackBarContainer = findViewById(R.id.content);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Hides the map view's second child when that child is an ImageView; anything else at that
        // index stays visible.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView)) {
            child.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The bean extra must be present: without it superviseBean is null and the getFormatTime
        // calls below throw.
        superviseBean = (SuperviseBaseBean) getIntent().getSerializableExtra("bean");
        // Type 0 shows the stored start and end; other types run from the stored start to now,
        // formatted as yyyy-MM-dd HH:mm:ss.
        if (type == 0) {
            startTime = superviseBean.getFormatTime(superviseBean.track_start_time);
            endTime = superviseBean.getFormatTime(superviseBean.track_end_time);
        } else {
            startTime = superviseBean.getFormatTime(superviseBean.track_start_time);
            endTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }

        dispatchView.setSendAddress(superviseBean.out_warehouse_name, superviseBean.out_warehouse_address)
                .setReceiveAddress(superviseBean.in_warehouse_name, superviseBean.in_warehouse_address);

        tv_car.setText(superviseBean.vehicle_no);
        tv_time.setText(startTime + " ~ " + endTime);


        // Snapshot JPEGs go into a BelmeVelWMS folder under the public DCIM directory. The mkdirs
        // result is not checked.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/BelmeVelWMS");
        directory = dir.getAbsolutePath();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The first load passes save as false, so no times are sent and the result is only drawn,
        // never uploaded.
        getTrack(false);
    }

    @Override
    protected void setListener() {
    }

    @OnClick({R.id.btn_track, R.id.btn_track_snapshot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_track://轨迹查询
                showSelectDateTimeDialog();
                break;
            case R.id.btn_track_snapshot://截图
                // The overlay view is copied from its drawing cache right away, while the map
                // itself is captured one second later through the SDK's asynchronous snapshot.
                showLoadingView();
                screenShotView.setDrawingCacheEnabled(true);
                screenShotView.buildDrawingCache();
                final Bitmap screenShotBitmap = Bitmap.createBitmap(screenShotView.getDrawingCache());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect(0, 0, mMapView.getWidth(), mMapView.getHeight());
                        // snapshotScope covers the whole map view and delivers the bitmap to the
                        // callback; writing the file depends on that callback running.
                        mBaiduMap.snapshotScope(rect, new BaiduMap.SnapshotReadyCallback() {
                            @Override
                            public void onSnapshotReady(Bitmap snapshot) {
                                // Files are named <directory>/<epoch milliseconds>.jpg.
                                String fileName = directory + File.separator + System.currentTimeMillis() + ".jpg";
                                // Merges the map snapshot with the overlay copy into one bitmap,
                                // which is then written at JPEG quality 100.
                                Bitmap composeBitmap = CommonUtils.composeCodeBitmap(snapshot, screenShotBitmap, true);
                                try {
                                    FileOutputStream out = new FileOutputStream(fileName);
                                    composeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.flush();
                                    out.close();

                                    // All three bitmaps are recycled once the file is written, so
                                    // a later click has to build a new overlay copy.
                                    snapshot.recycle();
                                    screenShotBitmap.recycle();
                                    composeBitmap.recycle();

                                    // Posts the saved path under message code 10009, then closes
                                    // the screen. On an exception the loading view is hidden, a
                                    // toast is shown and the screen stays open.
                                    EventBus.getDefault().post(new EventBusMsg(GlobalConstant.SUPERVISE_GET_TRACK_PIC, fileName));
                                    dismissLoadingView();
                                    TrackActivity.this.finish();
                                } catch (Exception e) {
                                    dismissLoadingView();
                                    showToast("\u751f\u6210\u8f68\u8ff9\u5931\u8d25");//生成轨迹失败
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }, 1000);

                break;
        }
    }

    @Override
    public void getTrackResult(TrackBean track, boolean success) {
        // The map is redrawn only when success is true and track is non-null. Otherwise a
        // snackbar is shown and the map is left as it was.
        if (success && track != null) {
            // The vehicle check icon is set from track before its content is parsed.
            setCarCheckData(track);
            String content = track.content;
            // content is a JSON array of TrackPositionBean. A null content gives a null list, and
            // malformed JSON throws from fromJson, which nothing here catches.
            Gson gson = new GsonBuilder().create();
            List<TrackPositionBean> tracks = gson.fromJson(content, new TypeToken<List<TrackPositionBean>>() {
            }.getType());

            // Clearing first removes the previous query's markers and line, so an empty or null
            // position list leaves the map blank.
            mBaiduMap.clear();
            if (tracks != null && tracks.size() > 0) {
                addTrackToMap(tracks);
            }
        } else {
            showTopSnackBar("\u6ca1\u6709\u83b7\u53d6\u5230\u8f66\u8f86\u8f68\u8ff9\uff01");//没有获取到车辆轨迹
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new TrackPresenter();
    }

    @Override
    protected void onPause() {
        // The MapView is paused, resumed and destroyed along with the activity, each time before
        // the superclass call.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    //上传轨迹图片
    private void uploadTrackImage(String filePath) {
        // Uploads the JPEG under a fresh millisecond file name, which can differ from the local
        // one. A success response hands its FileInfoBean to saveTrack, a failed one shows the
        // upload failure snackbar, and onError only hides the loading view. This local handler
        // shadows the Handler field.
        JsonHandler handler = new JsonHandler<ObjectResponse<FileInfoBean>>(new TypeToken<ObjectResponse<FileInfoBean>>() {
        });
        HttpApisImpl.getInstance().doUploadRequest(System.currentTimeMillis() + ".jpg", filePath, handler)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        dismissLoadingView();
                        ObjectResponse<FileInfoBean> response = (ObjectResponse<FileInfoBean>) o;
                        if (response.success) {
                            FileInfoBean fileInfoBean = response.data;
                            // saveTrack runs before the success snackbar is shown; its own
                            // snackbar appears once its request answers.
                            saveTrack(fileInfoBean);
                            showTopSnackBar("\u4e0a\u4f20\u6210\u529f");//上传成功
                        } else {
                            showTopSnackBar("\u4e0a\u4f20\u5931\u8d25");//上传失败
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //保存轨迹图
    private void saveTrack(final FileInfoBean fileInfoBean) {

        // Stores the uploaded file against the warehousing record. A SuperviseBean uses its
        // monitorInVo and a WarehousingBean is used directly. Any other type, or a null
        // monitorInVo, returns at the null check without sending a request.
        Map<String, Object> params = new HashMap<>();

        WarehousingBean bean = null;
        if (superviseBean instanceof SuperviseBean) {
            bean = ((SuperviseBean) superviseBean).monitorInVo;
        } else if (superviseBean instanceof WarehousingBean) {
            bean = (WarehousingBean) superviseBean;
        }

        if (bean == null) return;

        params.put("id", bean.id);
        params.put("type", bean.type);
        // The file info object itself goes into the params under ten_fileVo, beside the record's
        // id and type.
        params.put("ten_fileVo", fileInfoBean);//轨迹图片

        JsonHandler handler = new JsonHandler<ObjectResponse>(new TypeToken<ObjectResponse>() {
        });
        // Like the upload, this request hides the loading view on any response or error.
        HttpApisImpl.getInstance().doPostRequest(ApiUrl.Track_Save, params, handler)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        dismissLoadingView();
                        ObjectResponse response = (ObjectResponse) o;
                        if (response.success) {
                            // Both snackbars depend on fileInfoBean being non-null. When the
                            // upload response had no data, the request still runs but nothing is
                            // shown.
                            if (fileInfoBean != null)
                                showTopSnackBar("\u4fdd\u5b58\u8f68\u8ff9\u6210\u529f");//保存轨迹成功
                        } else {
                            if (fileInfoBean != null)
                                showTopSnackBar("\u4fdd\u5b58\u8f68\u8ff9\u5931\u8d25");//保存轨迹失败
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Remembers save for addTrackToMap, refreshes the label from the current range and asks the
     * presenter for the track. The id is monitor_id from the first matching instanceof branch; for
     * a SuperviseBean it comes from its monitorOutVo. A bean of none of the three types sends no
     * id. The range is added only when save is true, so the first load sends the id alone.
     */
    private void getTrack(boolean save) {
        this.uploadTrack = save;
        tv_time.setText(startTime + " ~ " + endTime);

        Map<String, Object> params = new HashMap<>();
        if (superviseBean instanceof ExWarehousingBean) {
            params.put("id", ((ExWarehousingBean) superviseBean).monitor_id);//监管Id
        } else if (superviseBean instanceof WarehousingBean) {
            params.put("id", ((WarehousingBean) superviseBean).monitor_id);//监管Id
        } else if (superviseBean instanceof SuperviseBean) {
            params.put("id", ((SuperviseBean) superviseBean).monitorOutVo.monitor_id);//监管Id
        }
        if (save) {
            params.put("track_start_time", startTime);
            params.put("track_end_time", endTime);
        }
        mPresenter.getTrack(params);
    }

    /**
     * Opens a dialog prefilled with the current range. Confirming reads both fields back into
     * startTime and endTime before checking them, so a rejected range is what the dialog shows
     * next time. An end earlier than the start only shows a toast and keeps the dialog open. Equal
     * times pass, and a valid range dismisses the dialog and requests the track with save set.
     */
    private void showSelectDateTimeDialog() {
        final CommonDialog commonDialog = new CommonDialog();
        commonDialog.setTitle("\u8bf7\u786e\u8ba4\u8f68\u8ff9\u65f6\u95f4");//请确认轨迹时间
        commonDialog.setContentLayoutId(R.layout.dialog_datetime_range, new Function<View, Boolean>() {
            @Override
            public Boolean apply(View view) {
                DateTimeTextView startDateTimeTextView = view.findViewById(R.id.tv_start_date);
                DateTimeTextView endTimeTextView = view.findViewById(R.id.tv_end_date);

                startDateTimeTextView.setDateTime(startTime);
                endTimeTextView.setDateTime(endTime);

                return true;
            }
        });
        commonDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = commonDialog.getView();
                DateTimeTextView startDateTimeTextView = view.findViewById(R.id.tv_start_date);
                DateTimeTextView endTimeTextView = view.findViewById(R.id.tv_end_date);

                startTime = startDateTimeTextView.getText().toString();
                endTime = endTimeTextView.getText().toString();
                if (endTimeTextView.getTimeMillisecond() < startDateTimeTextView.getTimeMillisecond()) {
                    showToast("\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e\u5f00\u59cb\u65f6\u95f4");//结束时间不能小于开始时间
                    return;
                }
                commonDialog.dismiss();
                getTrack(true);
            }
        });
        commonDialog.show(getSupportFragmentManager());
    }

    /**
     * Expects at least one position, because points.get(0) is read without a check; getTrackResult
     * makes sure of that. Each point is converted to Baidu coordinates, and the converted list is
     * kept in latLngList.
     */
    private void addTrackToMap(List<TrackPositionBean> tracks) {
        List<LatLng> points = new ArrayList<LatLng>();
        for (TrackPositionBean trackBean : tracks) {
            points.add(changeToBaidu(new LatLng(trackBean.getLat(), trackBean.getLon())));
        }
        latLngList = points;

        //添加起点覆盖物
        OverlayOptions option = new MarkerOptions()
                .flat(true)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_location_start))
                .position(points.get(0));
        mBaiduMap.addOverlay(option);

        // A single position gets only the start marker. Two or more also get the end marker and a
        // semi-transparent red polyline of width 8 through all points.
        if (tracks.size() > 1) {
            //添加终点覆盖物
            option = new MarkerOptions()
                    .flat(true)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_location_stop))
                    .position(points.get(points.size() - 1));
            mBaiduMap.addOverlay(option);

            //添加轨迹
            OverlayOptions ooPolyline = new PolylineOptions().width(8)
                    .color(0xAAFF0000).points(points);
            mBaiduMap.addOverlay(ooPolyline);
        }
        // Recentring runs 500 ms later on the handler, using these converted points rather than
        // the field.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setMapCenter(points);
            }
        }, 500);


        if (uploadTrack) {//上传轨迹图
            screenShotView.setDrawingCacheEnabled(true);
            screenShotView.buildDrawingCache();
            final Bitmap screenShotBitmap = Bitmap.createBitmap(screenShotView.getDrawingCache());
            // The upload snapshot is scheduled 1000 ms out, after the 500 ms recentre, and its
            // file is named the same way as the manual snapshot's.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect(0, 0, mMapView.getWidth(), mMapView.getHeight());
                    mBaiduMap.snapshotScope(rect, new BaiduMap.SnapshotReadyCallback() {
                        @Override
                        public void onSnapshotReady(Bitmap snapshot) {
                            String fileName = directory + File.separator + System.currentTimeMillis() + ".jpg";
                            Bitmap composeBitmap = CommonUtils.composeCodeBitmap(snapshot, screenShotBitmap, true);
                            try {
                                FileOutputStream out = new FileOutputStream(fileName);
                                composeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                out.close();

                                // The file is closed before the upload starts. An exception shows
                                // the upload's failure message.
                                uploadTrackImage(fileName);

                                // The bitmaps are recycled only after the file is closed and the
                                // upload has been started with its path.
                                snapshot.recycle();
                                screenShotBitmap.recycle();
                                composeBitmap.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissLoadingView();
                                showTopSnackBar("\u4e0a\u4f20\u5931\u8d25");//上传失败
                            }
                        }
                    });
                }
            }, 1000);
        }
    }


    /**
     * The last set of drawn points, assigned in addTrackToMap; setMapCenter's parameter of the
     * same name shadows it.
     */
    List<LatLng> latLngList;

    /**
     * Does nothing for a null or empty list. Otherwise it builds the bounding box of the points
     * and asks the map for the zoom that fits that box into the current view size. It then
     * animates to the box's centre at that zoom plus two: if getZoomToBound returns 14, the map
     * ends at 16.
     */
    private void setMapCenter(List<LatLng> latLngList) {
        if (latLngList != null && latLngList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : latLngList) {
                builder.include(latLng);
            }
            LatLngBounds bounds = builder.build();
            double width = DistanceUtil.getDistance(bounds.southwest, new LatLng(bounds.southwest.latitude, bounds.northeast.longitude));
            double height = DistanceUtil.getDistance(bounds.northeast, new LatLng(bounds.northeast.latitude, bounds.southwest.longitude));


            int mapViewWidth = mMapView.getWidth();// 根据地图View Instance 宽度
            int mapViewHeight = mMapView.getHeight(); // 根据地图View Instance 高度

            // The box is passed as E6 coordinates cast to int, in the order west, north, east,
            // south, together with the view's pixel size.
            float mapZoom = mBaiduMap.getZoomToBound((int) bounds.southwest.longitudeE6, (int) bounds.northeast.latitudeE6, (int) bounds.northeast.longitudeE6, (int) bounds.southwest.latitudeE6, mapViewWidth, mapViewHeight);
            Log.e(TAG, "setMapCenter->zoom=" + mapZoom + " ,width=" + mapViewWidth + " ,height=" + mapViewHeight);
            MapStatus mapStatus = new MapStatus.Builder().target(bounds.getCenter()).zoom(mapZoom + 2).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    /**
     * Converts one point from the COMMON coordinate type to Baidu map coordinates, with a new
     * converter for each point.
     */
    public LatLng changeToBaidu(LatLng source) {
        //将源坐标转化为百度坐标
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(source);
        return converter.convert();
    }


    private float getZoomLevel(List<LatLng> latLngs) {

        double maxLatitude = latLngs.get(0).latitude;
        double minLatitude = latLngs.get(0).latitude;
        double maxLongitude = latLngs.get(0).longitude;
        double minLongitude = latLngs.get(0).longitude;

        for (LatLng latLng : latLngs) {
            if (maxLatitude <= latLng.latitude) {
                maxLatitude = latLng.latitude;
            }
            if (minLatitude >= latLng.latitude) {
                minLatitude = latLng.latitude;
            }
            if (maxLongitude <= latLng.longitude) {
                maxLongitude = latLng.longitude;
            }
            if (minLongitude >= latLng.longitude) {
                minLongitude = latLng.longitude;
            }
        }

        double distance = DistanceUtil.getDistance(new LatLng(maxLatitude, maxLongitude), new LatLng(minLatitude, minLongitude));

        int[] mapScaleRuleArray = {10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
        Log.i("info", "maxLatitude==" + maxLatitude + ";minLatitude==" + minLatitude + ";maxLongitude==" + maxLongitude + ";minLongitude==" + minLongitude);
        Log.i("info", "distance==" + distance);
        for (int i = 0, zoomLevel = 18; i < 18; i++, zoomLevel--) {
            if ((mapScaleRuleArray[i] - distance) > 0) {
                return zoomLevel + 3;
            }
        }
        return 0;
    }

    /**
     * 车辆位置核查情况
     */
    public void setCarCheckData(TrackBean data) {
        // A null flag counts as a failed check: null or false shows the red icon and true shows
        // the green one. The null test comes first, so the unboxing in the second test never meets
        // null.
        Boolean valid = data.getValidate_vehicle();
        if (valid == null || !data.getValidate_vehicle()) {
            img_car_check.setImageResource(R.mipmap.ic_check_red);
        } else {
            img_car_check.setImageResource(data.getValidate_vehicle() ?
                    R.mipmap.ic_check_green : R.mipmap.ic_check_red);
        }
    }

}
