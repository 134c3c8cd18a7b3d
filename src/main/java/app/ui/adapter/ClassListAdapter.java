package app.ui.adapter;

import android.widget.ImageView;

import app.image.loader.ImageLoader;
import c.g.a.c.a.c_2;
import c.g.a.c.a.e_2;

import com.obdera.english.R;
import com.obdera.english.http.api.getStuMainPageDataBean;

import java.util.List;

public class ClassListAdapter extends c_2<getStuMainPageDataBean.DtitemxilieDTO, e_2> {

    public ClassListAdapter(List<getStuMainPageDataBean.DtitemxilieDTO> data) {
        super(R.layout.item_class_act2, data);
    }

    @Override
    public void m0(e_2 holder, getStuMainPageDataBean.DtitemxilieDTO item) {
        holder.F0(R.id.tv_name, item.getXilie());
        // The book count gets the 本 suffix; for example, 3 is shown as "3本".
        holder.F0(R.id.tv_num, item.getBookcount() + "本");
        // The picture is loaded from the item's URL, with R.drawable.i_zhanwei also supplied to
        // the loader.
        ImageLoader.with(holder.a.getContext())
                .load(item.getPicurl())
                .placeholder(R.drawable.i_zhanwei)
                .into((ImageView) holder.b0(R.id.img));
    }
}
