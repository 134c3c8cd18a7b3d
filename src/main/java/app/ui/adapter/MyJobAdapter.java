package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.f.a.s.h_2;
import c.f.a.s.r.d.l;
import c.f.a.s.r.d.n;

import app.image.loader.ImageLoader;

import com.obdera.english.R;
import com.obdera.english.http.api.finshRetellJobDetailBean;

/**
 * Each row binds its own file and grading lists.
 */
public class MyJobAdapter extends c.g.a.c.a.c_2<finshRetellJobDetailBean.DtmydakaDTO, c.g.a.c.a.e_2> {
    //res
    private JobFileAdapter resAdapter;
    private PigaiFileAdapter pigaiAdapter;

    public MyJobAdapter() {
        super(R.layout.item_other_job);
    }

    @Override
    public void m0(c.g.a.c.a.e_2 holder, finshRetellJobDetailBean.DtmydakaDTO item) {
        // New inner adapters are built on every bind, so the two fields always hold those of the
        // row bound last.
        RecyclerView rvPigai = ((RecyclerView) holder.b0(R.id.rv_pf_list));
        pigaiAdapter = new PigaiFileAdapter();
        rvPigai.setAdapter(pigaiAdapter);

        RecyclerView rvRes = ((RecyclerView) holder.b0(R.id.rv_list_res));
        resAdapter = new JobFileAdapter();
        rvRes.setAdapter(resAdapter);
        //bind data
        ImageLoader.with(holder.a.getContext()).load(item.getStuheadpic())
                .placeholder(R.drawable.tx)
                .transform(new h_2<>(new l(), new n()))
                .into((ImageView) holder.b0(R.id.img_tx));
        holder.F0(R.id.tv_stu_name, item.getStu())
                .F0(R.id.tv_content,item.getDkcontent())
                .F0(R.id.tv_content_time,item.getDkdate()+"  提交");
        //res
        if (item.getIslatedk() == 1) {
            holder.k0(R.id.tv_jop_type,true);
            resAdapter.d2(item.getDakafile());
        }else{
            resAdapter.d2(item.getDakafile());
            holder.k0(R.id.tv_jop_type,false);
        }

        //pigai
        finshRetellJobDetailBean.DtpigaiDTO dtpigaiDTO = item.getDtpigaiDTO();
        // With no grading data, both the grading block and the grade label are hidden, and the
        // texts are set empty so a reused row shows none of its old content.
        holder.k0(R.id.layout_pg,dtpigaiDTO != null);
        holder.k0(R.id.tv_level,dtpigaiDTO != null);
        holder.F0(R.id.tv_pf_content,dtpigaiDTO == null?"":dtpigaiDTO.getPfcontent());
        TextView tv_lev = (TextView) holder.b0(R.id.tv_level);
        int pafen = R.drawable.i_you;
        // A present grading must carry a non-null grade, since equals is called on it. Only the
        // four listed grades set an icon.
        if (dtpigaiDTO != null && dtpigaiDTO.getPingji().equals("优")) {
            pafen = R.drawable.i_you;
            tv_lev.setCompoundDrawablesWithIntrinsicBounds(0, pafen, 0, 0);
        } else if (dtpigaiDTO != null && dtpigaiDTO.getPingji().equals("良")) {
            pafen = R.drawable.i_liang;
            tv_lev.setCompoundDrawablesWithIntrinsicBounds(0, pafen, 0, 0);
        } else if (dtpigaiDTO != null && dtpigaiDTO.getPingji().equals("中")) {
            pafen = R.drawable.i_zhong;
            tv_lev.setCompoundDrawablesWithIntrinsicBounds(0, pafen, 0, 0);
        } else if (dtpigaiDTO != null && dtpigaiDTO.getPingji().equals("差")) {
            pafen = R.drawable.i_cha;
            tv_lev.setCompoundDrawablesWithIntrinsicBounds(0, pafen, 0, 0);
        }
        tv_lev.setText(dtpigaiDTO == null?"":dtpigaiDTO.getPingji());

        pigaiAdapter.d2(dtpigaiDTO == null?null:dtpigaiDTO.getPigaifile());
    }

}
