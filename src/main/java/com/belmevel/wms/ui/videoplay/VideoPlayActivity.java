/*
 * Plays a video from a URL passed in the intent, with a seek bar, a play button and a buffering
 * indicator. initData reads the URL, sets up gesture handling and starts an IJK player. Player
 * state changes set the seek bar's range, show or hide the play button, and start or stop a
 * progress poller on the handler. When the IJK player reports error code -10000, it is released
 * and a system media player is tried with the same URL; the same code from that player shows a
 * message and closes the screen. onDestroy stops the poller and releases whichever players remain.
 */
package com.belmevel.wms.ui.videoplay;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.VolumeUtils;
import com.belmevel.wms.R;
import com.belmevel.wms.base.BaseActivity;

import java.io.IOException;

import org.salient.artplayer.conduction.PlayerState;
import org.salient.artplayer.ijk.IjkPlayer;
import org.salient.artplayer.player.SystemMediaPlayer;
import org.salient.artplayer.ui.VideoView;
import org.salient.artplayer.ui.extend.FullscreenGestureListener;

public class VideoPlayActivity extends BaseActivity {
    public static final String TAG = VideoPlayActivity.class.getSimpleName();


    @BindView(R.id.video_view)
    public VideoView videoView;
    @BindView(R.id.seekBar)
    public AppCompatSeekBar seekBar;
    @BindView(R.id.img_play)
    public ImageView img_play;
    @BindView(R.id.progress_loading)
    public ProgressBar progress_loading;
    /**
     * Only one player is in use at a time: ijkMediaPlayer is nulled once playback falls back to
     * systemMediaPlayer, and onDestroy releases only the ones that are non-null.
     */
    private IjkPlayer ijkMediaPlayer;
    private SystemMediaPlayer systemMediaPlayer;
    /**
     * Overwritten in initData by the VIDEO_URL extra; if the activity is launched without that
     * extra, this becomes null.
     */
    private String videoUrl = "https://media.w3.org/2010/05/sintel/trailer.mp4";


    //当前音量位置
    private int currentVolume;

    //全屏手势监听器
    private FullscreenGestureListener fullscreenGestureListener;
    private GestureDetector gestureDetector;


