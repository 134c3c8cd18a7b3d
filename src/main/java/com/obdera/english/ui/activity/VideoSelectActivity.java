/*
 * start passes through CheckNetAspect, then through LogAspect via startRetry, before startSelect
 * checks the limit, parks the listener in a static slot and opens the screen. initView takes that
 * listener and the limit from the "amount" extra. initData loads the device's videos off the main
 * thread. toggle edits the selected list, which the adapter shares, and confirm hands a copy to
 * the listener.
 */
package com.obdera.english.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.action.StatusAction;
import app.base.CourseLogBinding;
import app.english.core.annotation.CheckNet;
import app.english.core.annotation.Log;
import app.ui.adapter.VideoSelectAdapter;
import app.ui.bridge.VideoSelectCancelHelper;
import app.ui.bridge.VideoSelectRetryTask;
import app.ui.bridge.VideoSelectTask;

import c.k.b.d_2;

import com.obdera.english.R;
import com.obdera.english.aop.CheckNetAspect;
import com.obdera.english.aop.LogAspect;
import com.obdera.english.widget.StatusLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Picks up to a given number of the device's videos: tap to check or uncheck; with a limit of one
 * the tap picks at once, otherwise the title bar's right item confirms. Back cancels.
 */
public final class VideoSelectActivity extends CourseLogBinding implements StatusAction {

    public interface VideoSelectListener {
        void onSelect(List<VideoBean> data);

        default void onCancel() {
            VideoSelectCancelHelper.onCancel(this);
        }
    }

    /** One video of the device. Equal when the path is. */
    public static final class VideoBean {
        private final String path;
        private final long duration;
        private final long size;

        public VideoBean(String path, long duration, long size) {
            this.path = path;
            this.duration = duration;
            this.size = size;
        }

        public String getPath() {
            return path;
        }

        /** Milliseconds. */
        public long getDuration() {
            return duration;
        }

        /** Bytes. */
        public long getSize() {
            return size;
        }

        @Override
        public boolean equals(Object o) {
            // Only the path decides equality, so a bean with the same path matches one already
            // selected and selected.remove drops it.
            return o instanceof VideoBean && Objects.equals(path, ((VideoBean) o).path);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(path);
        }
    }

    /**
     * Hand-off from startSelect to the next instance's initView; a second start before that
     * initView replaces the first listener.
     */
    private static VideoSelectListener pending;
    /**
     * Stays set while the pick is open. confirm clears it before finishing, so onDestroy treats a
     * remaining value as a cancel.
     */
    private VideoSelectListener listener;
    private int maxSelect;
    private final List<VideoBean> all = new ArrayList<>();
    /**
     * The same instance is given to the adapter, so toggle's changes are the ones the adapter
     * holds.
     */
    private final List<VideoBean> selected = new ArrayList<>();
    private VideoSelectAdapter adapter;
    private StatusLayout statusLayout;

    private static final JoinPoint.StaticPart START_JOIN_POINT = new Factory("VideoSelectActivity.java", VideoSelectActivity.class)
            .makeSJP("method-execution", "9", "start", "com.obdera.english.ui.activity.VideoSelectActivity",
                    "c.k.b.d_2:int:com.obdera.english.ui.activity.VideoSelectActivity$VideoSelectListener", "activity:maxSelect:listener", "", "void", 100);

