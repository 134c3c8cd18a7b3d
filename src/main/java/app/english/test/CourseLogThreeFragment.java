/*
 * Shows one course log entry as either an image or an HTML page, chosen by an int argument.
 * newInstance packs the entry's JSON and the mode into the fragment arguments. initView looks up
 * the views and registers the img_see click, and initData later parses the JSON and fills
 * whichever view the mode selects. When the chosen field is empty, the empty-state icon is shown
 * instead. Clicking img_see opens a full preview of the entry's picture.
 */
package app.english.test;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.kit.base.action.ClickAction;
import app.action.StatusAction;
import app.aop.SingleClick;
import app.base.BaseFragment2;
import app.base.CourseLogBinding;
import app.image.loader.ImageLoader;

import com.obdera.english.R;
import com.obdera.english.http.api.courseLogDetailsBean;
import com.obdera.english.ui.activity.ImagePreviewActivity;
import com.obdera.english.widget.BrowserView;
import com.obdera.english.widget.StatusLayout;

public final class CourseLogThreeFragment extends BaseFragment2<CourseLogBinding> implements StatusAction {
    /**
     * The argument keys written here must match the ones read back in initData.
     */
    public static CourseLogThreeFragment newInstance(String json, int type) {
        CourseLogThreeFragment fragment = new CourseLogThreeFragment();
        Bundle args = new Bundle();
        args.putString("COURSE_LOG_DATA", json);
        args.putInt("COURSE_LOG_DATA_3", type);
        fragment.setArguments(args);
        return fragment;
    }
    private RelativeLayout contentLayout;
    private ImageView contentImage;
    private BrowserView webText;
    /**
     * Stays null until initData parses the arguments; onClick reads the picture from it.
     */
    private courseLogDetailsBean courseLogData;
    private StatusLayout statusLayout;

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_log_three_fragment;
    }

    @Override
    public void initView() {
        contentLayout = findViewById(R.id.layout_df);
        contentImage = findViewById(R.id.img_content);
        webText = findViewById(R.id.web_text);

        statusLayout = findViewById(R.id.layout_status);
        // 注册查看按钮的点击监听
        setOnClickListener(R.id.img_see);
    }

    @Override
    public void initData() {
        courseLogData = GsonUtils.fromJson(getString("COURSE_LOG_DATA"), courseLogDetailsBean.class);
        // When the JSON does not parse, the method returns early, so both views keep their layout
        // defaults and no empty icon is shown.
        if (courseLogData == null) {
            return;
        }

        int type = getIntArg("COURSE_LOG_DATA_3");
        // Only 0 selects image mode; any other value, such as 1 or 2, selects HTML mode.
        if(type==0) {
            contentLayout.setVisibility(View.VISIBLE);
            webText.setVisibility(View.GONE);
            if(courseLogData.getPic().isEmpty()){
                showEmptyIcon(R.drawable.zanwu);
            }else{
                ImageLoader.with(getContext()).load(courseLogData.getPic()).into(contentImage);
            }
        }else {
            contentLayout.setVisibility(View.GONE);
            webText.setVisibility(View.VISIBLE);
            if(courseLogData.getContent().isEmpty()){
                showEmptyIcon(R.drawable.zanwu);
            }else {
                // Doubled backticks must be replaced before single ones; otherwise "``" would turn
                // into two double quotes. For example, ``a`b becomes 'a"b.
                String content = courseLogData.getContent().replace("``","'");
                content = content.replace("`","\"");
                webText.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }

        }
    }
    @SingleClick
    @Override
    public void onClick(View view) {
        ClickAction.defaultOnClick(this, view);
        if (view.getId() == R.id.img_see) {
            // The picture is used even when the fragment is in HTML mode.
            ImagePreviewActivity.start(getAttachActivity(),courseLogData.getPic());
        }
    }
}
