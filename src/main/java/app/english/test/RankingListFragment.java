/*
 * Shows one ranking list, chosen by three integer arguments. initData loads it only when the
 * stored "FRIST_PHB" flag is true. requestRankingData reads the saved student JSON and builds an
 * ordered parameter list for "SchNet.GetIntergalSortData". The response fills the adapter that
 * initView created, and while the fragment is resumed it also passes the student's own score and
 * rank to rankingActivity.
 */
package app.english.test;

import android.os.Bundle;

import app.base.BaseFragment2;
import app.base.CourseLogBinding;
import app.ui.adapter.RankingListAdapter;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import c.k.d.b_2;
import c.k.d.l.a_2;
import c.k.d.n.g_2;

import com.hjq.widget.layout.WrapRecyclerView;
import com.obdera.english.R;
import com.obdera.english.http.api.GetIntergalSortDataBean;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.ui.activity.rankingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public final class RankingListFragment extends BaseFragment2<CourseLogBinding> {

    private static final String RANKING_ONE_TYPE_KEY = "RANKING_ONE_TYPE";
    private static final String RANKING_TWO_TYPE_KEY = "RANKING_TWO_TYPE";
    private static final String RANKING_THREE_TYPE_KEY = "RANKING_THREE_TYPE";


    private WrapRecyclerView rankingList;

    private RankingListAdapter rankingAdapter;

    public static RankingListFragment newInstance(int one, int two, int three) {
        RankingListFragment fragment = new RankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RANKING_ONE_TYPE_KEY, one);
        bundle.putInt(RANKING_TWO_TYPE_KEY, two);
        bundle.putInt(RANKING_THREE_TYPE_KEY, three);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Returns early with no stored student. Otherwise the six parameters go in this order: the
     * first type, the student id, the bjid, the bmid, the third type and a fixed "10". When the
     * second type is 2, bjid is sent empty; when it is 3, bjid and bmid are both empty.
     */
    public void requestRankingData() {
        LoginBean.DtstuDTO stu = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        if (stu == null) return;
        List<String> rankingParams = new ArrayList<>();
        rankingParams.add(String.valueOf(getIntArg(RANKING_ONE_TYPE_KEY)));
        rankingParams.add(String.valueOf(stu.getStuid()));
        rankingParams.add(getIntArg(RANKING_TWO_TYPE_KEY) == 2 | getIntArg(RANKING_TWO_TYPE_KEY) == 3 ? "" : String.valueOf(stu.getBjid()));
        rankingParams.add(getIntArg(RANKING_TWO_TYPE_KEY) == 3 ? "" : String.valueOf(stu.getBmid()));
        rankingParams.add(String.valueOf(getIntArg(RANKING_THREE_TYPE_KEY)));
        rankingParams.add("10");
        g_2 request = (g_2) c.c.a.a.a_2.b("SchNet.GetIntergalSortData", rankingParams, b_2.f(this));

        request.s(new a_2<HttpData<GetIntergalSortDataBean>>(this) {
            @Override
            public void r0(HttpData<GetIntergalSortDataBean> data) {
                rankingAdapter.setNewData(data.getData().getDtscoresort());
                // The list is always updated, but only a resumed fragment pushes its score and
                // rank to the host activity.
                if (isResumed()) ((rankingActivity) getAttachActivity()).updateRankings(data.getData().getMyscore(),data.getData().getMysort());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ranking_list_fragment;
    }

    @Override
    public void initData() {
        System.out.println("结果"+SPStaticUtils.getBoolean("FRIST_PHB"));
        // When the flag is false or missing, initData requests nothing and the list stays empty.
        if (SPStaticUtils.getBoolean("FRIST_PHB")){
            requestRankingData();
        }

    }


    @Override
    public void initView() {
        rankingList = findViewById(R.id.rv_status_list);
        // The adapter must exist before a response arrives, since the callback writes into it.
        rankingAdapter = new RankingListAdapter();
        rankingList.setAdapter(rankingAdapter);
    }
}
