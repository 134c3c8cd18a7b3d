/*
 * Fills the status screen's list with twenty numbered placeholder rows and hooks the head and tail
 * items up to click listeners. The layout comes from getLayoutId, initView wires the two clicks,
 * and initData builds the rows and hands them to the list through a StatusAdapter.
 */
package com.obdera.english.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.english.test.HeadClickListener;
import app.english.test.TailClickListener;
import app.ui.adapter.StatusAdapter;

import com.obdera.english.R;
import com.obdera.english.ui.activity.StatusActivity;

import java.util.ArrayList;
import java.util.List;

/** The list under StatusActivity's states: a head, rows and a tail; tapping the head or tail toasts. */
public final class StatusFragment extends BaseFragment<StatusActivity> {

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_status_head).setOnClickListener(new HeadClickListener(this));
        findViewById(R.id.tv_status_tail).setOnClickListener(new TailClickListener(this));
    }

    @Override
    protected void initData() {
        List<String> rows = new ArrayList<>();
        // Counts from 1 to 20 inclusive, so the list ends up with exactly twenty rows, numbered 1
        // through 20 in the text.
        for (int i = 1; i <= 20; i++) {
            rows.add("我是第" + i + "条目");
        }
        // The adapter gets the fragment's context, and the rows are handed to it before it is
        // attached to the RecyclerView.
        StatusAdapter adapter = new StatusAdapter(getContext());
        adapter.setData(rows);
        RecyclerView list = findViewById(R.id.rv_status_list);
        list.setAdapter(adapter);
    }
}
