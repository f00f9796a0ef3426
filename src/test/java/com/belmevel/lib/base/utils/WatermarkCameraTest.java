/*
 * Drives the watermark camera screens that ImageTool opens from a plain AppCompatActivity host,
 * under Robolectric. SensorCamera makes takePicture hand over a real JPEG of the chosen picture
 * size, installCameras registers a back and a front camera, and an AudioRecord source stands in
 * for the microphone. Each test starts a capture, taps the screen's buttons, and checks what
 * ImageTool's callback stored through result. It then checks the saved file's name, size or
 * dimensions. AppTestBase.started builds each screen from the intent the host launched.
 */
package com.belmevel.lib.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belmevel.wms.AppTestBase.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.cb.watermarkcamera.R;
import cn.cb.watermarkcamera.activity.CameraActivity;
import cn.cb.watermarkcamera.activity.v2.Camera2Activity;
import cn.cb.watermarkcamera.provide.MediaCodecConstant;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;

/** The watermark camera screens as ImageTool opens them, on Robolectric's camera and microphone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = WatermarkCameraTest.SensorCamera.class)
public class WatermarkCameraTest {

    /** The camera's sensor: takePicture hands over a JPEG of the picture size the screen chose. */
    @Implements(Camera.class)
    public static class SensorCamera extends ShadowCamera {
        /**
         * The Camera this shadow stands behind, passed to the jpeg callback as the source camera.
         */
        @RealObject private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            // Reads the picture size from the parameters the screen has set, so the saved width
            // and height show which size the screen chose.
            Camera.Size size = getParameters().getPictureSize();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // A blank RGB image is written; the tests look only at the saved file's
                // dimensions.
                ImageIO.write(new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB), "jpg", out);
            } catch (IOException e) {
                // IOException is checked and this signature declares none, so it is rethrown
                // unchecked.
                throw new UncheckedIOException(e);
            }
            // Only the jpeg callback is called; shutter and raw are never invoked.
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /**
     * A fresh folder per test, removed afterwards, used as the save location handed to ImageTool.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by result when ImageTool reports; they stay null until then.
     */
    private Boolean ok;
    private String path;
    private Integer duration;

    @Before
    public void installCameras() {
        // A phone's usual pair: the sensors lie sideways, 90 degrees for the back one.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Camera ids 0 and 1. A test may replace id 1 with its own info after this runs.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    @Test
    public void takePhotoSavesTheShotAndHandsBackItsPath() {
        AppCompatActivity host = host();
        // this::result is the callback ImageTool calls with ok, path and duration.
        ImageTool.takePhoto(host, watermark(), folder.getRoot().getPath(), this::result);
        Activity camera = started(host, CameraActivity.class);

        // iv_record takes the shot; camera_btn_confirm accepts it and reports back to the host.
        camera.findViewById(R.id.iv_record).performClick();
        camera.findViewById(R.id.camera_btn_confirm).performClick();

        assertTrue(ok);
        // The path must match the folder followed by IMG_, eight digits, an underscore, six digits
        // and .jpg. On failure the path itself is the assertion message.
        assertTrue(path, path.matches(folder.getRoot().getPath() + "/IMG_\\d{8}_\\d{6}\\.jpg"));
        assertSavedUprightPhoto();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void takeIdPhotoThroughCamera2() {
        AppCompatActivity host = host();
        // takeIDPhoto opens Camera2Activity rather than CameraActivity, with the same button ids
        // and the same result callback.
        ImageTool.takeIDPhoto(host, watermark(), folder.getRoot().getPath(), this::result);
        Activity camera = started(host, Camera2Activity.class);

        camera.findViewById(R.id.iv_record).performClick();
        camera.findViewById(R.id.camera_btn_confirm).performClick();

        assertTrue(ok);
        assertTrue(path, path.matches(folder.getRoot().getPath() + "/IMG_\\d{8}_\\d{6}\\.jpg"));
        assertSavedUprightPhoto();
    }

    @Test
    public void frontCameraShotIsTurnedByTheFrontSensorAndRemakeOffersTheSwitchAgain() {
        // A front sensor that lies as the screen does: its shots need no turn.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Replaces the front info from installCameras; orientation keeps its int default of 0.
        ShadowCamera.addCameraInfo(1, front);
        AppCompatActivity host = host();
        ImageTool.takePhoto(host, watermark(), folder.getRoot().getPath(), this::result);
        // The same host starts both screens one after the other, and each capture overwrites the
        // stored result.
        shootWithTheFrontCamera(started(host, CameraActivity.class));
        ImageTool.takeIDPhoto(host, watermark(), folder.getRoot().getPath(), this::result);
        shootWithTheFrontCamera(started(host, Camera2Activity.class));
    }

    @Test
    public void photoThatCannotBeWrittenIsReportedAsFailed() {
        // A subfolder that is never created, so the photo cannot be written there.
        String missing = new File(folder.getRoot(), "missing").getPath();
        AppCompatActivity host = host();
        ImageTool.takePhoto(host, watermark(), missing, this::result);
        Activity camera = started(host, CameraActivity.class);
        camera.findViewById(R.id.iv_record).performClick();
        camera.findViewById(R.id.camera_btn_confirm).performClick();
        assertFalse(ok);

        ImageTool.takeIDPhoto(host, watermark(), missing, this::result);
        camera = started(host, Camera2Activity.class);
        camera.findViewById(R.id.iv_record).performClick();
        camera.findViewById(R.id.camera_btn_confirm).performClick();
        assertFalse(ok);
    }

    @Test
    public void takeVideoRecordsTheSoundAndStopsAfterTwentySeconds() throws Exception {
        // 44100 × 2 × 2 × 5 / 2 = 441000 bytes, the exact amount the microphone serves before
        // falling silent.
        int sound = 44100 * 2 * 2 * 5 / 2; // 2.5 s of 44.1 kHz stereo 16-bit PCM
        // The microphone speaks once the recording runs, then falls silent.
        AtomicInteger left = new AtomicInteger(sound);
        ShadowAudioRecord.AudioRecordSource microphone = new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Reads return nothing once the screen sets videoStop, or once the budget is
                // spent. The 5 ms sleep on an empty read keeps the reading thread from spinning.
                int read = MediaCodecConstant.videoStop ? 0 : Math.min(size, left.get());
                if (read == 0) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                left.addAndGet(-read);
                return read;
            }
        };
        // Every AudioRecord the screen creates reads from this one source.
        ShadowAudioRecord.setSourceProvider(record -> microphone);
        AppCompatActivity host = host();
        ImageTool.takeVideo(host, watermark(), folder.getRoot().getPath(), this::result);
        Activity camera = started(host, CameraActivity.class);
        // Robolectric's window manager never reports the window shown, which a Chronometer waits
        // for to tick: tell it, as the window manager does on a device.
        camera.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);

        // Starts recording. Exactly one file, the video, must be in the folder straight away.
        camera.findViewById(R.id.iv_record).performClick();
        File[] files = folder.getRoot().listFiles();
        assertEquals(1, files.length);
        // The file grows off the main looper, so real time must pass. This waits up to 10 s until
        // the file holds all 441000 bytes.
        for (long end = System.currentTimeMillis() + 10_000; files[0].length() < sound
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // Moves the fake clock 21 s, past the 20 s limit; the confirm button must then be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21)); // the timer's ticks past the 20 s limit
        View confirm = camera.findViewById(R.id.camera_btn_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();

        assertTrue(ok);
        // The reported path must be the file that appeared when recording started.
        assertEquals(files[0].getPath(), path);
        assertTrue(path, path.matches(folder.getRoot().getPath() + "/VID_\\d{8}_\\d{6}\\.mp4"));
        // Robolectric's codecs pass the sound through and its muxer writes the samples as they come.
        assertEquals(sound, new File(path).length());
        // The callback must report a duration of 2 for the 2.5 s of sound.
        assertEquals(Integer.valueOf(2), duration);
    }

    @Test
    public void pickButtonHandsBackThePickedPath() throws Exception {
        AppCompatActivity host = host();
        ImageTool.takePhoto(host, watermark(), folder.getRoot().getPath(), this::result);
        Activity camera = started(host, CameraActivity.class);

        // camera_btn_pick starts an album pick for a result instead of shooting.
        camera.findViewById(R.id.camera_btn_pick).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = folder.newFile("picked.jpg");
        // Returns the pick as the system would, with the file's Uri as data. The screen must then
        // report that file's path.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertTrue(ok);
        assertEquals(picked.getPath(), path);
        assertTrue(camera.isFinishing());
    }

    private AppCompatActivity host() {
        // setup takes the activity through to resumed, so it can start the camera screen.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static Bitmap watermark() {
        Bitmap bitmap = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0x80FFFFFF);
        return bitmap;
    }

    private Unit result(Boolean ok, String path, Integer duration) {
        this.ok = ok;
        this.path = path;
        this.duration = duration;
        // The callback is a Kotlin function returning Unit, so Unit.INSTANCE is returned.
        return Unit.INSTANCE;
    }

    /** Shoots with the front camera, remakes the shot with the switch shown again, and keeps the second one. */
    private void shootWithTheFrontCamera(Activity camera) {
        // iv_switch turns to the front camera before the first shot.
        camera.findViewById(R.id.iv_switch).performClick();
        camera.findViewById(R.id.iv_record).performClick();
        // camera_btn_remake discards the shot. The switch must be visible again so that another
        // camera can be chosen.
        camera.findViewById(R.id.camera_btn_remake).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.iv_switch).getVisibility());
        camera.findViewById(R.id.iv_record).performClick();
        camera.findViewById(R.id.camera_btn_confirm).performClick();

        assertTrue(ok);
        Bitmap saved = BitmapFactory.decodeFile(path);
        // Still 800 wide and 600 high: the front info from this test has orientation 0, so the
        // shot is not turned.
        assertEquals(800, saved.getWidth());
        assertEquals(600, saved.getHeight());
    }

    /** The screens pick the 800x600 picture size nearest 720 and turn the shot upright. */
    private void assertSavedUprightPhoto() {
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The back sensor lies at 90 degrees, so the 800x600 shot is saved 600 wide and 800 high.
        assertEquals(600, saved.getWidth());
        assertEquals(800, saved.getHeight());
    }
}
