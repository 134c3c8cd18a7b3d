package app.ui.adapter;

import c.e.a.d.b1;
import c.g.a.c.a.c_2;
import c.g.a.c.a.e_2;

import com.obdera.english.R;
import com.obdera.english.http.api.getStuMainPageDataBean;

import app.image.loader.ImageLoader;

/**
 * 排行适配器
 */
public class RankAdapter extends c_2<getStuMainPageDataBean.DtscoresortDTO, e_2> {

    /**
     * Skin types 0 and 1 give white text; 2 and 3 give black.
     */
    private int[] rankColors = {R.color.white, R.color.white, R.color.black, R.color.black};
    private String skinType;

    public RankAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void m0(e_2 holder, getStuMainPageDataBean.DtscoresortDTO item) {

        // skinType is read on every bind and parsed as an index into rankColors, so it must be a
        // number from 0 to 3; anything else throws.
        skinType = b1.z("LOCAL_SKIN_TYPE");

        holder.F0(R.id.tv_name_class, item.getStu() + " " + item.getBm() + item.getBj())
                .G0(R.id.tv_name_class, holder.a.getResources().getColor(rankColors[Integer.parseInt(skinType)]))

                .G0(R.id.tv_jf_jb, holder.a.getResources().getColor(rankColors[Integer.parseInt(skinType)]))
                .F0(R.id.tv_jf_jb, item.getScore())
        ;

        // 显示头像
        ImageLoader.with(holder.a.getContext())
                .load(item.getHeadpic())
                .placeholder(R.drawable.tx)
                .transform(new c.f.a.s.h_2<>(new c.f.a.s.r.d.l(), new c.f.a.s.r.d.n()))
                .into((android.widget.ImageView) holder.b0(R.id.img_tx));
        // n() values 0, 1 and 2 get medal images. Any other value shows n() + 1 as text, so 3
        // reads "4".
        holder.k0(R.id.img_pm, holder.n() < 3).k0(R.id.tv_pm, holder.n() >= 3);
        if (holder.n() == 0) {
            holder.n0(R.id.img_pm, R.drawable.top_1);
        } else if (holder.n() == 1) {
            holder.n0(R.id.img_pm, R.drawable.top_2);
        } else if (holder.n() == 2) {
            holder.n0(R.id.img_pm, R.drawable.top_3);
        } else {
            holder.k0(R.id.img_pm, false);
            holder.k0(R.id.tv_pm, true);
            holder.F0(R.id.tv_pm, holder.n() + 1 + "");
        }
    }
}
