/*
 * Binds each notice row of the messages list. BaseQuickAdapter inflates item_message for each
 * holder and calls convert for every row it shows; convert fills the text views and hands the
 * picture URL to Glide through ImageLoader.
 */
package app.english.main.ui.adapter;

import android.widget.ImageView;

import app.image.loader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.obdera.english.R;
import com.obdera.english.http.api.GetGGDataBean;

import java.util.List;

/** The notices of the messages tab: title, type, date, picture, and a dot while unread. */
public class MessageAdapter extends BaseQuickAdapter<GetGGDataBean.DtggDTO, BaseViewHolder> {

    public MessageAdapter(List<GetGGDataBean.DtggDTO> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGGDataBean.DtggDTO item) {
        // An islook of 0 shows the unread dot, and any other value hides it. A null or empty
        // picture URL collapses the image with setGone, so the row shrinks.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_type, item.getLxname())
                .setText(R.id.tv_time, item.getGgdate())
                .setVisible(R.id.tv_is_read, item.getIslook() == 0)
                .setGone(R.id.img, item.getPicurl() == null || item.getPicurl().isEmpty());
        // The load runs on every bind, so a recycled row gets this item's picture or the
        // placeholder rather than the previous row's picture.
        ImageLoader.with(holder.itemView.getContext()).load(item.getPicurl())
                .placeholder(R.drawable.i_zhanwei).into((ImageView) holder.getView(R.id.img));
    }
}