    /**
     * Created on the main thread, so posted runnables run there and may update the views.
     */
    Handler handler = new Handler();
    /**
     * Reposts itself every 80 ms until removeCallbacksAndMessages clears it, copying the current
     * position into the seek bar, whose max was set to the duration at PREPARED.
     */
    Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            // The animated setProgress overload exists only from API 24 (N); older devices set the
            // value without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBar.setProgress((int) videoView.getCurrentPosition(), true);
            }else {
                seekBar.setProgress((int) videoView.getCurrentPosition());
            }
            handler.postDelayed(this, 80);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initViews() {
        //适配底部虚拟导航栏，将指示器适当上移
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) seekBar.getLayoutParams();
        // Lifts the seek bar above the navigation bar height plus 10 px, because the navigation
        // bar is made translucent below and content can lie behind it.
        layoutParams.bottomMargin = BarUtils.getNavBarHeight()+10;
        seekBar.setLayoutParams(layoutParams);
        if (getWindow() != null) {
            //半透明虚拟导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

    }

    /**
     * An empty or null url returns without starting anything, and the caller gets no error.
     */
    public static void startActivity(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent starter = new Intent(context, VideoPlayActivity.class);
        starter.putExtra("VIDEO_URL", url);
        context.startActivity(starter);
    }


    @Override
    protected void initData() {
        videoUrl = getIntent().getStringExtra("VIDEO_URL");
        currentVolume = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC);
        //初始化视图手势监听器
        fullscreenGestureListener = new FullscreenGestureListener(videoView, false, false, true);
        gestureDetector = new GestureDetector(this, fullscreenGestureListener);
        // The gesture detector gets the event first; only if it does not consume it does the
        // fullscreen listener's onTouch run, and the event counts as handled if either returns
        // true.
        videoView.setOnTouchListener((v, event) -> {
            return gestureDetector.onTouchEvent(event) || fullscreenGestureListener.onTouch(v, event);
        });
        initIjkPlayer();
    }

    private void initIjkPlayer() {
        ijkMediaPlayer = new IjkPlayer();

        // Observers are tied to this activity's lifecycle, so they stop receiving updates once it
        // is destroyed.
        ijkMediaPlayer.getPlayerStateLD().observe(this, playerState -> {
            // PREPARED sets the seek bar range to the duration, cast to int, and starts playback
            // at once; END resets the bar to 0; STARTED and PAUSED toggle the play button and the
            // poller.
            if (playerState.getCode() == PlayerState.PREPARED.INSTANCE.getCode()) {
                Log.e(TAG, "PREPARED");
                Log.e(TAG, "ijkMediaPlayer.getDuration() = " + ijkMediaPlayer.getDuration());
                seekBar.setMax((int) ijkMediaPlayer.getDuration());
                videoView.start();
            } else if (playerState.getCode() == PlayerState.END.INSTANCE.getCode()) {
                Log.e(TAG, "END");
                seekBar.setProgress(0);
            } else if (playerState.getCode() == PlayerState.STARTED.INSTANCE.getCode()) {
                Log.e(TAG, "STARTED");
                img_play.setVisibility(View.GONE);
                // Clearing before posting keeps a single poller running even if STARTED arrives
                // more than once.
                handler.removeCallbacksAndMessages(null);
                handler.post(progressRunnable);
            } else if (playerState.getCode() == PlayerState.PAUSED.INSTANCE.getCode()) {
                Log.e(TAG, "PAUSED");
                img_play.setVisibility(View.VISIBLE);
                handler.removeCallbacksAndMessages(null);
            }
        });

        ijkMediaPlayer.getVideoErrorLD().observe(this, errorInfo -> {
            Log.e(TAG, "getVideoErrorLD = " + errorInfo.getWhat());
            // On code -10000 the system player is set up first. The IJK player is then released
            // and nulled, so onDestroy does not release it a second time.
            if (errorInfo.getWhat() == -10000) {
                initSystemMediaPlayer();
                ijkMediaPlayer.release();
                ijkMediaPlayer = null;
            }
        });
        ijkMediaPlayer.getVideoInfoLD().observe(this, videoInfo -> {
            Log.e(TAG, "getVideoInfoLD.getWhat = " + videoInfo.getWhat());
            Log.e(TAG, "getVideoInfoLD.getExtra = " + videoInfo.getExtra());
            //缓冲开始时显示加载中
            if (videoInfo.getWhat()==MediaPlayer.MEDIA_INFO_BUFFERING_START){
                progress_loading.setVisibility(View.VISIBLE);
            }else {
                progress_loading.setVisibility(View.GONE);
            }
        });
        // An IOException is only printed, and prepare is then skipped, so nothing plays.
        try {
            ijkMediaPlayer.setLooping(true);
            ijkMediaPlayer.setDataSource(videoUrl);
            videoView.setMediaPlayer(ijkMediaPlayer);
            videoView.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the fallback player like the IJK one but without play-button or buffering-spinner
     * updates; a further -10000 error shows a message and closes the activity.
     */
    private void initSystemMediaPlayer() {
        systemMediaPlayer = new SystemMediaPlayer();
        systemMediaPlayer.getPlayerStateLD().observe(this, playerState -> {
            if (playerState.getCode() == PlayerState.PREPARED.INSTANCE.getCode()) {
                Log.e(TAG, "PREPARED");
                seekBar.setMax((int) systemMediaPlayer.getDuration());
                videoView.start();
            } else if (playerState.getCode() == PlayerState.END.INSTANCE.getCode()) {
                Log.e(TAG, "END");
                seekBar.setProgress(0);
            } else if (playerState.getCode() == PlayerState.STARTED.INSTANCE.getCode()) {
                Log.e(TAG, "STARTED");
                handler.removeCallbacksAndMessages(null);
                handler.post(progressRunnable);
            } else if (playerState.getCode() == PlayerState.PAUSED.INSTANCE.getCode()) {
                Log.e(TAG, "PAUSED");
                handler.removeCallbacksAndMessages(null);
            }
        });
        systemMediaPlayer.getVideoErrorLD().observe(this, errorInfo -> {
            Log.e(TAG, "getVideoErrorLD = " + errorInfo.getWhat());
            if (errorInfo.getWhat() == -10000) {
                showSnackBar("视频播放出错！");
                finish();
            }
        });
        systemMediaPlayer.getVideoInfoLD().observe(this, videoInfo -> {
            Log.e(TAG, "getVideoInfoLD.getWhat = " + videoInfo.getWhat());
            Log.e(TAG, "getVideoInfoLD.getExtra = " + videoInfo.getExtra());
        });
        try {
            systemMediaPlayer.setLooping(true);
            systemMediaPlayer.setDataSource(videoUrl);
            videoView.setMediaPlayer(systemMediaPlayer);
            videoView.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes playback; the button is hidden again when the IJK player reports
                // STARTED.
                videoView.start();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The poller's setProgress calls also fire this callback, with fromUser false, so
                // only user drags may seek.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The poller is an inner class holding this activity, so it is removed before the players
        // are released and nulled and the view is released.
        this.handler.removeCallbacksAndMessages(null);
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.release();
            ijkMediaPlayer = null;
        }
        if (systemMediaPlayer != null) {
            systemMediaPlayer.release();
            systemMediaPlayer = null;
        }
        videoView.release();
    }
}
