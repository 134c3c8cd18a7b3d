/*
 * Displays the retell job detail layout; initView and initData are empty, so it sets up no views
 * and loads no data.
 */
package com.obdera.english.ui.activity;

import app.base.CourseLogBinding;

import com.obdera.english.R;

public final class retellJobDetailActivity extends CourseLogBinding {

    @Override
    public int getLayoutId() {
        return R.layout.retelljobdetail_activity;
    }

    @Override
    public void initView() {
    }


    @Override
    public void initData() {
    }
}
