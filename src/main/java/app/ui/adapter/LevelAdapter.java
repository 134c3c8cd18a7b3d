package app.ui.adapter;

import c.g.a.c.a.c_2;
import c.g.a.c.a.e_2;

import com.obdera.english.R;
import com.obdera.english.http.api.GetIntTestLevelBean;

/** The level tests of the explore tab: a finished level shows 已完成, the next one 去测评, later ones 未解锁. */
public class LevelAdapter extends c_2<GetIntTestLevelBean.DtlevelDTO, e_2> {

    public LevelAdapter() {
        super(R.layout.item_level);
    }

    @Override
    public void m0(e_2 holder, GetIntTestLevelBean.DtlevelDTO item) {
        int position = getItemPosition(item);
        boolean open = position == 0 || z0().get(position - 1).getIsfinsh();
        holder.F0(R.id.tv_level_name, item.getLevel())
                .F0(R.id.tv_level_state, item.getIsfinsh() ? "已完成" : open ? "去测评" : "未解锁")
                .i0(R.id.tv_level_state, item.getIsfinsh() ? R.drawable.level_state_done
                        : open ? R.drawable.level_state_open : R.drawable.level_state_locked);
    }
}
