/*
 * Binds each list item to an item_class_act row with getXilie as the name and the picture from
 * getPicurl, and colors the name by the skin number saved in shared preferences under
 * LOCAL_SKIN_TYPE.
 */
package app.ui.adapter;

import android.widget.ImageView;

import app.image.loader.ImageLoader;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.obdera.english.R;
import com.obdera.english.http.api.getStuMainPageDataBean;

import java.util.List;

public class ClassSkinAdapter extends BaseQuickAdapter<getStuMainPageDataBean.DtitemxilieDTO, BaseViewHolder> {

    /**
     * Indexed by the saved skin number: 0 and 1 give white text, 2 and 3 black, and any other
     * number falls outside the array.
     */
    private int[] skinColors = {R.color.white, R.color.white, R.color.black, R.color.black};
    private String skinType;

    public ClassSkinAdapter() {
        super(R.layout.item_class_act);
    }

    public ClassSkinAdapter(List<getStuMainPageDataBean.DtitemxilieDTO> data) {
        super(R.layout.item_class_act, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, getStuMainPageDataBean.DtitemxilieDTO item) {
        // The skin is read again on every bind, so rows drawn after the preference changes get the
        // new color; the stored value must parse as a decimal integer.
        skinType = SPStaticUtils.getString("LOCAL_SKIN_TYPE");
        holder.setText(R.id.tv_name, item.getXilie())
                .setTextColor(R.id.tv_name, holder.itemView.getResources().getColor(skinColors[Integer.parseInt(skinType)]));

        ImageLoader.with(holder.itemView.getContext())
                .load(item.getPicurl())
                .placeholder(R.drawable.i_zhanwei)
                .into((ImageView) holder.getView(R.id.img));
    }
}
