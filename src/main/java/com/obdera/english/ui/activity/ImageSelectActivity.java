/*
 * Lets a caller pick images without a layout of its own. start parks the listener in a static
 * field, initView moves it onto the instance, and initData opens the system content picker for
 * images. onActivityResult copies each returned image into the cache and reports the paths, or a
 * cancel when none were copied, and then finishes.
 */
package com.obdera.english.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import app.base.CourseLogBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images through the system's document picker and hands their local copies (file paths) to
 * the listener; nothing picked is a cancel.
 */
public final class ImageSelectActivity extends CourseLogBinding {
    private static final String MAX_SELECT = "maxSelect";
    /**
     * Static so the listener can pass from start into the new activity, which means only one
     * caller can wait at a time.
     */
    private static OnImageSelectListener pending;
    private OnImageSelectListener listener;

    public static void start(Activity activity, OnImageSelectListener listener) {
        // Defaults to a single image.
        start(activity, 1, listener);
    }

    public static void start(Activity activity, int maxSelect, OnImageSelectListener listener) {
        pending = listener;
        activity.startActivity(new Intent(activity, ImageSelectActivity.class).putExtra(MAX_SELECT, maxSelect));
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        // Taken and cleared here, so a later start isn't mixed up with this one.
        listener = pending;
        pending = null;
    }

    @Override
    public void initData() {
        // Multiple choice is offered only when more than one image is allowed.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntParam(MAX_SELECT) > 1);
        try {
            startActivityForResult(pick, 1);
        } catch (ActivityNotFoundException e) {
            toast("没有可用的图片选择器");
            // With no picker installed, the flow ends through the same path as a cancel, so the
            // listener still gets onCancel.
            onActivityResult(1, RESULT_CANCELED, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> paths = new ArrayList<>();
        // Multi-select pickers return their items in ClipData, while a single pick comes back in
        // getData.
        ClipData clips = data == null ? null : data.getClipData();
        if (resultCode == RESULT_OK && clips != null) {
            // Stops once maxSelect paths are copied, with a minimum of one. An item that fails to
            // copy adds no path, so a later item can take its place.
            for (int i = 0; i < clips.getItemCount() && paths.size() < Math.max(1, getIntParam(MAX_SELECT)); i++) {
                copy(clips.getItemAt(i).getUri(), paths);
            }
        } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            copy(data.getData(), paths);
        }
        if (listener != null) {
            // If every copy fails, that also counts as a cancel.
            if (paths.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onSelected(paths);
            }
        }
        finish();
    }

    /** Copies the picked image into the cache, so callers get a plain file path. */
    private void copy(Uri uri, List<String> paths) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // The time plus the number of paths so far keeps names apart when several copies land in
        // the same millisecond. An unknown type gets .jpg.
        File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + "_" + paths.size() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            paths.add(file.getPath());
        } catch (IOException | RuntimeException e) {
            toast("图片读取失败");
        }
    }

    public interface OnImageSelectListener {
        void onSelected(List<String> data);

        /**
         * The default lets callers ignore cancels.
         */
        default void onCancel() {
        }
    }
}
