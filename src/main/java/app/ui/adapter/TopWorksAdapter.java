/*
 * Binds each top-works entry to a list row by loading its media URL into the row's img view, with
 * rounded corners and a placeholder.
 */
package app.ui.adapter;

import android.widget.ImageView;

import app.image.loader.ImageLoader;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.obdera.english.R;
import com.obdera.english.http.api.getStuMainPageDataBean;

public class TopWorksAdapter extends BaseQuickAdapter<getStuMainPageDataBean.Dttop5opusDTO, BaseViewHolder> {
    /**
     * Each row is inflated from item_list_dttop_works, which must contain the img view that
     * convert casts to ImageView.
     */
    public TopWorksAdapter() {
        super(R.layout.item_list_dttop_works);
    }

    /**
     * Runs once for every bound row, so the image request is rebuilt each time a recycled row is
     * reused.
     */
    @Override
    protected void convert(BaseViewHolder holder, getStuMainPageDataBean.Dttop5opusDTO item) {
        // Each row binds only the item's media URL, with icon_fssm and an option built from
        // SizeUtils.dp2px(20.0F).
        ImageLoader.with(holder.itemView.getContext()).load(item.getMediaurl())
                .placeholder(R.drawable.icon_fssm)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(20.0F))))
                .into((ImageView) holder.getView(R.id.img));
    }
}
