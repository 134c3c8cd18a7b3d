/*
 * Binds each list item to an item_class_act2 row, showing getXilie as the name, the book count
 * with 本 appended, and the picture loaded from getPicurl.
 */
package app.ui.adapter;

import android.widget.ImageView;

import app.image.loader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.obdera.english.R;
import com.obdera.english.http.api.getStuMainPageDataBean;

import java.util.List;

public class ClassListAdapter extends BaseQuickAdapter<getStuMainPageDataBean.DtitemxilieDTO, BaseViewHolder> {

    public ClassListAdapter(List<getStuMainPageDataBean.DtitemxilieDTO> data) {
        super(R.layout.item_class_act2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, getStuMainPageDataBean.DtitemxilieDTO item) {
        holder.setText(R.id.tv_name, item.getXilie());
        // The count becomes text through string concatenation, so a bookcount of 12 shows as 12本.
        holder.setText(R.id.tv_num, item.getBookcount() + "本");
        // The image load is tied to the row's context, with i_zhanwei set as the placeholder for
        // img.
        ImageLoader.with(holder.itemView.getContext())
                .load(item.getPicurl())
                .placeholder(R.drawable.i_zhanwei)
                .into((ImageView) holder.getView(R.id.img));
    }
}
