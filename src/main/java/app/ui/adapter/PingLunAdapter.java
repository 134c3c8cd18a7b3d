/*
 * Binds video comments into rows through BaseQuickAdapter. convert fills in the author, text, like
 * count, time and rounded avatar, and wires the delete and like views to the listeners set through
 * setDeleteListener and setZanListener. Whether the delete view shows depends on the logged-in
 * student, read as JSON from stored preferences on every bind. Clicks only pass the bound comment
 * to a listener.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.image.loader.ImageLoader;
import com.obdera.english.R;
import com.obdera.english.http.api.GetOpusPingLunBean;
import com.obdera.english.http.api.LoginBean;

public class PingLunAdapter extends BaseQuickAdapter<GetOpusPingLunBean.DtpinglunDTO, BaseViewHolder> {
    private ZanListener zanListener;
    private DeleteListener deleteListener;
    public PingLunAdapter() {
        super(R.layout.item_pl_video);
    }

    @Override
    protected void convert(BaseViewHolder baseQuickHolder, GetOpusPingLunBean.DtpinglunDTO dtpinglun) {
        // The stored student is parsed again for every row, so a change to it shows on the next
        // bind.
        LoginBean.DtstuDTO stu = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        // The like count is turned into a String before setText, so it is shown as text and not
        // read as a resource id. The delete view is visible only when the comment's student id
        // matches the stored student's id.
        baseQuickHolder.setText(R.id.tv_name,  dtpinglun.getBm() + dtpinglun.getBj() + "班" + dtpinglun.getStuname())
                .setText(R.id.tv_content, dtpinglun.getPlcontent())
                .setText(R.id.tv_zan_num, dtpinglun.getDzcount() + "")
                .setVisible(R.id.tv_delet, stu.getStuid() == dtpinglun.getStuid())
                .setImageResource(R.id.img_zan, dtpinglun.getMyisdz() == 1 ? R.drawable.i_zan3 : R.drawable.i_zan)
                .setText(R.id.tv_time, dtpinglun.getCreatetime());
       ImageLoader.with(baseQuickHolder.itemView.getContext())
               .load(dtpinglun.getStuheadpic())
               .placeholder(R.drawable.tx)
               .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(23f))))
               .into((ImageView) baseQuickHolder.getView(R.id.img_tx));
        // The listener field is read when the click happens, not at bind time, so a listener set
        // after binding still receives clicks. Each click passes the comment bound in this call.
        baseQuickHolder.getView(R.id.tv_delet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onDelete(dtpinglun);
            }
        });
        baseQuickHolder.getView(R.id.img_zan).setOnClickListener(new View.OnClickListener() {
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
