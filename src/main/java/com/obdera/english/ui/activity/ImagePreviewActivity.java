/*
 * Shows a list of image urls in a pager. start puts the urls into the intent as a string list, and
 * initView reads them back and installs a page adapter. A page callback keeps the n/N label
 * current, and initData sets the first label. Each page is a full-size ImageView filled through
 * ImageLoader, and tapping any page finishes the activity.
 */
package com.obdera.english.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.base.CourseLogBinding;
import app.image.loader.ImageLoader;

import com.obdera.english.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pictures from the network, full screen, one per page with "n/N" below; a tap closes it.
 */
public final class ImagePreviewActivity extends CourseLogBinding {
    private static final String IMAGES = "images";

    private ArrayList<String> images;
    private TextView indicatorView;

    public static void start(Context context, String url) {
        // A single url becomes a one-item list.
        start(context, Collections.singletonList(url));
    }

    public static void start(Context context, List<String> urls) {
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra(IMAGES, new ArrayList<>(urls));
        if (!(context instanceof Activity)) {
            // A context that is not an activity needs a new task to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    public void initView() {
        ArrayList<String> urls = getIntent().getStringArrayListExtra(IMAGES);
        // A missing extra becomes an empty list, so the adapter shows no pages instead of failing.
        images = urls == null ? new ArrayList<>() : urls;
        indicatorView = findViewById(R.id.tv_image_preview_indicator);
        ViewPager2 pager = findViewById(R.id.vp_image_preview);
        pager.setAdapter(new PageAdapter());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the third page shows 3/N.
                indicatorView.setText((position + 1) + "/" + images.size());
            }
        });
    }

    @Override
    public void initData() {
        // Sets the starting 1/N label; an empty list leaves it blank rather than showing 1/0.
        indicatorView.setText(images.isEmpty() ? "" : "1/" + images.size());
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Views are built in code, so each holder is just a ViewHolder around this ImageView.
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Every page closes the screen when tapped.
            view.setOnClickListener(v -> finish());
            // RecyclerView.ViewHolder is abstract, which is why an empty subclass is needed.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each bind loads the url for its position into the ImageView, which may be recycled
            // from another page.
            ImageLoader.with(ImagePreviewActivity.this).load(images.get(position))
                    .into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
