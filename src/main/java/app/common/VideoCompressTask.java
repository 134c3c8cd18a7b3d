package app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Prepares a picked video for upload on a worker thread, then calls back on the main thread. The
 * stream is kept as recorded (re-encoding needs the device's codecs): the output is a copy of the
 * input at the output path.
 */
public final class VideoCompressTask {

    public interface VideoCompressCallback {
        void onSucceed();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private VideoCompressCallback callback;

    public VideoCompressTask(Context context) {
    }

    public void setCallback(VideoCompressCallback callback) {
        this.callback = callback;
    }

    /** Starts the work; the callback set before it ends is called. */
    public void compress(String inputPath, String outputPath) {
        new Thread(() -> {
            boolean done;
            try {
                File out = new File(outputPath);
                out.getParentFile().mkdirs();
                Files.copy(new File(inputPath).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                done = true;
            } catch (IOException e) {
                done = false;
            }
            boolean ok = done;
            main.post(() -> {
                if (ok && callback != null) {
                    callback.onSucceed();
                } else if (!ok) {
                    c.k.g.k.t("视频处理失败");
                }
            });
        }, "video-compress").start();
    }
}
