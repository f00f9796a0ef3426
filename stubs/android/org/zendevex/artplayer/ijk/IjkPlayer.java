// Stand-in for artplayer's org.zendevex.artplayer.ijk.IjkPlayer, written from its caller
// (ui/videoplay/VideoPlayActivity): the native ijkplayer is not here, so it plays through
// android.media.MediaPlayer exactly as SystemMediaPlayer does.
package org.zendevex.artplayer.ijk;

import org.zendevex.artplayer.player.SystemMediaPlayer;

public class IjkPlayer extends SystemMediaPlayer {
}
