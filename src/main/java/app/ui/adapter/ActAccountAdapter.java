/*
 * Binds each actAccountBean.StuinfoDTO to an item_act_account row, putting getBm, getBanji and
 * getStuname into the school, class and name text views through chained setText calls on the
 * holder.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.obdera.english.R;
import com.obdera.english.http.api.actAccountBean;

public class ActAccountAdapter  extends BaseQuickAdapter<actAccountBean.StuinfoDTO, BaseViewHolder> {
    public ActAccountAdapter() {
        super(R.layout.item_act_account);
    }

    @Override
    protected void convert(BaseViewHolder holder, actAccountBean.StuinfoDTO data) {
        holder.setText(R.id.tv_school_name, data.getBm())
                .setText(R.id.tv_class_name, data.getBanji())
                .setText(R.id.tv_kill_name, data.getStuname());
    }
}
