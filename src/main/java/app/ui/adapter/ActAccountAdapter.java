package app.ui.adapter;

import c.g.a.c.a.c_2;
import c.g.a.c.a.e_2;

import com.obdera.english.R;
import com.obdera.english.http.api.actAccountBean;

public class ActAccountAdapter  extends c_2<actAccountBean.StuinfoDTO, e_2> {
    public ActAccountAdapter() {
        super(R.layout.item_act_account);
    }

    /**
     * School, class and student name are bound as returned, with no fallback for null or empty
     * values.
     */
    @Override
    public void m0(e_2 holder, actAccountBean.StuinfoDTO data) {
        holder.F0(R.id.tv_school_name, data.getBm())
                .F0(R.id.tv_class_name, data.getBanji())
                .F0(R.id.tv_kill_name, data.getStuname());
    }
}
