package cn.cb.watermarkcamera.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import cn.cb.watermarkcamera.utils.DisplayUtils;

/**
 * The camera preview (android.hardware.Camera) drawn with GL: each frame arrives in an OES
 * texture, is turned upright into a plain texture (textureId, which the recorder shares through
 * eglContext) and drawn with the grey filter (type, color) and the watermark at its gravity.
 * Written in Java so that Kotlin callers may use type and color both as properties and as
 * getter and setter calls.
 */
public class CameraSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "CameraSurfaceView";
    /** Zoom moves in steps of this many percent of the camera's largest zoom. */
    private static final int ZOOM_STEP = 2;

    private Camera camera;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int resolution = 720;
    private volatile int cameraPreviewWidth;
    private volatile int cameraPreviewHeight;
    private int zoomValue;
    /** Turns the camera's picture upright (and mirrors the front camera) on the GL thread. */
    private final float[] positionMatrix = new float[16];

    private volatile int type;
    private volatile float[] color = {0f, 0f, 0f};
    private Bitmap watermark;
    private int gravity;

    // GL thread only, but for the two the recorder reads.
    private SurfaceTexture surfaceTexture;
    private int oesTextureId;
    private final float[] textureMatrix = new float[16];
    private WatermarkDrawer drawer;
    private int frameBuffer;
    private int frameWidth;
    private int frameHeight;
    private int viewWidth;
    private int viewHeight;
    private float waterScale;
    private volatile int textureId;
    private volatile EGLContext eglContext;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        if (!isInEditMode()) {
            openCamera();
        }
    }

    public void setWatermark(Bitmap watermark, int gravity) {
        this.watermark = watermark;
        this.gravity = gravity;
        queueEvent(() -> {
            if (drawer != null) {
                drawer.release();
                drawer = new WatermarkDrawer(watermark, gravity);
            }
        });
        requestRender();
    }

    /** Picks the preview and picture sizes whose short side is nearest resolution (720 for 1280x720). */
    public void setResolution(int resolution) {
        if (resolution == this.resolution) {
            return;
        }
        this.resolution = resolution;
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        applyParameters();
        startPreview();
    }

    /** Starts the preview again, e.g. after a photo or a recording stopped it. */
    public void restartCamera() {
        if (camera == null) {
            openCamera();
        } else {
            startPreview();
        }
    }

    /** true: the front camera, false: the back camera. */
    public void switchCamera(boolean front) {
        cameraFacing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        openCamera();
    }

    /** One of Camera.Parameters.FLASH_MODE_*; modes the camera lacks are left alone. */
    public void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** The JPEG comes to callback; the preview stops until restartCamera. */
    public void takePhoto(Camera.PictureCallback callback) {
        if (camera != null) {
            camera.takePicture(null, null, callback);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** value: 0 (no zoom) to 100 (the camera's largest zoom). */
    public void setZoomValue(int value) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        zoomValue = Math.max(0, Math.min(100, value));
        parameters.setZoom(parameters.getMaxZoom() * zoomValue / 100);
        camera.setParameters(parameters);
    }

    /** Zooms one step, in for direction 1 and out otherwise, and returns the zoom now (0 to 100). */
    public int stepZoom(int direction) {
        setZoomValue(zoomValue + (direction == 1 ? ZOOM_STEP : -ZOOM_STEP));
        return zoomValue;
    }

    public int getCameraPreviewWidth() {
        return cameraPreviewWidth;
    }

    public int getCameraPreviewHeight() {
        return cameraPreviewHeight;
    }

    /** The upright preview texture, 0 until the GL surface is made. */
    public int getTextureId() {
        return textureId;
    }

    /** The preview's GL context, which shares textureId; null until the GL surface is made. */
    public EGLContext getEglContext() {
        return eglContext;
    }

    /** 0: no filter, 1: grey by the color weights. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The red, green and blue weights of the grey filter. */
    public float[] getColor() {
        return color;
    }

    public void setColor(float[] color) {
        this.color = color;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseCamera();
    }

    private void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = 0;
        int orientation = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                cameraId = i;
                orientation = info.orientation;
                break;
            }
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "The camera cannot be opened", e);
            return;
        }
        synchronized (positionMatrix) {
            Matrix.setIdentityM(positionMatrix, 0);
            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Matrix.scaleM(positionMatrix, 0, -1f, 1f, 1f);
            }
            Matrix.rotateM(positionMatrix, 0, -orientation, 0f, 0f, 1f);
        }
        applyParameters();
        startPreview();
    }

    private void applyParameters() {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size preview = nearest(parameters.getSupportedPreviewSizes());
        if (preview != null) {
            parameters.setPreviewSize(preview.width, preview.height);
        }
        Camera.Size picture = nearest(parameters.getSupportedPictureSizes());
        if (picture != null) {
            parameters.setPictureSize(picture.width, picture.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        Camera.Size size = camera.getParameters().getPreviewSize();
        cameraPreviewWidth = size.width;
        cameraPreviewHeight = size.height;
        zoomValue = 0;
    }

    /** The size whose short side is nearest resolution, the wider one on a tie. */
    private Camera.Size nearest(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            if (best == null || distance(size) < distance(best)
                    || (distance(size) == distance(best) && size.width > best.width)) {
                best = size;
            }
        }
        return best;
    }

    private int distance(Camera.Size size) {
        return Math.abs(Math.min(size.width, size.height) - resolution);
    }

    /** Shows the preview once the GL surface has its texture; until then only the camera is ready. */
    private void startPreview() {
        if (camera == null || surfaceTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "The preview cannot be shown", e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        eglContext = EGL14.eglGetCurrentContext();
        oesTextureId = WatermarkDrawer.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        surfaceTexture = new SurfaceTexture(oesTextureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        drawer = new WatermarkDrawer(watermark, gravity);
        frameBuffer = 0;
        post(this::startPreview);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        waterScale = width * 1f / DisplayUtils.getScreenWidth(getContext());
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(textureMatrix);
        // The camera's landscape picture stands upright: the preview's height becomes the width.
        int width = cameraPreviewHeight;
        int height = cameraPreviewWidth;
        if (frameBuffer == 0 || width != frameWidth || height != frameHeight) {
            createFrameBuffer(width, height);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glViewport(0, 0, width, height);
        synchronized (positionMatrix) {
            drawer.drawCamera(oesTextureId, textureMatrix, positionMatrix);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        drawer.drawFrame(textureId, type, color, viewWidth, viewHeight, waterScale);
    }

    private void createFrameBuffer(int width, int height) {
        if (frameBuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        int texture = WatermarkDrawer.createTexture(GLES20.GL_TEXTURE_2D);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        frameBuffer = ids[0];
        frameWidth = width;
        frameHeight = height;
        textureId = texture;
    }
}
