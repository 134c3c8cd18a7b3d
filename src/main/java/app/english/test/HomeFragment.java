/*
 * Builds a student home screen whose header, task list, points ranking, works wall and
 * class-activity sections are filled from a main-page response. `initView` binds every view,
 * creates the six adapters and applies the stored skin. `initData` wires the listeners and then
 * picks one of two layouts: a tall student layout loaded by `loadMainPageData`, or a short visitor
 * layout loaded by `loadVisitorMainPageData`. The skin index read in `applySkin` is kept in
 * `skinType` and reused later to choose the empty-state image. The last response is kept in
 * `stuMainPageData` so the "all activities" link can forward it. Clicks and adapter taps open
 * other activities, passing the row data as JSON strings in a `Bundle`.
 */
package app.english.test;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.action.StatusAction;
import app.aop.SingleClick;
import app.base.BaseFragment2;
import app.common.LocalEvent;
import app.ui.adapter.ClassSkinAdapter;
import app.ui.adapter.RankAdapter;
import app.ui.adapter.SkinTabAdapter;
import app.ui.adapter.TabAdapter;
import app.ui.adapter.TaskAdapter;
import app.ui.adapter.TopWorksAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.obdera.english.R;
import com.obdera.english.http.api.GetStuOpusListBean;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.getStuMainPageDataBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.ui.activity.HomeActivity;
import com.obdera.english.ui.activity.classActOutActivity;
import com.obdera.english.ui.activity.classActOutDetailsActivity;
import com.obdera.english.ui.activity.courseLogActivity;
import com.obdera.english.ui.activity.courseLogListActivity;
import com.obdera.english.ui.activity.finshRetellJobDetailActivity;
import com.obdera.english.ui.activity.pointsMallActivity;
import com.obdera.english.ui.activity.rankingActivity;
import com.obdera.english.ui.activity.skinSelectActivity;
import com.obdera.english.ui.activity.worklsWallDetailsActivity;
import com.obdera.english.ui.activity.worksWallActivity;
import com.obdera.english.widget.StatusLayout;
import com.obdera.english.widget.XCollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for the collapsing toolbar, the ranking tabs, task-row taps and
 * activity-type tabs. It also supplies the `StatusLayout` that is used for the empty state of the
 * class-activity list.
 */
