package app.english.main.ui.adapter;

import android.widget.ImageView;

import app.image.loader.ImageLoader;
import c.g.a.c.a.c_2;
import c.g.a.c.a.e_2;

import com.obdera.english.R;
import com.obdera.english.http.api.GetGGDataBean;

import java.util.List;

/** The notices of the messages tab: title, type, date, picture, and a dot while unread. */
public class MessageAdapter extends c_2<GetGGDataBean.DtggDTO, e_2> {

    public MessageAdapter(List<GetGGDataBean.DtggDTO> data) {
        super(R.layout.item_message, data);
    }

    @Override
    public void m0(e_2 holder, GetGGDataBean.DtggDTO item) {
        holder.F0(R.id.tv_title, item.getTitle())
                .F0(R.id.tv_type, item.getLxname())
                .F0(R.id.tv_time, item.getGgdate())
                .k0(R.id.tv_is_read, item.getIslook() == 0)
                .K0(R.id.img, item.getPicurl() != null && !item.getPicurl().isEmpty());
        ImageLoader.with(holder.a.getContext()).load(item.getPicurl())
                .placeholder(R.drawable.i_zhanwei).into((ImageView) holder.b0(R.id.img));
    }
}
