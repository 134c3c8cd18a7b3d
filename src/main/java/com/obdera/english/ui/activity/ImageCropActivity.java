/*
 * Crops a picked image with no screen of its own. start parks the callback in a static field and
 * passes the path and the ratio as extras. initData then takes the callback and closes the
 * activity. It cuts the largest centred area of the given ratio, writes it to the cache as a JPEG,
 * and reports either the file or the error.
 */
package com.obdera.english.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.base.CourseLogBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops an image to the given aspect ratio around its centre, saves it as JPEG in the cache and
 * hands it to the callback; an image that cannot be read or saved goes to onFailure.
 */
public final class ImageCropActivity extends CourseLogBinding {
    /**
     * Holds one callback at a time, so a second start before the first one runs replaces it.
     */
    private static CropCallback pending;

    public static void start(Activity activity, File file, int cropRatioX, int cropRatioY, CropCallback callback) {
        pending = callback;
        activity.startActivity(new Intent(activity, ImageCropActivity.class)
                .putExtra("path", file.getPath()).putExtra("x", cropRatioX).putExtra("y", cropRatioY));
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        CropCallback callback = pending;
        // Cleared right away, so the static field holds no callback after this run.
        pending = null;
        // Ratios below 1 are raised to 1, which keeps the divisions below from dividing by zero.
        int x = Math.max(1, getIntParam("x")), y = Math.max(1, getIntParam("y"));
        Bitmap bitmap = BitmapFactory.decodeFile(getString("path"));
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        // finish only schedules the close; the rest of this method still runs and reports to the
        // callback.
        finish();
        if (bitmap == null) {
            callback.onFailure("图片读取失败");
            return;
        }
        // Picks the widest crop that fits. For a 4000x3000 image at 1:1, min(4000, 3000) = 3000,
        // so the height is 3000 and the left edge is (4000 - 3000) / 2 = 500.
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * x / y);
        int height = Math.max(1, width * y / x);
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, Math.max(1, width), height);
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            callback.onFailure(e.getMessage());
            return;
        }
        // The callback gets a file Uri and the name, which is crop_ followed by the time in
        // milliseconds.
        callback.onSuccess(Uri.fromFile(file), file.getName());
    }

    public interface CropCallback {
        void onSuccess(Uri fileUri, String fileName);

        void onFailure(String msg);
    }
}
