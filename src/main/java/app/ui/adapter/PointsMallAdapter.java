/*
 * Fills item_list_points_mall for each shop item with its description, its image count, a price
 * labelled by currency type and its first image as a thumbnail. Tapping the image area opens
 * ImagePreviewActivity with every image URL of that item. Tapping the exchange button hands the
 * item to the OnExchangeListener set through setExchangeListener. Both click handlers capture the
 * item bound in that convert call.
 */
package app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.obdera.english.R;
import com.obdera.english.http.api.GetShopGoodsListBean;
import com.obdera.english.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;

import app.image.loader.ImageLoader;

/**
 * 积分商城适配器
 */
public class PointsMallAdapter extends BaseQuickAdapter<GetShopGoodsListBean.DtspDTO, BaseViewHolder> {
    private OnExchangeListener exchangeListener;

    public interface OnExchangeListener {
        void exchange(GetShopGoodsListBean.DtspDTO item);
    }


    public PointsMallAdapter() {
        super(R.layout.item_list_points_mall);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetShopGoodsListBean.DtspDTO item) {

        holder.setText(R.id.tv_name, item.getJieshao())
                .setText(R.id.tv_num, String.valueOf(item.getImglist().size()))
                .setText(R.id.tv_scrot, item.getDh_r_fzlxid() == 1 ? item.getDh_score() + "积分" : item.getDh_score() + "金币")
        ;

        // 显示缩略图
        ImageLoader.with(holder.itemView.getContext())
                .load(item.getImglist().isEmpty() ? R.drawable.i_zhanwei : item.getImglist().get(0).getImgurl())
                .placeholder(R.drawable.i_zhanwei)
                .into((android.widget.ImageView) holder.getView(R.id.img));


        // 点击放大功图片
        holder.getView(R.id.img_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing opens for an item without images. Otherwise the URLs are passed in list
                // order.
                if (!item.getImglist().isEmpty()) {
                    ArrayList<String> images = new ArrayList<>();
                    for (int i = 0; i < item.getImglist().size(); i++) {
                        images.add(item.getImglist().get(i).getImgurl());
                    }
                    ImagePreviewActivity.start(holder.itemView.getContext(), images);


                }
            }
        });

        // 兑换按钮的回调
        holder.getView(R.id.tv_dh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bound item to the listener set through setExchangeListener.
                exchangeListener.exchange(item);
            }
        });


    }

    public void setExchangeListener(OnExchangeListener exchangeListener) {
        this.exchangeListener = exchangeListener;
    }
}
