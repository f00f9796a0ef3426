/*
 * Opens VideoPlayActivity from the Mine tab's guide list and drives Robolectric's MediaPlayer
 * shadow. Setup registers a 60-second clip for the guide URL and collects every MediaPlayer
 * created, in order, so tests reach both the first player and any replacement.
 */
package com.belmevel.wms.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import com.belmevel.wms.AppTestBase;
import com.belmevel.wms.R;
import com.belmevel.wms.data.AppDirectionBean;
import com.belmevel.wms.ui.main.MainActivity;
import com.belmevel.wms.ui.mine.direction.DirectionListActivity;
import com.belmevel.wms.ui.mine.direction.DirectionListView;
import com.belmevel.wms.ui.videoplay.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** VideoPlayActivity playing a guide video from the stub's file service, as the Mine tab's guide list opens it. */
public class VideoPlayTest extends AppTestBase {
    /**
     * Must equal the content of one guide in the stub data; openGuide searches the list for it.
     */
    private static final String URL = "http://file.wms-server.example/fs/files/guide-supervise.mp4";
    /**
     * Index 0 is the player the screen creates first; index 1 is the one it creates after
     * switching on error.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void media() {
        signIn();
        // MediaInfo(60_000, 0) gives the clip a duration of 60000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void guideVideoPlaysLoopingWithSeekBarAndSpinner() {
        VideoPlayActivity play = openGuide();
        MediaPlayer player = players.get(0);

        waitFor(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(player.isLooping());
        // The bar's maximum is the clip's duration in milliseconds.
        assertEquals(60_000, play.seekBar.getMax());
        assertEquals(View.GONE, play.img_play.getVisibility());
        // Buffering start shows the spinner and buffering end hides it again.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, play.progress_loading.getVisibility());
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(View.GONE, play.progress_loading.getVisibility());
        // A step to the right on the bar, as the user drags it: a twentieth of the length. (Robolectric's
        // looping player, once its clock moves or a seek completes, goes round without end: the seek
        // stays pending.)
        shadowOf(player).setSeekDelay(-1);
        // A DPAD-right key on a SeekBar moves it by its key increment, which by default is a
        // twentieth of the max: 60000 / 20 = 3000, the seek left pending.
        play.seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(3_000, shadowOf(player).getPendingSeek());
    }

    @Test
    public void onlyErrorMinus10000SwitchesToTheSystemPlayerOnce() {
        VideoPlayActivity play = openGuide();
        waitFor(() -> shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);

        // An unknown-error code creates no new player; only -10000 does.
        shadowOf(players.get(0)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(1, players.size());
        shadowOf(players.get(0)).invokeErrorListener(-10000, 0);
        // The first player is released and a second one starts looping; a further -10000 on it
        // finishes the screen with an error toast instead of switching again.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        waitFor(() -> shadowOf(players.get(1)).getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(players.get(1).isLooping());
        shadowOf(players.get(1)).invokeErrorListener(-10000, 0);
        assertTrue(play.isFinishing());
        waitFor(() -> "视频播放出错！".equals(lastToast()));
    }

    @Test
    public void emptyUrlOpensNoPlayer() {
        // An empty URL starts no activity at all.
        VideoPlayActivity.startActivity(RuntimeEnvironment.getApplication(), "");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the supervise guide in the guide list that the Mine tab opens, and opens the player it starts. */
    private VideoPlayActivity openGuide() {
        MainActivity main = openMain(2);
        // Page 2 of the main screen is the Mine tab, whose tv_direction opens the guide list.
        DirectionListActivity list = open(main, page(main, 2).findViewById(R.id.tv_direction), DirectionListActivity.class);
        DirectionListView guides = list.findViewById(R.id.recyclerview);
        // Guides load asynchronously; the search below throws IndexOutOfBoundsException if no
        // guide has the URL.
        waitFor(() -> !guides.getAdapter().getData().isEmpty());
        List<AppDirectionBean> data = guides.getAdapter().getData();
        int position = 0;
        while (!URL.equals(data.get(position).content)) position++;
        row(guides.getAdapter().getRecyclerView(), position).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The row's click passes the guide's content on as VIDEO_URL.
        assertEquals(URL, intent.getStringExtra("VIDEO_URL"));
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }
}
