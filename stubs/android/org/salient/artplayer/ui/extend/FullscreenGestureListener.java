// Stand-in for artplayer's org.salient.artplayer.ui.extend.FullscreenGestureListener, written from
// its caller (ui/videoplay/VideoPlayActivity): a double tap pauses or resumes the VideoView; with
// slideProgress, a horizontal drag seeks by the dragged share of the view's width times the
// duration, applied when the finger lifts (onTouch). The brightness and volume slides are off in
// the caller and not done here.
package org.salient.artplayer.ui.extend;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import org.salient.artplayer.ui.VideoView;

public class FullscreenGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    private final VideoView videoView;
    private final boolean slideProgress;
    private float seekDistance;

    public FullscreenGestureListener(VideoView videoView, boolean slideBrightness, boolean slideVolume, boolean slideProgress) {
        this.videoView = videoView;
        this.slideProgress = slideProgress;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        seekDistance = 0;
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!slideProgress || Math.abs(distanceX) < Math.abs(distanceY)) {
            return false;
        }
        seekDistance -= distanceX;
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if ((action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) || seekDistance == 0 || v.getWidth() == 0) {
            return false;
        }
        long duration = videoView.getDuration();
        long target = videoView.getCurrentPosition() + (long) (seekDistance / v.getWidth() * duration);
        videoView.seekTo(Math.max(0, Math.min(duration, target)));
        seekDistance = 0;
        return true;
    }
}
