/*
 * Binds task cards for the main page through BaseQuickAdapter, using the row layout passed to the
 * constructor. convert reads the skin type from stored preferences on every bind and uses it as an
 * index into four-element arrays for the card background and name color. The row's layout position
 * picks one of three visual styles. setDrawableAt places a single compound icon on a given side of
 * a text view.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.hjq.shape.view.ShapeButton;
import com.obdera.english.R;
import com.obdera.english.http.api.getStuMainPageDataBean;

public class TaskAdapter extends BaseQuickAdapter<getStuMainPageDataBean.DttaskDTO, BaseViewHolder> {
    /**
     * All four arrays are indexed by the parsed skin type, so it must parse to 0 through 3.
     * Indexes 0 and 1 share the same resources, as do 2 and 3.
     */
    private int[] bgTodo = new int[]{R.drawable.bg_lv, R.drawable.bg_lv, R.drawable.bg_lv2, R.drawable.bg_lv2,};
    private int[] bgDoing = new int[]{R.drawable.bg_meiriyuedu, R.drawable.bg_meiriyuedu, R.drawable.bg_huang2, R.drawable.bg_huang2,};
    private int[] bgDone = new int[]{R.drawable.bg_tingluyin, R.drawable.bg_tingluyin, R.drawable.bg_ju2, R.drawable.bg_ju2,};
    private int[] textColors = new int[]{R.color.white, R.color.white, R.color.black, R.color.black,};
    private String skinType;

    public TaskAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder baseQuickHolder, getStuMainPageDataBean.DttaskDTO dttaskDTO) {
        skinType = SPStaticUtils.getString("LOCAL_SKIN_TYPE");
        // The description view is gone when the remark is null or empty. The status text takes the
        // first label only when getZyisdone() is 0, and the second label for any other value.
        baseQuickHolder.setText(R.id.job_name, dttaskDTO.getZycontent())
                .setTextColor(R.id.job_name, baseQuickHolder.itemView.getResources().getColor(textColors[Integer.parseInt(skinType)]))
                .setText(R.id.job_desc, dttaskDTO.getRemark())
                .setGone(R.id.job_desc, TextUtils.isEmpty(dttaskDTO.getRemark()))
                .setText(R.id.job_stats, dttaskDTO.getZyisdone() == 0 ? "未完成" : "已完成");
        ShapeButton statusView = (ShapeButton) baseQuickHolder.getView(R.id.job_stats);
        TextView taskNameView = (TextView) baseQuickHolder.getView(R.id.job_name);
        TextView taskDescView = (TextView) baseQuickHolder.getView(R.id.job_desc);
        // Rows cycle through three styles by getLayoutPosition() modulo 3: 0, 3 and 6 get the first style, 1, 4
        // and 7 the second, 2, 5 and 8 the third. The style does not depend on the finish state.
        switch (baseQuickHolder.getLayoutPosition() % 3) {
            // Every branch sets the background, the status fill, both icons and the description
            // color, so a recycled row never keeps parts of another style.
            case 0: {
                baseQuickHolder.setBackgroundResource(R.id.layout, bgTodo[Integer.parseInt(skinType)]);
                //状态背景
                statusView.getShapeDrawableBuilder().setSolidColor(0xFF54AF96).intoBackground();
                setDrawableAt(baseQuickHolder, R.drawable.icon_zuoye, taskNameView, "right");
                //任务说明前面，图标
                setDrawableAt(baseQuickHolder, R.drawable.icon_wanchengliang1, taskDescView, "left");
                taskDescView.setTextColor(baseQuickHolder.itemView.getResources().getColor(R.color.home_color_34));
                break;
            }
            case 1: {
                baseQuickHolder.setBackgroundResource(R.id.layout, bgDoing[Integer.parseInt(skinType)]);
                //状态背景
                statusView.getShapeDrawableBuilder().setSolidColor(0xFFFFDD22).intoBackground();
                setDrawableAt(baseQuickHolder, R.drawable.i_2, taskNameView, "right");
                //任务说明前，图标
                setDrawableAt(baseQuickHolder, R.drawable.icon_wanchengliang3, taskDescView, "left");
                taskDescView.setTextColor(baseQuickHolder.itemView.getResources().getColor(R.color.home_color_9));
                break;
            }
            case 2: {
                baseQuickHolder.setBackgroundResource(R.id.layout, bgDone[Integer.parseInt(skinType)]);
                //状态背景
                statusView.getShapeDrawableBuilder().setSolidColor(0xFFF0A64A).intoBackground();
                setDrawableAt(baseQuickHolder, R.drawable.i_3, taskNameView, "right");
                //任务说明前，图标
                setDrawableAt(baseQuickHolder, R.drawable.icon_wanchengliang2, taskDescView, "left");
                taskDescView.setTextColor(baseQuickHolder.itemView.getResources().getColor(R.color.home_color_F0A64A));
                break;
            }
        }
    }

    /**
     * Loads the icon through ContextCompat and puts it on the side named by ori: left, right or
     * top, with any other string meaning bottom. setCompoundDrawablesWithIntrinsicBounds replaces
     * all four sides, so setting one side clears an icon set earlier on another side of the same
     * view. When the lookup returns null, the view's icons are left as they were.
     */
    private void setDrawableAt(BaseViewHolder baseQuickHolder, int res, TextView textView, String ori) {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(baseQuickHolder.itemView.getContext(), res);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            if (ori.equals("left")) {
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (ori.equals("right")) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else if (ori.equals("top")) {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            }
        }
    }
}
