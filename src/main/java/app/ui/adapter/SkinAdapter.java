/*
 * Lists skins with a name, description and picture, and marks one row as in use. convert fills
 * each row and wires its button, then onBindViewHolder runs after it to paint that button as in
 * use or available. Tapping a button moves currentSkinId to that row, tells the listener and
 * redraws all rows.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.image.loader.ImageLoader;
import com.hjq.shape.view.ShapeTextView;
import com.obdera.english.R;
import com.obdera.english.http.api.skinBean;

/**
 * Skin list whose "使用中" marker follows currentSkinId, which is compared against holder.getLayoutPosition() for
 * each row.
 */
public class SkinAdapter extends BaseQuickAdapter<skinBean, BaseViewHolder> {

    private int currentSkinId=0;
    public SkinAdapter(int skinId) {
        super(R.layout.item_list_skin);
        // This value is compared with holder.getLayoutPosition(), so it must be given in the same terms as that
        // value.
        currentSkinId = skinId;
    }

    @Override
    public void convert(BaseViewHolder holder, skinBean skin) {
        holder.setText(R.id.tv_title, skin.getName())
                .setText(R.id.tv_desc, skin.getDesc());
        ImageLoader.with(holder.itemView.getContext())
                .load(skin.getImg())
                .placeholder(R.drawable.icon_fssm)
                .into((ImageView) holder.getView(R.id.img));

        holder.getView(R.id.bt_is_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so it is the
                // row's current position; listener is used without a check, so setOnUseListener
                // must have been called before any tap.
                currentSkinId = holder.getLayoutPosition();
                listener.onUse(skin,  holder.getLayoutPosition());
                // Rebinding every row lets the previously marked row switch back to its available
                // style.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // super runs convert first, so the button styling below is applied after the row's text
        // and image are set.
        super.onBindViewHolder(holder, position);

        ShapeTextView tv_use = (ShapeTextView) holder.getView(R.id.bt_is_use);

        //使用中
        if(holder.getLayoutPosition()==currentSkinId) {
            tv_use.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#BEEFE4")).intoBackground();
            tv_use.setText("使用中");
        }else{ //点击使用
            tv_use.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#00826C")).intoBackground();
            tv_use.setText("立即使用");
        }

    }


    private OnSkinUseListener listener;
    public void setOnUseListener(OnSkinUseListener listener) {
        this.listener = listener;
    }
    public interface OnSkinUseListener{
        void onUse(skinBean skin, int position);
    }



}
