package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Writes a smaller copy of a picture to the output path on a worker thread (at most 1280 px on the
 * long side, in the output's format at the given quality), then calls back on the main thread. A
 * file that does not decode as a picture is copied as it is.
 */
public final class ImageCompressTask {

    public interface CompressCallback {
        void onSucceed();
    }

    private static final int MAX_SIDE = 1280;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String outPath;
    private CompressCallback callback;

    public ImageCompressTask(Context context, String outPath) {
        this.outPath = outPath;
    }

    public void setCallback(CompressCallback callback) {
        this.callback = callback;
    }

    /** Starts the work; the callback set before it ends is called. */
    public void execute(String inputPath, String quality) {
        new Thread(() -> {
            boolean done = compress(inputPath, Integer.parseInt(quality));
            main.post(() -> {
                if (done && callback != null) {
                    callback.onSucceed();
                } else if (!done) {
                    c.k.g.k.t("图片处理失败");
                }
            });
        }, "image-compress").start();
    }

    private boolean compress(String inputPath, int quality) {
        File out = new File(outPath);
        out.getParentFile().mkdirs();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputPath, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = options.outWidth > 0 ? BitmapFactory.decodeFile(inputPath, options) : null;
        try {
            if (bitmap == null) {
                Files.copy(new File(inputPath).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return true;
            }
            String name = out.getName().toLowerCase();
            Bitmap.CompressFormat format = name.endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : name.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
            try (OutputStream stream = new FileOutputStream(out)) {
                return bitmap.compress(format, quality, stream);
            } finally {
                bitmap.recycle();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