public final class HomeFragment extends BaseFragment2<HomeActivity>
    implements XCollapsingToolbarLayout.OnOffsetChangedListener, TabAdapter.TabSelectListener, OnItemClickListener, SkinTabAdapter.TabClickListener, StatusAction {
    private AppCompatImageView searchImage;

    private XCollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;

    private TextView addressText;

    private TextView hintText;

    private RecyclerView statusList;
    private RecyclerView classActivityTab;
    private RecyclerView classActivityList;

    private ShapeLinearLayout classTimeLayout;

    private ShapeLinearLayout allJobLayout;

    private LinearLayout jfLayout;

    private RelativeLayout jfShapeLayout;

    private ShapeRelativeLayout gameLayout;

    private RecyclerView jobList;

    private TextView stuNameText;

    private TextView nextClassTimeText;

    private TextView seeAllJobText;

    private TextView myJfText;

    private TextView myPmText;

    private TextView shapJbText;

    private TextView shapJfText;

    private RecyclerView homeTabList;

    private RecyclerView worksList;
    private TextView worksNumText;
    private TextView worksAllText;
    private ShapeTextView jobLogButton;



    /**
     * Holds the student's tasks. It is the only adapter whose row taps reach this fragment's own
     * `onItemClick`.
     */
    private TaskAdapter jobAdapter;

    private TabAdapter tabAdapter;

    /**
     * Ranking tab titles for this week, this month and the overall board. A tab's zero-based
     * position plus one becomes the period value sent by `loadRankPage`.
     */
    private String[] tabTitles = {"本周","本月","总榜"};

    /**
     * Filled first by the main-page response and later replaced by each ranking-tab request.
     */
    private RankAdapter classRankAdapter;
    private TopWorksAdapter worksAdapter;

    /**
     * Tabs for class-activity types. A tap reloads the activity list through `onTabSelected` and
     * `loadItemCatalog`.
     */
    private SkinTabAdapter classActivityTabAdapter;

    private ClassSkinAdapter classOutAdapter;

    /**
     * Holds the last main-page or visitor response and stays null until one of those handlers
     * stores it. The "all activities" click serializes whatever is here at that moment.
     */
    private getStuMainPageDataBean stuMainPageData;



    /**
     * Placeholder shown instead of the task section when the main-page response has no tasks.
     */
    private RelativeLayout noJobLayout;

    /**
     * Images for the four skins, indexed by the same skin number as the colour arrays in
     * `applySkin`. Used both for the game tile and for the empty state of the activity list.
     */
    public int[]  emptyStatusImages = {R.drawable.icon_jianshezhong_nodata1,R.drawable.icon_jianshezhong_nodata2,
            R.drawable.icon_jianshezhong_nodata3,R.drawable.icon_jianshezhong_nodata4};



    private ImageView skinBgImage;
    /**
     * Decimal text of the skin index, set only by `applySkin` and parsed again at every use. A
     * value outside "0" to "3" makes each array lookup throw, and a non-numeric value makes each
     * parse throw.
     */
    private String skinType;
    private ImageView jobBgImage;
    private ShapeTextView worksButton;

    private ShapeRelativeLayout jfBgLayout;
    private ShapeLinearLayout xhsLayout;
    private ShapeLinearLayout kwhdLayout;
    private ShapeLinearLayout jfBottomLayout;

    private ImageView gameImage;

    private TextView xhsTitleText;
    private TextView gameTitleText;
    private TextView kwhdTitleText;

    /**
     * Returned by `getStatusLayout`, so `showEmptyStatus` and `hide` act on this view.
     */
    private StatusLayout statusLayout;

    /**
     * Link to the full activity list. It is shown only while the activity list has items.
     */
    private TextView classOutAllText;


    /**
     * Restyles the screen for the skin stored under `LOCAL_SKIN_TYPE`. The value selects one entry
     * from each parallel four-entry array. For example, skin "2" sets the address text to the
     * third name, black title colours, a `#C2FFFFFF` tile fill and the `bg_1_1` job background. It
     * ends by notifying all six adapters so their rows are rebound. It must run after `initView`
     * has bound the views and created the adapters, because it touches both.
     */
    private void applySkin() {

        skinType = SPStaticUtils.getString("LOCAL_SKIN_TYPE");



        addressText.setText(new String[]{"哈利波特","变形金刚","世界馆","森林馆"}[Integer.parseInt(skinType)]);

        // Eight-digit entries are parsed as ARGB, so "#54354659" is the colour 354659 drawn at
        // partial opacity.
        String[] allJobColorStr = new String[]{"#54354659", "#54354659", "#C2FFFFFF","#C2FFFFFF"};
        String[] jfBgColorStr = new String[]{"#354659", "#354659", "#ffffff","#ffffff"};
        String[] jfBottomColorStr = new String[]{"#354659", "#354659", "#C2FFFFFF","#C2FFFFFF"};

        String[] allFontColorStr = new String[]{"#354659", "#354659", "#C2FFFFFF","#C2FFFFFF"};

        int[] colors = new int[]{R.color.white,R.color.white,R.color.black,R.color.black};

        xhsTitleText.setTextColor(getResources().getColor( colors[  Integer.parseInt( skinType )]));
        gameTitleText.setTextColor(getResources().getColor(colors[Integer.parseInt(skinType)]));


        // The game, activity and reading tiles take their fill from `allFontColorStr`, so those
        // three tiles always share one colour per skin.
        gameLayout.getShapeDrawableBuilder().setSolidColor( Color.parseColor(allFontColorStr[  Integer.parseInt( skinType )])).intoBackground();

       gameImage .setImageResource(emptyStatusImages[Integer.parseInt(skinType)] );



        kwhdTitleText.setTextColor(getResources().getColor(colors[Integer.parseInt(skinType)]));
        kwhdLayout.getShapeDrawableBuilder().setSolidColor( Color.parseColor(allFontColorStr[  Integer.parseInt( skinType )])).intoBackground();
        xhsLayout.getShapeDrawableBuilder().setSolidColor( Color.parseColor(allFontColorStr[Integer.parseInt( skinType )])).intoBackground();
        jfBgLayout.getShapeDrawableBuilder().setSolidColor( Color.parseColor(jfBgColorStr[  Integer.parseInt( skinType )])).intoBackground();
        jfBottomLayout.getShapeDrawableBuilder().setSolidColor( Color.parseColor(jfBottomColorStr[  Integer.parseInt( skinType )])).intoBackground();

        allJobLayout.getShapeDrawableBuilder().setSolidColor( Color.parseColor(allJobColorStr[  Integer.parseInt( skinType )])).intoBackground();




        skinBgImage.setImageResource(new int[]{R.drawable.home_banner,R.drawable.main_nav_2,R.drawable.main_nav_3,R.drawable.main_nav_4}[Integer.parseInt(skinType)]);
        jobBgImage.setImageResource(new int[]{R.drawable.bg_1,R.drawable.bg_1,R.drawable.bg_1_1,R.drawable.bg_1_2}[Integer.parseInt(skinType)]);

        worksButton.setTextColor(getResources().getColor(new int[]{R.color.home_color_C2F6ED,R.color.home_color_C2F6ED,R.color.common_accent_color,R.color.common_accent_color}[Integer.parseInt(skinType)]));

        // Places the skin's icon on the left of the works button and clears the other three sides.
        worksButton.setCompoundDrawablesWithIntrinsicBounds(new int[]{R.drawable.icon_job1,R.drawable.icon_jianshezhong_1,R.drawable.icon_job3,R.drawable.icon_job4}[Integer.parseInt(skinType)],0,0,0);


        jobAdapter.notifyDataSetChanged();
        classRankAdapter.notifyDataSetChanged();
        tabAdapter.notifyDataSetChanged();
        worksAdapter.notifyDataSetChanged();
        classActivityTabAdapter.notifyDataSetChanged();
        classOutAdapter.notifyDataSetChanged();

    }



    /**
     * 设置折叠标题栏的高度
     *
     * @param height 折叠标题栏高度
     */
    private void setCollapsingToolbarHeight(int height) {
        // The existing layout params are changed and set back on the view, so the new height takes
        // effect in the next layout pass.
        ViewGroup.LayoutParams layoutParams = collapsingToolbar.getLayoutParams();
        layoutParams.height = height;
        collapsingToolbar.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in `onDestroy`, so skin-change events reach
        // `onMessageEvent` for as long as the fragment lives.
        EventBus.getDefault().register(this);

        statusList = findViewById(R.id.rv_status_list);


        collapsingToolbar = findViewById(R.id.ctl_home_bar);
        toolbar = findViewById(R.id.tb_home_title);

        classTimeLayout = findViewById(R.id.class_time_layout);
        allJobLayout = findViewById(R.id.all_job_layout);
        jfLayout = findViewById(R.id.jf_layout);
        jfShapeLayout = findViewById(R.id.jf_shap_layout);
        gameLayout = findViewById(R.id.game_layout);

        addressText = findViewById(R.id.tv_home_address);
        hintText = findViewById(R.id.tv_home_hint);
        searchImage = findViewById(R.id.iv_home_search);

        jobList = findViewById(R.id.job_list);

        stuNameText = findViewById(R.id.tv_stu_name);
        nextClassTimeText = findViewById(R.id.tv_next_class_time);
        seeAllJobText = findViewById(R.id.tv_see_all_job);


        myJfText = findViewById(R.id.tv_my_jf);
        myPmText = findViewById(R.id.tv_my_pm);
        shapJbText = findViewById(R.id.tv_shap_jb);
        shapJfText = findViewById(R.id.tv_shap_jf);

        homeTabList = findViewById(R.id.rv_home_tab);
        worksList = findViewById(R.id.rv_works_list);
        worksNumText = findViewById(R.id.tv_works_nums);
        worksAllText = findViewById(R.id.tv_works_all);

        classActivityTab = findViewById(R.id.rv_class_activity_tab);
        classActivityList = findViewById(R.id.rv_class_activity_list);

        noJobLayout = findViewById(R.id.no_job_layout);
        jobLogButton = findViewById(R.id.tv_job_log);

        skinBgImage = findViewById(R.id.img_skin_bg);

        jobBgImage = findViewById(R.id.img_job_bg);
        worksButton = findViewById(R.id.zuoye);
        jfBgLayout = findViewById(R.id.layout_jf_bg);
        xhsLayout = findViewById(R.id.layout_xhs);
        kwhdLayout = findViewById(R.id.layout_kwhd);
        jfBottomLayout = findViewById(R.id.layout_jf_bottom);
        gameImage = findViewById(R.id.img_game);

        xhsTitleText = findViewById(R.id.tv_xhs_title);
        gameTitleText = findViewById(R.id.tv_game_title);
        kwhdTitleText = findViewById(R.id.tv_kwhd_title);


        statusLayout  = findViewById(R.id.layout_status);
        classOutAllText = findViewById(R.id.tv_act_all);


        // Adjusts the toolbar for the status bar, because this screen draws beneath it.
        com.gyf.immersionbar.ImmersionBar.setTitleBar(getAttachActivity(), toolbar);


        // 对 Toolbar 进行缩放的时候给予回调
        collapsingToolbar.setOnOffsetChangedListener(this);

        jobAdapter = new TaskAdapter(R.layout.item_job_plan );
        jobList.setAdapter( jobAdapter );

        classRankAdapter = new RankAdapter(R.layout.item_home_jf_list);
        statusList.setAdapter(classRankAdapter);


        tabAdapter = new TabAdapter(getAttachActivity());
        homeTabList.setAdapter(tabAdapter);

        worksAdapter = new TopWorksAdapter();
        worksList.setAdapter(worksAdapter);

        classActivityTabAdapter = new SkinTabAdapter(getContext(),1,false);
        classActivityTab.setAdapter(classActivityTabAdapter);

        classOutAdapter = new ClassSkinAdapter();
        classActivityList.setAdapter(classOutAdapter);


        // Runs only after every field used by `applySkin` has been assigned above.
        applySkin();


        // Each of these ids is routed to `onClick`.
        setOnClickListener(R.id.tv_job_log, R.id.tv_home_address, R.id.tv_toranking,R.id.bt_points_mall,R.id.tv_see_all_job,R.id.tv_works_all,R.id.tv_act_all );
    }

    @Override
    public void initData() {
        // The tabs are cleared before the titles are added, so a repeat call through
        // `refreshContent` still leaves exactly three tabs.
        tabAdapter.clearData();

        for (int i = 0;i<tabTitles.length;i++){
            tabAdapter.addItem(tabTitles[i]);
        }

        tabAdapter.setTabSelectListener(   this  );

        jobAdapter.setOnItemClickListener(this);

        classActivityTabAdapter.setClickListener(this);

        // Opens the detail screen for the tapped activity, passing that single item as JSON.
        classOutAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter,   View view, int position) {

                Bundle mBundle = new Bundle();
                mBundle.putString("CLASS_OUT_TYPE_WORKS_DATA",GsonUtils.toJson( classOutAdapter.getData().get(position)));


                ActivityUtils.startActivity(mBundle,   classActOutDetailsActivity.class  );



            }


        });

        // Copies the top works into an opus-list bean field by field, so the detail screen
        // receives the whole list plus the tapped index. For example, tapping the third of five
        // works sends five entries with `CURRENT_POS_VIDEO` set to 2 and `IS_HOME_PAGE` set to
        // true.
        worksAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter,   View view, int position) {

                List<getStuMainPageDataBean.Dttop5opusDTO> sdata = worksAdapter.getData();//所有数据

                GetStuOpusListBean mgetStuOpusListBean = new GetStuOpusListBean();



                ArrayList<GetStuOpusListBean.DtopusData> newStr = c.c.a.a.a_2.j();

                for (int i = 0;i<sdata.size();i++ ) {

                    GetStuOpusListBean.DtopusData opus = new GetStuOpusListBean.DtopusData();
                    opus.setBj(sdata.get(i).getBj());
                    opus.setBm(sdata.get(i).getBm());
                    opus.setContent(sdata.get(i).getContent());

                    opus.setBj(sdata.get(i).getBj());
                    opus.setCreatetime(sdata.get(i).getCreatetime());
                    opus.setDzcount(sdata.get(i).getDzcount());

                    opus.setMediaid(sdata.get(i).getMediaid());
                    opus.setMediaurl(sdata.get(i).getMediaurl());
                    opus.setMyisdz(sdata.get(i).getMyisdz());

                    opus.setPlcount(sdata.get(i).getPlcount());
                    opus.setStuheadpic(sdata.get(i).getStuheadpic());
                    opus.setStuid(sdata.get(i).getStuid());

                    opus.setStuname(sdata.get(i).getStuname());

                    newStr.add(opus);
                }

                mgetStuOpusListBean.setDtopus(newStr);//传进去所有数据

                Bundle mBundle = new Bundle();
                mBundle.putString("ALL_VIDEO_URL",GsonUtils.toJson( mgetStuOpusListBean ));
                mBundle.putInt("CURRENT_POS_VIDEO",position );
                mBundle.putBoolean("IS_HOME_PAGE",true );

                ActivityUtils.startActivity(mBundle,   worklsWallDetailsActivity.class  );



            }


        });




        // Logged-in users get a 472dp header with the class time, task and points sections shown,
        // filled by `loadMainPageData`. Visitors get a 200dp header with those sections hidden,
        // filled by `loadVisitorMainPageData`.
        if (isLoggedIn()) {
            /*学生端的界面切换*/

            setCollapsingToolbarHeight( SizeUtils.dp2px(472));

            classTimeLayout.setVisibility(View.VISIBLE);
            allJobLayout.setVisibility(View.VISIBLE);
            jfLayout.setVisibility(View.VISIBLE);
            jfShapeLayout.setVisibility(View.VISIBLE);


            //刷新数据


            loadMainPageData();

        }else{
            /*游客模式界面切换*/

            setCollapsingToolbarHeight( SizeUtils.dp2px(200));

            classTimeLayout.setVisibility(View.GONE);
            allJobLayout.setVisibility(View.GONE);
            jfLayout.setVisibility(View.GONE);
            jfShapeLayout.setVisibility(View.GONE);

            loadVisitorMainPageData();



        }





    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initView`.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onOffsetChanged(XCollapsingToolbarLayout layout, boolean expanded) {
    }


    /**
     * 获取是否折叠了 Toolbar
     */
    @Override
    public boolean isToolbarCollapsed() {

        // Reports the collapsed state straight from the collapsing toolbar.
        return collapsingToolbar.isCollapsed();
    }



    /**
     * Only `jobAdapter` has this fragment as its item listener, so `position` always indexes the
     * task list. The tapped task is sent to its detail screen as JSON under `JOB_DATA`.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {


        getStuMainPageDataBean.DttaskDTO data = jobAdapter.getData().get(position);//当前点击item

        Bundle mBundle = new Bundle();
        mBundle.putString("JOB_DATA",GsonUtils.toJson( data ));
        ActivityUtils.startActivity(mBundle,   finshRetellJobDetailActivity.class  );
    }



    /**
     * Turns the zero-based tab index into a one-based period and reloads the ranking. For example,
     * the "this month" tab at position 1 requests period "2". It returns true for every position.
     */
    @Override
    public boolean canSelect(RecyclerView view, int position) {

        loadRankPage( String.valueOf(position+1));

        return true;
    }

    /**
     * Reloads the activity list for the type id of the tapped tab. It returns true for every
     * position.
     */
    @Override
    public boolean onTabSelected(RecyclerView view, int position) {



        loadItemCatalog((   classActivityTabAdapter.getData().get(position).getItemlxid() ));


        return true;
    }

    /**
     * Requests the activity series for one type, sending the type id, an empty entry and "4" in
     * that order. The handler shows the skinned empty state and hides the "all" link when the
     * series is empty; otherwise it hides the status layout. In both cases it then replaces the
     * adapter's list.
     */
    private void loadItemCatalog(int lxid ){


        LoginBean.DtstuDTO getDtstuStr = GsonUtils.fromJson( SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);


        ArrayList<String> newStr = c.c.a.a.a_2.j();
        newStr.add( String.valueOf( lxid ));
        newStr.add("");
        newStr.add("4");

        ((c.k.d.n.g_2) c.c.a.a.a_2.b("SchNet.GetItemCatalogXiLie", newStr, c.k.d.b_2.f(this))).s(new c.k.d.l.a_2<HttpData<getStuMainPageDataBean>>(this) {

            @Override
            public void r0(HttpData<getStuMainPageDataBean> getStuMainPageData) {


                if (getStuMainPageData.getData().getDtitemxilie().isEmpty()) {

                    // The image index comes from `skinType`, which `applySkin` has already set in
                    // `initView`.
                    showEmptyStatus(emptyStatusImages[  Integer.parseInt(skinType)  ],R.string.common_build);

                    classOutAllText.setVisibility(View.GONE);
                } else {

                    getStatusLayout().hide();
                    classOutAllText.setVisibility(View.VISIBLE);
                }


                classOutAdapter.setList(getStuMainPageData.getData().getDtitemxilie());



            }
        });




    }

    /**
     * Returns the opposite of the base class's answer.
     */
    @Override
    public boolean isLoadingDisabled() {
        // 使用沉浸式状态栏
        return !super.isLoadingDisabled();
    }




    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * @ClickName 处理点击事件
     * @ClassName HomeFragment
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // The checks are separate `if` statements, but a view has one id, so at most one branch
        // runs per click.
        int id = view.getId();
        if (id == R.id.tv_job_log) {

            /*作业日志*/
            openActivity(courseLogListActivity.class);
        }

        if (id == R.id.tv_home_address) {

            /*皮肤*/
            openActivity(skinSelectActivity.class);
        }

        if (id == R.id.tv_act_all) {

            /*全部活动*/
            Bundle mvBundle = new Bundle();
            // Forwards the whole last main-page response, or null if none has arrived yet.
            mvBundle.putString("CLASS_OUT_TYPE_DATA",GsonUtils.toJson( stuMainPageData ));

            ActivityUtils.startActivity(mvBundle,   classActOutActivity.class  );

        }


        if (id == R.id.tv_works_all) {

            /*作品墙*/
            openActivity(worksWallActivity.class);
        }

        if (id == R.id.tv_toranking) {

            /*排行榜*/

            //标记第一次进入排行榜
            SPStaticUtils.put("FRIST_PHB", true);

            openActivity(rankingActivity.class);
        }


        if (id == R.id.bt_points_mall) {

            /*积分商城*/
            openActivity(pointsMallActivity.class);
        }


        if (id == R.id.tv_see_all_job) {

            // Ignores the click while there are no tasks. Otherwise only the first task is passed
            // on.
            if (jobAdapter.getData().isEmpty()) return;

            /*全部作业*/
            getStuMainPageDataBean.DttaskDTO data = jobAdapter.getData().get(0);
            Bundle mBundle = new Bundle();
            mBundle.putString("JOB_DATA",GsonUtils.toJson( data ));
            ActivityUtils.startActivity(mBundle,   courseLogActivity.class  );
        }

    }

    /**
     * 刷新首页
     */

    public void refreshContent() {


        // Re-runs `initData`, which rebuilds the tabs, re-attaches the listeners, re-picks the
        // student or visitor layout and loads its data again.
        initData();
    }



    /**
     * EventBus发布消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocalEvent event) {
        // Only the skin-change event type is handled; every other event is ignored.
        if(event.getType().equals("LOCAL_SKIN_TYPE_PLAY")){

            applySkin();

        }


    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }



    /**
     * Sends the student, class, department and region ids from the stored student record, in that
     * order. Each id is replaced by an empty string when the record is missing or does not parse.
     */
    private void loadMainPageData(){
        /*取首页评价、作业、积分等*/
        LoginBean.DtstuDTO getDtstuStr = GsonUtils.fromJson( SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);

        ArrayList<String> newStr = c.c.a.a.a_2.j();
        newStr.add( String.valueOf( getDtstuStr == null ? "" : getDtstuStr.getStuid()) );
        newStr.add( String.valueOf( getDtstuStr != null ? getDtstuStr.getBjid(): "" ) );
        newStr.add( getDtstuStr == null ? "" : String.valueOf(getDtstuStr.getBmid()));
        newStr.add( getDtstuStr == null ? "" : String.valueOf(getDtstuStr.getDqid()));
        ((c.k.d.n.g_2) c.c.a.a.a_2.b("SchNet.GetStuMainPageData", newStr, c.k.d.b_2.f(this))).s(new c.k.d.l.a_2<HttpData<getStuMainPageDataBean> >(this) {

            @Override
            public void r0(HttpData<getStuMainPageDataBean>  getStuMainPageData) {



                // Kept for the "all activities" click in `onClick`.
                stuMainPageData = getStuMainPageData.getData();


                // With no tasks, the empty-task placeholder replaces the task section; otherwise
                // the task section is shown.
                if (getStuMainPageData.getData().getDttask().size() == 0) {
                    noJobLayout.setVisibility(View.VISIBLE);
                    allJobLayout.setVisibility(View.GONE);

                } else {
                    allJobLayout.setVisibility(  View.VISIBLE );
                    noJobLayout.setVisibility(
                        View.GONE);
                }
                //作业
                jobAdapter.setList(  getStuMainPageData.getData().getDttask()  );
                //积分
                myJfText.setText(c.c.a.a.a_2.f("我的    ").append(getStuMainPageData.getData().getMyscore()).append("分").toString());
                myPmText.setText(c.c.a.a.a_2.f("排名    ").append(getStuMainPageData.getData().getMysort()).toString());

                shapJbText.setText(c.c.a.a.a_2.f("金币: ").append(getStuMainPageData.getData().getMyjinbi()).toString());
                shapJfText.setText(c.c.a.a.a_2.f("积分: ").append(getStuMainPageData.getData().getMyjifen()).toString());
                stuNameText.setText(getStuMainPageData.getData().getStuname());
                nextClassTimeText.setText(  getStuMainPageData.getData().getNextcoursetime()  );


                // The first ranking shown comes from this response. Tab taps later replace it
                // through `loadRankPage`.
                classRankAdapter.setList(getStuMainPageData.getData().getDtscoresort());


                myJfText.setText(c.c.a.a.a_2.f("我的    ").append(getStuMainPageData.getData().getMyscore()).append("分").toString());
                myPmText.setText( c.c.a.a.a_2.f("排名    ").append(getStuMainPageData.getData().getMysort()).toString());

                //作品墙
                worksAdapter.setList(getStuMainPageData.getData().getDttop5opus());
                // The count line is shown only when the count string is non-empty. Its text is set
                // in either case.
                if (!TextUtils.isEmpty( getStuMainPageData.getData().getMyRecentlyOpusCount() )) {
                    worksNumText.setVisibility(View.VISIBLE);
                }else{
                    worksNumText.setVisibility(View.GONE);
                }
                worksNumText.setText(c.c.a.a.a_2.f("近一周上传了" ).append(getStuMainPageData.getData().getMyRecentlyOpusCount()).append("个复述作品").toString());

                //班级活动类型
                classActivityTabAdapter.setData( getStuMainPageData.getData().getDtitemlx());


                // Same empty and non-empty handling as in `loadItemCatalog`, applied to the first
                // activity list.
                if (getStuMainPageData.getData().getDtitemxilie().isEmpty()) {

                    showEmptyStatus(emptyStatusImages[  Integer.parseInt(skinType)  ],R.string.common_build);

                    classOutAllText.setVisibility(View.GONE);
                } else {

                    getStatusLayout().hide();

                    classOutAllText.setVisibility(View.VISIBLE);
                }
                classOutAdapter.setList(getStuMainPageData.getData().getDtitemxilie());


                // The message count passed to the host activity is capped at 99. For example, 150
                // unread becomes 99, while 12 stays 12.
                if (getStuMainPageData.getData().getNewnoicemsgcount() >= 99) {
                    getAttachActivity().setMessageCount(99);
                } else {
                    getAttachActivity().setMessageCount(getStuMainPageData.getData().getNewnoicemsgcount());
                }



            }


        });

    }



    /**
     * Sends a single empty entry. It fills only the works wall and class-activity sections; the
     * task, points and ranking views keep whatever they held, and those sections are hidden in
     * visitor mode.
     */
    private void loadVisitorMainPageData() {
        /*取首页评价、作业、积分等*/


        ArrayList<String> newStr = new ArrayList<String>();
        newStr.clear();
        newStr.add("");

        ((c.k.d.n.g_2) c.c.a.a.a_2.b("SchNet.GetVisitorMainPageData", newStr, c.k.d.b_2.f(this))).s(new c.k.d.l.a_2<HttpData<getStuMainPageDataBean>>(this) {

            @Override
            public void r0(HttpData<getStuMainPageDataBean> getStuMainPageData) {

                stuMainPageData = getStuMainPageData.getData();


                //作品墙
                worksAdapter.setList(getStuMainPageData.getData().getDttop5opus());
                if (!TextUtils.isEmpty(getStuMainPageData.getData().getMyRecentlyOpusCount())) {
                    worksNumText.setVisibility(View.VISIBLE);
                } else {
                    worksNumText.setVisibility(View.GONE);
                }
                worksNumText.setText(c.c.a.a.a_2.f("近一周上传了").append(getStuMainPageData.getData().getMyRecentlyOpusCount()).append("个复述作品").toString());

                //班级活动类型
                classActivityTabAdapter.setData(getStuMainPageData.getData().getDtitemlx());


                if (getStuMainPageData.getData().getDtitemxilie().isEmpty()) {

                    showEmptyStatus(emptyStatusImages[Integer.parseInt(skinType)], R.string.common_build);

                    classOutAllText.setVisibility(View.GONE);
                } else {

                    getStatusLayout().hide();

                    classOutAllText.setVisibility(View.VISIBLE);
                }
                classOutAdapter.setList(getStuMainPageData.getData().getDtitemxilie());


            }


        });

    }





    /**
     * Does nothing when no student record can be parsed. The entries are sent by position, so
     * their order matters; period is the only entry that varies.
     */
    public void loadRankPage(String period){

        LoginBean.DtstuDTO getDtstuStr = GsonUtils.fromJson( SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);


        if (getDtstuStr == null) return;

        ArrayList<String> newStr = new ArrayList<String>();
        newStr.clear();
        newStr.add("1");
        newStr.add( String.valueOf(getDtstuStr.getStuid()));
        newStr.add( String.valueOf(getDtstuStr.getBjid()));
        newStr.add("");
        newStr.add(period);
        newStr.add("-1");

        ((c.k.d.n.g_2) c.c.a.a.a_2.b("SchNet.GetIntergalSortData", newStr, c.k.d.b_2.f(this))).s(new c.k.d.l.a_2<HttpData<getStuMainPageDataBean>>(this) {

            // Replaces the ranking rows and rewrites the score and rank labels for the requested
            // period.
            @Override
            public void r0(HttpData<getStuMainPageDataBean> data) {


                classRankAdapter.setList(data.getData().getDtscoresort());
                myJfText.setText(c.c.a.a.a_2.f("我的    ").append(data.getData().getMyscore()).append("分").toString());
                myPmText.setText(c.c.a.a.a_2.f("排名    ").append(data.getData().getMysort()).toString());


            }



        });




    }
    /**
     * Reloads only the task list, sending the student and class ids. The stored student record
     * must parse to a non-null object, because its ids are read here without a check. The
     * empty-task placeholder is not updated by this response.
     */
    public void refreshTaskData() {


        LoginBean.DtstuDTO getDtstuStr = GsonUtils.fromJson( SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);


        ArrayList<String> newStr = c.c.a.a.a_2.j();
        newStr.add(String.valueOf( getDtstuStr.getStuid()) );
        newStr.add(String.valueOf( getDtstuStr.getBjid()));

        ((c.k.d.n.g_2) c.c.a.a.a_2.b("SchNet.RefreshStuTaskData", newStr, c.k.d.b_2.f(this))).s(new c.k.d.l.a_2<HttpData<getStuMainPageDataBean>>(this) {

            @Override
            public void r0(HttpData<getStuMainPageDataBean> data) {

                jobAdapter.setList(data.getData().getDttask() );



            }


        });



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the ranking-tab listener when the view is destroyed, so the tab adapter no
        // longer calls back into this fragment.
        tabAdapter.setTabSelectListener(null);
    }


}
