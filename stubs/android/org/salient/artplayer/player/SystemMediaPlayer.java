// Stand-in for artplayer's org.salient.artplayer.player.SystemMediaPlayer, written from its callers
// (ui/videoplay/VideoPlayActivity and the stand-in VideoView): hands on to android.media.MediaPlayer
// and posts its state (PREPARED, STARTED, PAUSED, END), errors and infos to LiveData, on the thread
// that created it (the main thread).
package org.salient.artplayer.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;

import org.salient.artplayer.conduction.MediaEvent;
import org.salient.artplayer.conduction.PlayerState;

public class SystemMediaPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final MutableLiveData<PlayerState> playerStateLD = new MutableLiveData<>();
    private final MutableLiveData<MediaEvent> videoErrorLD = new MutableLiveData<>();
    private final MutableLiveData<MediaEvent> videoInfoLD = new MutableLiveData<>();

    public SystemMediaPlayer() {
        mediaPlayer.setOnPreparedListener(mp -> playerStateLD.setValue(PlayerState.PREPARED.INSTANCE));
        mediaPlayer.setOnCompletionListener(mp -> playerStateLD.setValue(PlayerState.END.INSTANCE));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            videoErrorLD.setValue(new MediaEvent(what, extra));
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            videoInfoLD.setValue(new MediaEvent(what, extra));
            return true;
        });
    }

    public LiveData<PlayerState> getPlayerStateLD() {
        return playerStateLD;
    }

    public LiveData<MediaEvent> getVideoErrorLD() {
        return videoErrorLD;
    }

    public LiveData<MediaEvent> getVideoInfoLD() {
        return videoInfoLD;
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void setDataSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
    }

    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    public void start() {
        mediaPlayer.start();
        playerStateLD.setValue(PlayerState.STARTED.INSTANCE);
    }

    public void pause() {
        mediaPlayer.pause();
        playerStateLD.setValue(PlayerState.PAUSED.INSTANCE);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void seekTo(long position) {
        mediaPlayer.seekTo((int) position);
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    public void release() {
        mediaPlayer.release();
    }
}
