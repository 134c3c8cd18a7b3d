package app.ui.adapter;

import android.widget.ImageView;

import app.image.loader.ImageLoader;
import c.e.a.d.v;
import c.f.a.s.r.d.e0;
import c.f.a.w.i_2;
import c.g.a.c.a.c_2;
import c.g.a.c.a.e_2;

import com.obdera.english.R;
import com.obdera.english.http.api.getStuMainPageDataBean;

public class TopWorksAdapter extends c_2<getStuMainPageDataBean.Dttop5opusDTO, e_2> {
    public TopWorksAdapter() {
        super(R.layout.item_list_dttop_works);
    }

    @Override
    public void m0(e_2 holder, getStuMainPageDataBean.Dttop5opusDTO item) {
        // Each row binds only the item's media URL, with icon_fssm and an option built from
        // v.w(20.0F).
        ImageLoader.with(holder.a.getContext()).load(item.getMediaurl())
                .placeholder(R.drawable.icon_fssm)
                .apply(i_2.S0(new e0(v.w(20.0F))))
                .into((ImageView) holder.b0(R.id.img));
    }
}
