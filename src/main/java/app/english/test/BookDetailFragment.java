/*
 * Shows a book's details: newInstance stores a JSON string under the "data" argument key, and
 * initData parses it into a DtbookData to fill the two text views. initView must run before
 * initData, because initData writes into the views that initView looks up.
 */
package app.english.test;

import android.os.Bundle;
import android.widget.TextView;

import app.base.BaseFragment;
import app.base.CourseLogBinding;

import com.blankj.utilcode.util.GsonUtils;

import com.hjq.shape.view.ShapeTextView;
import com.obdera.english.R;
import com.obdera.english.http.api.classOutDetailsBean;

public final class BookDetailFragment extends BaseFragment<CourseLogBinding> {

    public static BookDetailFragment newInstance(String json) {
        BookDetailFragment fragment = new BookDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView titleText;
    private ShapeTextView nameText;

    @Override
    public void initView(){
        titleText = findViewById(R.id.tv_title);
        nameText = findViewById(R.id.tv_name);
    }

    @Override
    public void initData(){
        // Reads back the same "data" key that newInstance wrote into the arguments bundle.
        String json = getString("data");
        classOutDetailsBean.DtbookData detailData =
                GsonUtils.fromJson(json, classOutDetailsBean.DtbookData.class);
        // getBook() goes to the title view and getJieshao() goes to the shape text view, with no
        // formatting.
        titleText.setText(detailData.getBook());
        nameText.setText(detailData.getJieshao());
    }

    // 返回布局id
    @Override
    public int getLayoutId() {
        return R.layout.book_detail_one_fragment;
    }
}
