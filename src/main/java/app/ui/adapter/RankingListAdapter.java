package app.ui.adapter;

import android.widget.ImageView;

import app.image.loader.ImageLoader;

import c.f.a.s.h_2;
import c.f.a.s.r.d.l;
import c.f.a.s.r.d.n;
import c.g.a.c.a.c_2;
import c.g.a.c.a.e_2;

import com.obdera.english.R;
import com.obdera.english.http.api.GetIntergalSortDataBean;

public class RankingListAdapter extends c_2<GetIntergalSortDataBean.DtscoresortDTO, e_2> {

    public RankingListAdapter() {
        super(R.layout.item_ranking_list);
    }

    @Override
    public void m0(e_2 holder, GetIntergalSortDataBean.DtscoresortDTO data) {
        // The rank text is holder.n() plus one, so 0 shows as "1".
        holder.F0(R.id.tv_name_class, data.getStu()+" "+data.getBm() + data.getBj())
                .F0(R.id.tv_jf_jb, data.getScore())
                .F0(R.id.tv_pm, String.valueOf(holder.n()+1));
        ImageLoader.with(holder.a.getContext()).load(data.getHeadpic()).placeholder(R.drawable.tx)
                .transform(new h_2<>(new l(), new n())).into((ImageView) holder.b0(R.id.img_tx));
        // Values 0 to 2 of holder.j() get the top_1 to top_3 images; any other value takes the
        // else branch and shows text instead.
        if (holder.j()==0){
            holder.n0(R.id.img_pm, R.drawable.top_1);
        }else if(holder.j()==1){
            holder.n0(R.id.img_pm, R.drawable.top_2);
        }else if(holder.j()==2){
            holder.n0(R.id.img_pm, R.drawable.top_3);
        }else {
            holder.n0(R.id.img_pm, R.drawable.top_1);
            holder.k0(R.id.img_pm,false);
            holder.k0(R.id.tv_pm,true);
            // Returning here keeps the two k0 calls below from overriding the ones just made.
            return;
        }
        holder.k0(R.id.img_pm,true);
        holder.k0(R.id.tv_pm,false);
    }
}
