package app.ui.adapter;

import android.widget.ImageView;

import app.image.loader.ImageLoader;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.obdera.english.R;
import com.obdera.english.http.api.GetIntergalSortDataBean;

public class RankingListAdapter extends BaseQuickAdapter<GetIntergalSortDataBean.DtscoresortDTO, BaseViewHolder> {

    public RankingListAdapter() {
        super(R.layout.item_ranking_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetIntergalSortDataBean.DtscoresortDTO data) {
        // The rank text is holder.getLayoutPosition() plus one, so 0 shows as "1".
        holder.setText(R.id.tv_name_class, data.getStu()+" "+data.getBm() + data.getBj())
                .setText(R.id.tv_jf_jb, data.getScore())
                .setText(R.id.tv_pm, String.valueOf(holder.getLayoutPosition()+1));
        ImageLoader.with(holder.itemView.getContext()).load(data.getHeadpic()).placeholder(R.drawable.tx)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into((ImageView) holder.getView(R.id.img_tx));
        // Values 0 to 2 of holder.getAdapterPosition() get the top_1 to top_3 images; any other value takes the
        // else branch and shows text instead.
        if (holder.getAdapterPosition()==0){
            holder.setImageResource(R.id.img_pm, R.drawable.top_1);
        }else if(holder.getAdapterPosition()==1){
            holder.setImageResource(R.id.img_pm, R.drawable.top_2);
        }else if(holder.getAdapterPosition()==2){
            holder.setImageResource(R.id.img_pm, R.drawable.top_3);
        }else {
            holder.setImageResource(R.id.img_pm, R.drawable.top_1);
            holder.setVisible(R.id.img_pm,false);
            holder.setVisible(R.id.tv_pm,true);
            // Returning here keeps the two setVisible calls below from overriding the ones just made.
            return;
        }
        holder.setVisible(R.id.img_pm,true);
        holder.setVisible(R.id.tv_pm,false);
    }
}
