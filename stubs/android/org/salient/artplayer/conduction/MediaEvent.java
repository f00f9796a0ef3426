// Stand-in for the error and info events artplayer's players post, written from their caller
// (ui/videoplay/VideoPlayActivity): android.media.MediaPlayer's what and extra codes.
package org.salient.artplayer.conduction;

public final class MediaEvent {
    private final int what;
    private final int extra;

    public MediaEvent(int what, int extra) {
        this.what = what;
        this.extra = extra;
    }

    public int getWhat() {
        return what;
    }

    public int getExtra() {
        return extra;
    }
}