    /** Woven: CheckNet (the pick is uploaded next) through startRetry, then Log, around startSelect. */
    @CheckNet
    @Log
    public static void start(d_2 activity, int maxSelect, VideoSelectListener listener) {
        // The arguments are recorded in start's parameter order; the closure gets them with the
        // JoinPoint last, matching startRetry.
        JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{activity, maxSelect, listener});
        try {
            // The @CheckNet annotation is found by reflection through startMethod on each call.
            CheckNetAspect.aspectOf().aroundJoinPoint(new VideoSelectRetryTask(new Object[]{activity, maxSelect, listener, joinPoint})
                    .linkClosureAndJoinPoint(65536), startMethod().getAnnotation(CheckNet.class));
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.lang.reflect.Method startMethod() throws NoSuchMethodException {
        return VideoSelectActivity.class.getDeclaredMethod("start", d_2.class, int.class, VideoSelectListener.class);
    }

    public static void startRetry(d_2 activity, int maxSelect, VideoSelectListener listener, JoinPoint joinPoint) throws Throwable {
        // The same arguments then go through LogAspect with start's @Log annotation. Unlike start,
        // this method lets checked exceptions propagate.
        LogAspect.aspectOf().aroundJoinPoint(new VideoSelectTask(new Object[]{activity, maxSelect, listener, joinPoint})
                .linkClosureAndJoinPoint(65536), startMethod().getAnnotation(Log.class));
    }

    public static void startSelect(d_2 activity, int maxSelect, VideoSelectListener listener, JoinPoint joinPoint) {
        // The limit is checked before pending is set, so an invalid value throws without replacing
        // a listener already waiting.
        if (maxSelect < 1) {
            throw new IllegalArgumentException("maxSelect < 1");
        }
        pending = listener;
        activity.startActivity(new Intent(activity, VideoSelectActivity.class).putExtra("amount", maxSelect));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_select_activity;
    }

    @Override
    protected void initView() {
        listener = pending;
        pending = null;
        maxSelect = getIntParam("amount");
        statusLayout = findViewById(R.id.hl_video_select_hint);
        adapter = new VideoSelectAdapter(this, selected);
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> toggle(position));
        RecyclerView list = findViewById(R.id.rv_video_select_list);
        list.setAdapter(adapter);
        // Only a limit above one shows a confirm item; with a limit of one, toggle confirms on the
        // tap.
        if (maxSelect > 1) {
            getTitleBar().setRightTitle("确定");
        }
    }

    @Override
    protected void initData() {
        // The MediaStore query runs on its own thread; adding the results to all and updating the
        // status layout happen back on the UI thread.
        new Thread(() -> {
            List<VideoBean> videos = query();
            runOnUiThread(() -> {
                all.addAll(videos);
                adapter.setData(all);
                // When no videos are found, including after a failed query, the empty state shows;
                // otherwise the status layout is hidden.
                if (all.isEmpty()) {
                    statusLayout.show();
                    showEmptyIcon(R.drawable.zanwu);
                } else {
                    statusLayout.hide();
                }
            });
        }, "video-query").start();
    }

    private List<VideoBean> query() {
        List<VideoBean> videos = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file no longer exists, are skipped.
                if (path != null && new File(path).isFile()) {
                    videos.add(new VideoBean(path, cursor.getLong(1), cursor.getLong(2)));
                }
            }
        } catch (RuntimeException e) {
            // no permission or no media store: nothing to pick
        }
        return videos;
    }

    private void toggle(int position) {
        VideoBean video = all.get(position);
        // A tap on a selected video unselects it and returns before the limit check, so
        // unselecting works even at the limit.
        if (selected.remove(video)) {
            adapter.notifyItemChanged(position);
            return;
        }
        // For example, with a limit of 3 and 3 picked, a tap on a fourth video only shows the
        // toast naming the limit.
        if (selected.size() >= maxSelect) {
            toast("最多选择" + maxSelect + "个视频");
            return;
        }
        selected.add(video);
        adapter.notifyItemChanged(position);
        if (maxSelect == 1) {
            confirm();
        }
    }

    private void confirm() {
        if (selected.isEmpty()) {
            toast("请选择视频");
            return;
        }
        // Cleared before finish so onDestroy does not also call onCancel. The listener gets a
        // copy, not the list the adapter holds.
        VideoSelectListener target = listener;
        listener = null;
        finish();
        if (target != null) {
            target.onSelect(new ArrayList<>(selected));
        }
    }

    @Override
    public void onRightClick(View view) {
        confirm();
    }

    @Override
    protected void onDestroy() {
        // A listener still set here means confirm never completed, for example after back was
        // pressed, so it gets onCancel.
        if (listener != null) {
            listener.onCancel();
        }
        super.onDestroy();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
