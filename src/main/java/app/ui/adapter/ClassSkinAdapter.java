package app.ui.adapter;

import android.widget.ImageView;

import app.image.loader.ImageLoader;
import c.e.a.d.b1;
import c.g.a.c.a.c_2;
import c.g.a.c.a.e_2;

import com.obdera.english.R;
import com.obdera.english.http.api.getStuMainPageDataBean;

import java.util.List;

public class ClassSkinAdapter extends c_2<getStuMainPageDataBean.DtitemxilieDTO, e_2> {

    private int[] skinColors = {R.color.white, R.color.white, R.color.black, R.color.black};
    private String skinType;

    public ClassSkinAdapter() {
        super(R.layout.item_class_act);
    }

    public ClassSkinAdapter(List<getStuMainPageDataBean.DtitemxilieDTO> data) {
        super(R.layout.item_class_act, data);
    }

    @Override
    public void m0(e_2 holder, getStuMainPageDataBean.DtitemxilieDTO item) {
        // Read again on every bind. The value must parse to 0 through 3 to index skinColors: 0 and
        // 1 give white, 2 and 3 give black. Any other value throws while binding.
        skinType = b1.z("LOCAL_SKIN_TYPE");
        holder.F0(R.id.tv_name, item.getXilie())
                .G0(R.id.tv_name, holder.a.getResources().getColor(skinColors[Integer.parseInt(skinType)]));

        ImageLoader.with(holder.a.getContext())
                .load(item.getPicurl())
                .placeholder(R.drawable.i_zhanwei)
                .into((ImageView) holder.b0(R.id.img));
    }
}
