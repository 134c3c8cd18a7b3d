/*
 * Runs the points mall. It shows the student's coin and point balances, lists the goods for the
 * student's bmid, and lets the student exchange an item through a confirmation dialog. initData
 * fetches the balances and the goods list and registers this activity as the adapter's exchange
 * listener. A confirmed exchange goes to doExchange. When the server reports success, a success
 * dialog opens, and closing it re-fetches the balances. Each request reads the stored student
 * record first and returns silently if it cannot be parsed. The title bar turns white once the
 * content scrolls past 200 pixels.
 */
package com.obdera.english.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.kit.base.BaseDialog;
import c.k.d.b_2;
import c.k.d.n.g_2;

import app.action.StatusAction;
import app.base.CourseLogBinding;
import app.ui.adapter.PointsMallAdapter;
import app.dialog.ExRecordDialog;
import com.obdera.english.R;
import com.obdera.english.http.api.GetShopGoodsListBean;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.RefreshMyScoreBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 积分兑换商城
 */
public final class pointsMallActivity extends CourseLogBinding
        implements PointsMallAdapter.OnExchangeListener, StatusAction {

    private StatusLayout statusLayout;
    private NestedScrollView scrollView;
    private TextView priceView;
    private TextView scrotView;
    private PointsMallAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.points_mall_activity;
    }

    @Override
    public void initView() {
        scrollView = findViewById(R.id.scroll_view);
        priceView = findViewById(R.id.tv_price);
        scrotView = findViewById(R.id.tv_scrot);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);
        statusLayout = findViewById(R.id.layout_status);

        // With a scroll offset of 150, the title bar stays transparent; at 201 or more, it is
        // white.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                () -> getTitleBar().setBackgroundColor(scrollView.getScrollY() > 200 ?
                        Color.WHITE : Color.TRANSPARENT));

        adapter = new PointsMallAdapter();
        recyclerView.setAdapter(adapter);

        // The title bar's view opens the exchange record screen.
        getTitleBar().l().setOnClickListener(
                v -> openActivity(exchangeRecordActivity.class)
        );
    }

    @Override
    public void initData() {
        refreshScore();
        loadGoodsList();
        // The adapter calls exchange() on this activity when the student picks an item.
        adapter.setExchangeListener(this);
    }

    @Override
    public void exchange(GetShopGoodsListBean.DtspDTO dtspDTO) {
        BaseDialog.Builder<ExRecordDialog.ExRecordDialogBuilder> builder
                = new ExRecordDialog.ExRecordDialogBuilder(this);
        String coinOrIntegral;
        // A type id of 1 labels the price as points; any other value labels it as coins. For
        // example, a score of 50 with id 1 gives "确定使用  50积分".
        if (dtspDTO.getDh_r_fzlxid() == 1){
            coinOrIntegral = "确定使用  " + dtspDTO.getDh_score() + "积分";
        } else {
            coinOrIntegral = "确定使用  " + dtspDTO.getDh_score() + "金币";
        }

        builder.setText(R.id.tv_name, coinOrIntegral)
               .setText(R.id.tv_desc_1, "兑换此商品吗？")
               .setText(R.id.tv_desc_2, "一经兑换，无法撤回")
               .setListener(new ExRecordDialog.ExRecordDialogBuilder.ExRecordListener() {
                   @Override
                   public void onSubmit(ExRecordDialog.ExRecordDialogBuilder dialog) {
                       // Confirming only starts the request, and the confirmation dialog is
                       // dismissed only once the server reports success.
                       doExchange(dtspDTO, dialog);
                   }
               }).show();
    }

    private void doExchange(GetShopGoodsListBean.DtspDTO dtspDTO,
            ExRecordDialog.ExRecordDialogBuilder dialog) {
        LoginBean.DtstuDTO dtstuDTO = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        if(null == dtstuDTO){
            return;
        }
        ArrayList<String> params = new ArrayList<>();
        // The parameters are positional: bmid, student id, goods id, type id, and price. This
        // order differs from the other requests here, which put the student id before bmid or send
        // only one value.
        params.add(String.valueOf(dtstuDTO.getBmid()));
        params.add(String.valueOf(dtstuDTO.getStuid()));
        params.add(String.valueOf(dtspDTO.getSpid()));
        params.add(String.valueOf(dtspDTO.getDh_r_fzlxid()));
        params.add(String.valueOf(dtspDTO.getDh_score()));
        g_2 requestHandler = (g_2) c.c.a.a.a_2.b("SchNet.ExchangeGoods",
                params, b_2.f(this));
        requestHandler.s(new c.k.d.l.a_2<HttpData<Void>>(this) {
            @Override
            public void r0(HttpData<Void> result) {
                // When the result is not a success, nothing is done here, so the confirmation
                // dialog stays open.
                if(result.isSuccess()){
                    dialog.dismiss();
                    // A second dialog of the same kind is built for the success message, with the
                    // success image shown and the dismiss control hidden.
                    ExRecordDialog.ExRecordDialogBuilder successDialog =new ExRecordDialog.ExRecordDialogBuilder(pointsMallActivity.this)
                            .setVisibility(R.id.img_success, View.VISIBLE)
                            .setVisibility(R.id.tv_dismiss, View.GONE)
                            .setText(R.id.tv_name, "已兑换成功")
                            .setText(R.id.tv_desc_1, "可在”我的兑换”查看")
                            .setText(R.id.tv_desc_2, "凭此到校区领取");
                    successDialog.setListener(new ExRecordDialog.ExRecordDialogBuilder.ExRecordListener() {
                        @Override
                        public void onSubmit(ExRecordDialog.ExRecordDialogBuilder dialog) {
                            // The balances are fetched again when the student confirms the success
                            // dialog, so the deducted amount appears. The goods list is not
                            // reloaded.
                            refreshScore();
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
    }

    private void loadGoodsList(){
        LoginBean.DtstuDTO dtstuDTO = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        if(null == dtstuDTO){
            return;
        }
        ArrayList<String> params = new ArrayList<>();
        params.add(String.valueOf(dtstuDTO.getBmid()));
        g_2 requestHandler = (g_2) c.c.a.a.a_2.b("SchNet.GetShopGoodsList",
                params, b_2.f(this));
        requestHandler.s(new c.k.d.l.a_2<HttpData<GetShopGoodsListBean>>(this) {
            @Override
            public void r0(HttpData<GetShopGoodsListBean> result) {
                // An empty goods list shows the empty icon; otherwise the status layout is hidden.
                // In both cases the adapter receives the list.
                if(result.getData().getDtsp().size() == 0){
                    showEmptyIcon(R.drawable.zanwu);
                } else {
                    getStatusLayout().hide();
                }
                adapter.setList(result.getData().getDtsp());
            }
        });
    }

    private void refreshScore(){
        LoginBean.DtstuDTO dtstuDTO = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        if(null == dtstuDTO){
            return;
        }
        ArrayList<String> params = new ArrayList<>();
        params.add(String.valueOf(dtstuDTO.getStuid()));
        g_2 requestHandler = (g_2) c.c.a.a.a_2.b("SchNet.RefreshMyScore",
                params, b_2.f(this));
        requestHandler.s(new c.k.d.l.a_2<HttpData<RefreshMyScoreBean>>(this) {
            @Override
            public void r0(HttpData<RefreshMyScoreBean> result) {
                // Each balance is shown with its label, for example "金币:  120".
                priceView.setText(new StringBuilder("金币:  ")
                        .append(result.getData().getMyjinbi()).toString());
                scrotView.setText(new StringBuilder("积分:  ")
                        .append(result.getData().getMyjifen()).toString());
            }
        });
    }

    /**
     * Returns the layout found in initView. loadGoodsList reaches it through this getter to hide
     * it once goods arrive.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
