/*
 * Drives each PicVideoView slot end to end: a test opens the screen that holds the slot the way
 * the app does, taps the slot, picks a choice in the dialog, plays the camera or album screen,
 * then checks the file left in the DCIM folder, the record the stub server keeps and what the slot
 * shows afterwards. The setup method registers a back camera, grants the permissions, runs signIn
 * and fixes the geocoder answer before every test. The video tests shell out to ffmpeg and ffprobe
 * through run, so both tools must be on the path.
 */
package com.belmevel.wms.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.cb.watermarkcamera.activity.CameraActivity;
import cn.cb.watermarkcamera.activity.v2.Camera2Activity;
import cn.cb.watermarkcamera.widget.Watermark;

import com.belmevel.lib.base.utils.ImageTool;
import com.belmevel.lib.base.utils.WatermarkCameraTest;
import com.belmevel.wms.AppTestBase;
import com.belmevel.wms.R;
import com.belmevel.wms.data.supersive.ExWarehousingBean;
import com.belmevel.wms.service.LocationService;
import com.belmevel.wms.ui.mine.car.edit.CarEditActivity;
import com.belmevel.wms.ui.mine.car.list.CarListActivity;
import com.belmevel.wms.ui.mine.car.list.CarListView;
import com.belmevel.wms.ui.supervise.taskdetail.TaskDetailActivity;
import com.belmevel.wms.ui.widget.PicVideoView;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * The photo and video slots (PicVideoView) of the supervise steps and of the car screen, each job
 * from the screen that holds the slot, against the stub server.
 */
@Config(shadows = {WatermarkCameraTest.SensorCamera.class, AppTestBase.Place.class})
public class SlotMediaTest extends AppTestBase {
    /** The geocoder's answer for every position: the watermark's widest line. */
    private static final String PLACE = "河南省郑州市金水区花园路与农业路交叉口东北角国际商务中心A座一层东门外临时停车场北侧第三排第十二号车位";

    private final Application app = RuntimeEnvironment.getApplication();
    // The folder the camera screens write photos and remuxed videos into; only() expects exactly
    // one matching file here per test.
    private final File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/BelmeVelWMS");

    @Before
    public void cameraAndPermissions() {
        // Robolectric's camera shadow lists no cameras until one is added, so id 0 is registered
        // as a back camera with a 90 degree sensor orientation for the camera screens to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        grantCameraAndStorage();
        // Audio is needed to record video, and fine location for LocationService, whose address
        // and coordinates go into the photo watermark.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        signIn();
        // Every fix now geocodes to PLACE; being the widest line, it sets the watermark's width,
        // which the first test compares.
        Place.address = PLACE;
    }

    @Test
    public void watermarkedPhotoGoesIntoAStepSlot() throws Exception {
        // Record 611 opened with status "0"; the step it shows holds slots 1 and 4 used below.
        TaskDetailActivity host = openStep(611, "0");
        // Runs the service the app started, from its own intent, so it exists and listens for the
        // simulated fix.
        Robolectric.buildService(LocationService.class, shadowOf(app).getNextStartedService()).create();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.7466);
        fix.setLongitude(113.6253);
        fix.setTime(System.currentTimeMillis());
        // A nonzero elapsed-realtime stamp and an accuracy make the fix a complete one, as a real
        // provider reports it.
        fix.setElapsedRealtimeNanos(1);
        fix.setAccuracy(5);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // The address arrives through the geocoder asynchronously; only once it equals PLACE can
        // the expected watermark text match what the app drew.
        waitFor(() -> PLACE.equals(LocationService.address));
        PicVideoView slot = host.findViewById(R.id.pvv_pl_1);

