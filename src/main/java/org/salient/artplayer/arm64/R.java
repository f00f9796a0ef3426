package org.salient.artplayer.arm64;

public final class R {
    private R() {}
    public static final class string {
        public static final int app_name = 0x7f100043;
        public static final int ijkplayer_dummy = 0x7f1000df;
        private string() {}
    }
}
