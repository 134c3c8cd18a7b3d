/*
 * Shows a single drawable. start puts its resource id into the intent, and initData sets it on the
 * image view. A click on that view, registered in initView, finishes the activity.
 */
package com.obdera.english.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.base.CourseLogBinding;

import com.obdera.english.R;

/**
 * One image from the app's drawables, full screen; a tap closes it.
 */
public final class ImagePreviewResActivity extends CourseLogBinding {
    private static final String RES_ID = "resId";

    public static void start(Context context, int resId) {
        Intent intent = new Intent(context, ImagePreviewResActivity.class).putExtra(RES_ID, resId);
        if (!(context instanceof Activity)) {
            // A context that is not an activity needs a new task to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_preview_res_activity;
    }

    @Override
    public void initView() {
        setOnClickListener(R.id.iv_preview_res);
    }

    @Override
    public void initData() {
        ((ImageView) findViewById(R.id.iv_preview_res)).setImageResource(getIntParam(RES_ID));
    }

    @Override
    public void onClick(View view) {
        // The image is the only view given this listener, so any click here closes the screen.
        finish();
    }
}