        tap(slot.img_pic);
        choose(host, "拍照");
        // The camera intent carries the request code (1 for a photo, 2 for a video in the next
        // test), the output folder and the watermark as encoded image bytes.
        Intent intent = nextStarted(host, CameraActivity.class);
        assertEquals(1, intent.getIntExtra("requestCode", 0));
        assertEquals(dcim.getPath(), intent.getStringExtra("outPath"));
        byte[] mark = intent.getByteArrayExtra("bitmap");
        // Rebuilds the watermark from the same layout; only width and height are compared, so the
        // fixed time line matters only if it changed the size, and the address line decides the
        // width.
        Bitmap expected = water("豫B6N902空车过磅", "地址:" + PLACE,
                String.format("经纬度:%s°N,%s°E", LocationService.lat, LocationService.lng));
        Bitmap sent = BitmapFactory.decodeByteArray(mark, 0, mark.length);
        assertEquals(expected.getWidth(), sent.getWidth());
        assertEquals(expected.getHeight(), sent.getHeight());
        // iv_record takes the shot and camera_btn_confirm accepts it, which writes the photo and
        // hands it back to the slot.
        Activity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        tap(camera.findViewById(cn.cb.watermarkcamera.R.id.iv_record));
        tap(camera.findViewById(cn.cb.watermarkcamera.R.id.camera_btn_confirm));

