/*
 * Shows the quiz tab of a picture-book detail screen. The book is handed in as a JSON string under
 * the "data" argument. Each time the fragment resumes it sends the book id and the stored
 * student's id to "SchNet.GetBookAnswerQuizData" and fills the title, the question-count label,
 * the start button and the record list from the reply. The start button opens evaluationActivity
 * with the book id, but only once a load has parsed the book and the count label does not read
 * zero.
 */
package app.english.test;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.action.StatusAction;
import app.aop.SingleClick;
import app.base.BaseFragment;
import app.ui.adapter.BookRecordAdapter;
import app.base.CourseLogBinding;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;

import com.hjq.shape.view.ShapeTextView;
import com.obdera.english.R;
import com.obdera.english.http.api.GetBookAnswerQuizDataBean;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.classOutDetailsBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.ui.activity.evaluationActivity;
import com.obdera.english.widget.StatusLayout;

import java.util.List;

/**
 * 绘本详情中的测评页
 */
public final class BookDetailsTwoFragment extends BaseFragment<CourseLogBinding> implements StatusAction {


    private TextView titleView;
    private TextView totalNumView;
    private RecyclerView cpListView;
    private BookRecordAdapter cpListAdapter;

    private ShapeTextView openButton;

    private StatusLayout statusLayout;
    private classOutDetailsBean.DtbookData bookData;

    /**
     * The book JSON is kept as an unparsed string and is parsed again on every resume in
     * loadQuizData.
     */
    public static BookDetailsTwoFragment newInstance(String data) {
        BookDetailsTwoFragment fragment = new BookDetailsTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_detail_two_fragment;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_title);
        totalNumView = findViewById(R.id.tv_all_num);
        openButton = findViewById(R.id.open_cp);
        cpListView = findViewById(R.id.rv_cp_list);
        statusLayout = findViewById(R.id.layout_status);

        cpListAdapter = new BookRecordAdapter();
        cpListView.setAdapter(cpListAdapter);

        setOnClickListener(R.id.open_cp);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in initData means that returning to this screen, for example
        // after a quiz in evaluationActivity, shows fresh counts and records.
        loadQuizData();
    }

    /**
     * 加载测评数据
     */
    private void loadQuizData() {
        // The student comes from the "LOCAL_STUDENT_DATA" shared-preferences entry; if that is
        // absent or unparsable, an empty string is sent as the student id.
        LoginBean.DtstuDTO studentData = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        bookData = GsonUtils.fromJson(getString("data"), classOutDetailsBean.DtbookData.class);
        // With no parsed book, no request is made and bookData stays null, so onClick ignores
        // taps.
        if (bookData == null) {
            return;
        }
        List<Object> params = c.c.a.a.a_2.j();
        // The parameters go in a fixed order: book id first, then student id.
        params.add(String.valueOf(bookData.getBookid()));
        params.add(studentData == null ? "" : String.valueOf(studentData.getStuid()));
        ((c.k.d.n.g_2) c.c.a.a.a_2.b("SchNet.GetBookAnswerQuizData", params, c.k.d.b_2.f(this)))
                .s(new c.k.d.l.a_2<HttpData<GetBookAnswerQuizDataBean>>(this) {
                    @Override
                    public void r0(HttpData<GetBookAnswerQuizDataBean> result) {
                        // Worked example: a testcount of 3 and a maxrightcount of 5 produce "已测评3次
                        // 历史最高答对5".
                        titleView.setText(c.c.a.a.a_2.f("已测评").append(result.getData().getTestcount()).append("次  历史最高答对").append(result.getData().getMaxrightcount()).toString());
                        totalNumView.setText(c.c.a.a.a_2.f("总题数:").append(result.getData().getQuizcount()).toString());
                        // quizcount is compared as a string, so only the exact text "0" gives
                        // "无测评"; the same value makes the label "总题数:0" that onClick checks.
                        if (result.getData().getQuizcount().equals("0")) {
                            openButton.setText("无测评");
                        } else {
                            openButton.setText("开始测评");
                        }
                        // The empty-or-content choice is made from the reply's test list, and the
                        // adapter gets that list in both cases.
                        if (result.getData().getDttest().size() == 0) {
                            showEmptyIcon(R.drawable.zanwu);
                        } else showContent();
                        cpListAdapter.setList(result.getData().getDttest());
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.open_cp) {
            if (bookData == null) {
                return;
            }
            // The check compares against the label text written by loadQuizData, so a book whose
            // quizcount is "0" does not open the evaluation.
            if (totalNumView.getText().toString().equals("总题数:0")) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("bookId", String.valueOf(bookData.getBookid()));
            ActivityUtils.startActivity(bundle, evaluationActivity.class);
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
    
}
