/*
 * Renders one row per student submission: avatar, name, content, submit time, a late label, the
 * attached files and an optional teacher review with a grade icon, comment and review files. The
 * two inner file lists are nested RecyclerViews, each given a new adapter on every bind. Every
 * review view is set or cleared on each bind, so a recycled row does not keep the previous
 * student's review.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import app.image.loader.ImageLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdera.english.R;
import com.obdera.english.http.api.finshRetellJobDetailBean;

public class MyJobAdapter extends BaseQuickAdapter<finshRetellJobDetailBean.DtmydakaDTO, BaseViewHolder> {
    //res
    private JobFileAdapter resAdapter;
    /**
     * Both nested adapter fields are overwritten on every convert call, so they only ever refer to
     * the adapters of the row bound most recently.
     */
    private PigaiFileAdapter pigaiAdapter;

    public MyJobAdapter() {
        super(R.layout.item_other_job);
    }

    @Override
    protected void convert(BaseViewHolder holder, finshRetellJobDetailBean.DtmydakaDTO item) {
        RecyclerView rvPigai = ((RecyclerView) holder.getView(R.id.rv_pf_list));
        // A fresh adapter per bind replaces whatever list the recycled row showed before, instead
        // of reusing the earlier adapter.
        pigaiAdapter = new PigaiFileAdapter();
        rvPigai.setAdapter(pigaiAdapter);

        RecyclerView rvRes = ((RecyclerView) holder.getView(R.id.rv_list_res));
        resAdapter = new JobFileAdapter();
        rvRes.setAdapter(resAdapter);
        //bind data
        ImageLoader.with(holder.itemView.getContext()).load(item.getStuheadpic())
                .placeholder(R.drawable.tx)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into((ImageView) holder.getView(R.id.img_tx));
        // The holder setters chain, so name, content and time are filled in one statement; the
        // time gets two spaces and the submit suffix appended.
        holder.setText(R.id.tv_stu_name, item.getStu())
                .setText(R.id.tv_content,item.getDkcontent())
                .setText(R.id.tv_content_time,item.getDkdate()+"  提交");
        //res
        if (item.getIslatedk() == 1) {
            // Only a value of 1 shows the late label; any other value hides it. The attached files
            // are set the same way in both branches.
            holder.setVisible(R.id.tv_jop_type,true);
            resAdapter.setList(item.getDakafile());
        }else{
            resAdapter.setList(item.getDakafile());
            holder.setVisible(R.id.tv_jop_type,false);
        }

        //pigai
        finshRetellJobDetailBean.DtpigaiDTO dtpigaiDTO = item.getDtpigaiDTO();
        // The review area and grade label show only when a review object exists; with none, the
        // comment and grade text are set to empty strings.
        holder.setVisible(R.id.layout_pg,dtpigaiDTO != null);
        holder.setVisible(R.id.tv_level,dtpigaiDTO != null);
        holder.setText(R.id.tv_pf_content,dtpigaiDTO == null?"":dtpigaiDTO.getPfcontent());
        TextView tv_lev = (TextView) holder.getView(R.id.tv_level);
        // The grade icon is applied only for the four recognised grade strings; for any other
        // grade, or no review, the label's drawables are left as they were.
        int pafen = R.drawable.i_you;
        // Each branch checks for a review before calling getPingji, so a row without a review
        // reaches none of the getPingji calls.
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

        // With no review, null is passed in place of the review's file list.
        pigaiAdapter.setList(dtpigaiDTO == null?null:dtpigaiDTO.getPigaifile());
    }

}
