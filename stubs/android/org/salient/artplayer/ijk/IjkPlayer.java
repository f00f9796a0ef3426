// Stand-in for artplayer's org.salient.artplayer.ijk.IjkPlayer, written from its caller
// (ui/videoplay/VideoPlayActivity): the native ijkplayer is not here, so it plays through
// android.media.MediaPlayer exactly as SystemMediaPlayer does.
package org.salient.artplayer.ijk;

import org.salient.artplayer.player.SystemMediaPlayer;

public class IjkPlayer extends SystemMediaPlayer {
}
