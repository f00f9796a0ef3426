// Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegInvoke, written from its caller
// (ui/widget/PicVideoView): runCommandAsync runs the command (its first word "ffmpeg") with the
// ffmpeg program on the PATH in a background thread, and reports progress from ffmpeg's "time="
// lines against the input's "Duration:", then onFinish on exit code 0 or onError with the code and
// last output line, on the main thread.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        /**
         * Never called in this stub, which has no way to cancel a running command, unlike
         * RxFFmpeg, whose exit() stops the run and reports through this method.
         */
        void onCancel();

        void onError(String message);
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void runCommandAsync(String[] command, IFFmpegListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                process.getOutputStream().close();
                long durationUs = 0;
                String last = "";
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    last = line;
                    Matcher duration = DURATION.matcher(line);
                    if (durationUs == 0 && duration.find()) {
                        durationUs = micros(duration);
                    }
                    Matcher time = TIME.matcher(line);
                    if (durationUs > 0 && time.find()) {
                        long timeUs = micros(time);
                        int progress = (int) Math.min(100, timeUs * 100 / durationUs);
                        main.post(() -> listener.onProgress(progress, timeUs));
                    }
                }
                int code = process.waitFor();
                String message = "ffmpeg exited with code " + code + ": " + last;
                main.post(() -> {
                    if (code == 0) {
                        listener.onFinish();
                    } else {
                        listener.onError(message);
                    }
                });
            } catch (IOException | InterruptedException e) {
                main.post(() -> listener.onError(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private static long micros(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1_000_000);
    }
}
