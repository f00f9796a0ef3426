// Stand-in for artplayer's org.salient.artplayer.conduction.PlayerState, written from its caller
// (ui/videoplay/VideoPlayActivity): the states a player reports, each one object with a code.
package org.salient.artplayer.conduction;

public abstract class PlayerState {
    private final int code;

    private PlayerState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static final class PREPARED extends PlayerState {
        public static final PREPARED INSTANCE = new PREPARED();

        private PREPARED() {
            super(1);
        }
    }

    public static final class STARTED extends PlayerState {
        public static final STARTED INSTANCE = new STARTED();

        private STARTED() {
            super(2);
        }
    }

    public static final class PAUSED extends PlayerState {
        public static final PAUSED INSTANCE = new PAUSED();

        private PAUSED() {
            super(3);
        }
    }

    public static final class END extends PlayerState {
        public static final END INSTANCE = new END();

        private END() {
            super(4);
        }
    }
}