        // The photo name is IMG_ plus eight digits, an underscore and six digits; exactly one such
        // file must exist.
        File photo = only(dcim, "IMG_\\d{8}_\\d{6}\\.jpg");
        // The last broadcast must ask the media scanner to index that photo file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(photo), scan.getData());
        JsonObject stored = uploaded(slot);
        assertEquals(photo.length(), stored.get("file_size").getAsLong());
        assertEquals(photo.getPath(), slot.getImgPath());
        JsonObject out = stored(611);
        // The step record is saved after the upload, so the test waits for one_fileVo before
        // reading one_file, which must hold the uploaded file's id.
        waitFor(() -> out.has("one_fileVo"));
        assertEquals(stored.get("id"), out.get("one_file"));
    }

    @Test
    public void recordedVideoIsRemuxedAndUploaded() throws Exception {
        TaskDetailActivity host = openStep(611, "0");
        PicVideoView slot = host.findViewById(R.id.pvv_pl_4);

        tap(slot.img_pic);
        choose(host, "拍摄");
        Intent intent = nextStarted(host, CameraActivity.class);
        assertEquals(2, intent.getIntExtra("requestCode", 0));
        // ffmpeg writes a real MPEG-4 clip with MP2 sound into the folder the camera was given.
        File recording = video(new File(intent.getStringExtra("outPath"), "VID_20240612_100000.mp4"));
        // The camera's answer when the recording is confirmed (Robolectric's codecs write no real MP4).
        CameraActivity.callBack.invoke(true, recording.getPath(), 3);

        JsonObject stored = uploaded(slot);
        // The recording is replaced by one file named with thirteen digits and -h264.mp4 in the
        // DCIM folder.
        File remuxed = only(dcim, "\\d{13}-h264\\.mp4");
        assertFalse(recording.exists());
        // ffprobe lists the streams in order: the video keeps its mpeg4 codec while the MP2 sound
        // comes out as AAC, and the raw recording is gone.
        assertEquals("mpeg4\naac", probe(remuxed));
        assertEquals(remuxed.length(), stored.get("file_size").getAsLong());
        assertEquals(remuxed.getPath(), slot.getImgPath());
        // A slot holding a video shows its play icon.
        assertEquals(View.VISIBLE, slot.img_play.getVisibility());
        JsonObject out = stored(611);
        waitFor(() -> out.has("four_fileVo"));
        assertEquals(stored.get("id"), out.get("four_file"));
    }

    @Test
    public void videoPickedInTheCameraStaysInTheAlbum() throws Exception {
        TaskDetailActivity host = openStep(611, "0");
        PicVideoView slot = host.findViewById(R.id.pvv_pl_4);
        tap(slot.img_pic);
        choose(host, "拍摄");
        Activity camera = started(host, CameraActivity.class);
        // camera_btn_pick makes the camera screen start a picker; the test answers that request
        // with the clip's file URI.
        tap(camera.findViewById(cn.cb.watermarkcamera.R.id.camera_btn_pick));
        File picked = video(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/VID_20240601_080000.mp4"));
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));

        uploaded(slot);
        // Unlike a recording, a video picked from the album is uploaded but not deleted.
        assertTrue(picked.exists());
    }

    @Test
    public void failedReplaceByLongPressIsReportedAsFailed() throws Exception {
        // Record 612 opened with status "1", where slot 1 is replaced by a long press and a
        // confirm.
        TaskDetailActivity host = openStep(612, "1");
        PicVideoView slot = host.findViewById(R.id.pvv_pl_1);
        // Holds the long-click listener's result flag and bean, so the wait below can see when it
        // was called.
        Object[] told = new Object[2];
        slot.setLongClickUploadListener((view, ok, bean) -> {
            told[0] = ok;
            told[1] = bean;
        });
        // Changing the stub's upload secret key makes the upload fail.
        stub.table("upload_key").get(0).addProperty("secret_key", "revoked");

        idle(350);
        slot.img_pic.performLongClick();
        // The long press first asks for confirmation; only then does the photo or video chooser
        // appear.
        confirm(host);
        choose(host, "拍照");
        Activity camera = started(host, CameraActivity.class);
        tap(camera.findViewById(cn.cb.watermarkcamera.R.id.iv_record));
        tap(camera.findViewById(cn.cb.watermarkcamera.R.id.camera_btn_confirm));

        waitFor(() -> told[0] != null);
        // A failed upload reports false with a null bean and shows the 上传失败 toast.
        assertEquals(false, told[0]);
        assertNull(told[1]);
        assertEquals("上传失败", lastToast());
    }

    @Test
    public void idPhotoGoesIntoACropSlot() {
        CarEditActivity host = addCar();
        PicVideoView slot = host.findViewById(R.id.pvv_license_front);

        tap(slot.img_pic);
        choose(host, "拍照");
        // The licence slot on the car screen uses Camera2Activity rather than CameraActivity.
        Activity camera = started(host, Camera2Activity.class);
        tap(camera.findViewById(cn.cb.watermarkcamera.R.id.iv_record));
        tap(camera.findViewById(cn.cb.watermarkcamera.R.id.camera_btn_confirm));

        File photo = only(dcim, "IMG_\\d{8}_\\d{6}\\.jpg");
        JsonObject stored = uploaded(slot);
        assertEquals(photo.length(), stored.get("file_size").getAsLong());
        assertEquals(photo.getPath(), slot.getImgPath());
        // The slot's file info must carry the id the stub gave the upload.
        assertEquals(stored.get("id").getAsInt(), slot.getFileInfoBean().id);
    }

    @Test
    public void albumPhotoIsCroppedIntoASlot() throws Exception {
        CarEditActivity host = addCar();
        PicVideoView slot = host.findViewById(R.id.pvv_license_front);

        tap(slot.img_pic);
        choose(host, "从相册选择");
        // albumPhoto feeds the album pick a 40x30 picture, which then goes through the crop.
        albumPhoto(host, 40, 30);

        JsonObject stored = uploaded(slot);
        File cropped = new File(slot.getImgPath());
        assertEquals(cropped.length(), stored.get("file_size").getAsLong());
        // The cropped file keeps the picked picture's width of 40.
        assertEquals(40, BitmapFactory.decodeFile(cropped.getPath()).getWidth());
        type(host, R.id.ed_carNo, "豫A88888");
        type(host, R.id.ed_weight, "30");
        // Saving a car with a plate and weight finishes the screen; the car stored last must link
        // the uploaded file as its licence front.
        save(host);
        waitFor(host::isFinishing);
        List<JsonObject> cars = stub.table("vehicle");
        assertEquals(stored.get("id"), cars.get(cars.size() - 1).getAsJsonObject("license_front_file").get("id"));
    }

    @Test
    public void slotPhotoOpensFullScreen() {
        CarEditActivity host = editCar("豫A3K7M2");
        PicVideoView slot = host.findViewById(R.id.pvv_license_front);

        tap(slot.img_pic);
        // Tapping a filled slot shows a dialog whose content view's first child is the full-screen
        // ImageView.
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ImageView photo = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> photo.getDrawable() != null);
        // The stored licence picture is 160x120.
        assertEquals(photo.getDrawable().getIntrinsicWidth() * 3, photo.getDrawable().getIntrinsicHeight() * 4);
    }

    @Test
    public void deletingEmptiesTheSlot() {
        CarEditActivity host = editCar("豫A3K7M2");
        PicVideoView slot = host.findViewById(R.id.pvv_license_front);

        // Deleting clears the path and hides the delete icon; saving then shows the toast asking
        // for the licence photo.
        tap(slot.img_delete);
        assertEquals("", slot.getImgPath());
        assertEquals(View.GONE, slot.img_delete.getVisibility());
        save(host);
        assertToast("请上传本车行驶证照片");
    }

    @Test
    public void albumPickThroughTheWatermarkViewHandsBackTheStampedPhoto() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextView mark = new TextView(host);
        mark.setText("水印");
        File target = new File(app.getCacheDir(), "stamped.png");
        String[] result = new String[1];

        // The callback joins the flag and path, so success reads "true " plus the target path.
        ImageTool.selectFromMatisseAlbum(host, target.getPath(), mark, (ok, path) -> result[0] = ok + " " + path);
        albumPhoto(host, 40, 30);

        assertEquals("true " + target.getPath(), result[0]);
        // The stamped picture written to the target keeps the picked picture's width of 40.
        assertEquals(40, BitmapFactory.decodeFile(target.getPath()).getWidth());
    }

    @Test
    public void unreadableAlbumPickThroughTheWatermarkViewIsReportedAsFailed() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextView mark = new TextView(host);
        mark.setText("水印");
        String[] result = new String[1];
        ImageTool.selectFromMatisseAlbum(host, new File(app.getCacheDir(), "stamped.png").getPath(), mark,
                (ok, path) -> result[0] = ok + " " + path);
        ActivityController<? extends Activity> camera = libCamera(host);
        // Robolectric's bitmap factory normally decodes any bytes; turning that off makes the
        // empty temp file fail to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: a file that is no picture decodes to null

        shadowOf(camera.get()).receiveResult(shadowOf(camera.get()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(File.createTempFile("album", ".jpg"))));
        // Destroying the camera screen after its result, as Android does after finish, lets the
        // pick finish its callback.
        camera.destroy();

        // "false " means the flag was false and the path an empty string, since a null path would
        // print as "false null".
        assertEquals("false ", result[0]);
    }

    @Test
    public void cancelledAlbumPickKeepsTheEarlierCroppedPhoto() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File cropped = new File(app.getCacheDir(), "cropped.png");
        // A first pick, cropped to a file, must leave that file behind.
        ImageTool.selectFromMatisseAlbum(host, cropped.getPath(), true, (ok, path) -> { });
        albumPhoto(host, 40, 30);
        assertTrue(cropped.exists());

        ImageTool.selectVideoFromMatisseAlbum(host, new File(app.getCacheDir(), "video.mp4").getPath(), false, (ok, path) -> { });
        ActivityController<? extends Activity> camera = libCamera(host);
        // A cancelled video pick returns no data; the earlier cropped file must survive it.
        shadowOf(camera.get()).receiveResult(shadowOf(camera.get()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        camera.destroy();

        assertTrue(cropped.exists());
    }

    /** The lib camera screen the host started, with its controller, to destroy it as Android does after finish. */
    private static ActivityController<? extends Activity> libCamera(Activity host) {
        // The lib's own camera screen, named in full because the watermark library's
        // CameraActivity is imported under the same simple name.
        Class<com.belmevel.lib.base.ui.widget.camera.CameraActivity> camera = com.belmevel.lib.base.ui.widget.camera.CameraActivity.class;
        // setup() takes the started screen through create, start and resume so it can launch its
        // picker.
        return Robolectric.buildActivity(camera, nextStarted(host, camera)).setup();
    }

    /** TaskDetailActivity as a supervise list row opens it, once its current step shows. */
    private TaskDetailActivity openStep(int id, String status) {
        ExWarehousingBean bean = new ExWarehousingBean();
        bean.id = id;
        bean.status = status;
        // The record travels as the BEAN extra; id picks the stub's record and status decides the
        // step shown.
        Intent intent = new Intent(app, TaskDetailActivity.class).putExtra("BEAN", bean);
        TaskDetailActivity host = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        // The current step's view is added after the record loads, so the host is returned only
        // once fl_currentStep has a child.
        waitFor(() -> host.findViewById(R.id.fl_currentStep) != null
                && ((ViewGroup) host.findViewById(R.id.fl_currentStep)).getChildCount() > 0);
        return host;
    }

    /** CarEditActivity for a new car, as the car list's add button opens it. */
    private CarEditActivity addCar() {
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        // open taps btn_add on the list and returns the CarEditActivity it starts.
        return open(list, R.id.btn_add, CarEditActivity.class);
    }

    /** CarEditActivity for a stored car, as its row's edit button opens it, once the car has loaded. */
    private CarEditActivity editCar(String no) {
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        CarListView cars = list.findViewById(R.id.recyclerview);
        // Cars load asynchronously; the search below throws IndexOutOfBoundsException if no row
        // has the plate.
        waitFor(() -> !cars.getAdapter().getData().isEmpty());
        int position = 0;
        while (!no.equals(cars.getAdapter().getData().get(position).no)) position++;
        tap(row(cars.getAdapter().getRecyclerView(), position).findViewById(R.id.tv_edit));
        CarEditActivity host = started(list, CarEditActivity.class);
        PicVideoView front = host.findViewById(R.id.pvv_license_front);
        // The stored licence photo loads after the screen opens, so the wait ends once the front
        // slot has a path.
        waitFor(() -> !front.getImgPath().isEmpty());
        return host;
    }

    /** view_water laid out with these lines, as the slot's watermark must come out. */
    private Bitmap water(String title, String address, String latLng) {
        // The time line is fixed, so only the title, address and coordinates vary between calls.
        View view = View.inflate(app, R.layout.view_water, new FrameLayout(app));
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_time)).setText("时间:2024-06-12 10:00");
        ((TextView) view.findViewById(R.id.tv_address)).setText(address);
        ((TextView) view.findViewById(R.id.tv_latlng)).setText(latLng);
        return Watermark.getBitmapFromView(view);
    }

    /** The stub's stored outbound part of a supervise record. */
    private static JsonObject stored(int outId) {
        // Scans the stub's monitor rows for the one whose out part has this id, failing the test
        // if none does.
        for (JsonObject monitor : stub.table("monitor")) {
            if (monitor.getAsJsonObject("out").get("id").getAsInt() == outId) return monitor.getAsJsonObject("out");
        }
        throw new AssertionError("no record " + outId);
    }

    /** A short MPEG-4 clip with MP2 sound, made by ffmpeg. */
    private static File video(File file) throws Exception {
        // The output folder may not exist yet, so it is created before ffmpeg writes.
        file.getParentFile().mkdirs();
        // A one-second 64x48 test pattern at 10 frames per second with a one-second sine tone,
        // encoded as mpeg4 video and mp2 audio.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=10", "-f", "lavfi",
                "-i", "sine=duration=1", "-c:v", "mpeg4", "-c:a", "mp2", "-shortest", file.getPath());
        return file;
    }

    /** The codecs of a media file's streams, one a line. */
    private static String probe(File file) throws Exception {
        // csv=p=0 drops the section name, leaving one codec name per stream, in stream order.
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name", "-of", "csv=p=0", file.getPath()).trim();
    }

    private static String run(String... command) throws Exception {
        // stderr is merged into stdout so a failing tool's messages end up in the assertion text.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reading all output until the stream closes comes before waitFor, so the tool cannot
        // block on a full pipe.
        String output = new String(process.getInputStream().readAllBytes());
        assertTrue(process.waitFor(30, TimeUnit.SECONDS));
        // A nonzero exit fails with the tool's output as the message.
        assertEquals(output, 0, process.exitValue());
        return output;
    }

    private static File only(File dir, String pattern) {
        // listFiles returns null when the folder does not exist, which the next assertion reports.
        File[] found = dir.listFiles((d, name) -> name.matches(pattern));
        assertNotNull(found);
        assertEquals(1, found.length);
        return found[0];
    }
}
