package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import c.e.a.d.b1;
import c.e.a.d.f0;
import c.e.a.d.v;
import c.g.a.c.a.c_2;
import c.g.a.c.a.e_2;

import app.image.loader.ImageLoader;
import com.obdera.english.R;
import com.obdera.english.http.api.GetOpusPingLunBean;
import com.obdera.english.http.api.LoginBean;

/**
 * Comments list; delete and zan taps on a row are passed to listeners set from outside.
 */
public class PingLunAdapter extends c_2<GetOpusPingLunBean.DtpinglunDTO, e_2> {
    private ZanListener zanListener;
    private DeleteListener deleteListener;
    public PingLunAdapter() {
        super(R.layout.item_pl_video);
    }

    @Override
    public void m0(e_2 baseQuickHolder, GetOpusPingLunBean.DtpinglunDTO dtpinglun) {
        // The stored student record is read and parsed on every bind. The delete control's state
        // depends on its stuid equalling the comment's stuid.
        LoginBean.DtstuDTO stu = f0.h(b1.z("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        // The name line joins bm, bj, the fixed class suffix and stuname with no separators.
        baseQuickHolder.F0(R.id.tv_name,  dtpinglun.getBm() + dtpinglun.getBj() + "班" + dtpinglun.getStuname())
                .F0(R.id.tv_content, dtpinglun.getPlcontent())
                .F0(R.id.tv_zan_num, dtpinglun.getDzcount() + "")
                .k0(R.id.tv_delet, stu.getStuid() == dtpinglun.getStuid())
                .n0(R.id.img_zan, dtpinglun.getMyisdz() == 1 ? R.drawable.i_zan3 : R.drawable.i_zan)
                .F0(R.id.tv_time, dtpinglun.getCreatetime());
       ImageLoader.with(baseQuickHolder.a.getContext())
               .load(dtpinglun.getStuheadpic())
               .placeholder(R.drawable.tx)
               .apply(c.f.a.w.i_2.S0(new c.f.a.s.r.d.e0(v.w(23f))))
               .into((ImageView) baseQuickHolder.b0(R.id.img_tx));
        // Listeners are replaced on every bind, so each captures the current row's comment. Both
        // listeners must be set before rows can be tapped, since the handlers call them directly.
        baseQuickHolder.b0(R.id.tv_delet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onDelete(dtpinglun);
            }
        });
        baseQuickHolder.b0(R.id.img_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zanListener.onZan(dtpinglun);
            }
        });
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setZanListener(ZanListener zanListener) {
        this.zanListener = zanListener;
    }

    public interface DeleteListener {
        void onDelete(GetOpusPingLunBean.DtpinglunDTO dtpinglunDTO);
    }

    public interface ZanListener {
        void onZan(GetOpusPingLunBean.DtpinglunDTO dtpinglunDTO);
    }

}
