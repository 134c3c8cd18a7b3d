/*
 * Binds each level row with its name, and with a state label and background chosen from its own
 * finished flag and the previous level's flag.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.obdera.english.R;
import com.obdera.english.http.api.GetIntTestLevelBean;

/** The level tests of the explore tab: a finished level shows 已完成, the next one 去测评, later ones 未解锁. */
public class LevelAdapter extends BaseQuickAdapter<GetIntTestLevelBean.DtlevelDTO, BaseViewHolder> {

    public LevelAdapter() {
        super(R.layout.item_level);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetIntTestLevelBean.DtlevelDTO item) {
        // A level is open when it is at position 0 or the level before it is finished. Example:
        // finished flags true, false, false give 已完成, 去测评 and 未解锁.
        int position = getItemPosition(item);
        boolean open = position == 0 || getData().get(position - 1).getIsfinsh();
        holder.setText(R.id.tv_level_name, item.getLevel())
                .setText(R.id.tv_level_state, item.getIsfinsh() ? "已完成" : open ? "去测评" : "未解锁")
                .setBackgroundResource(R.id.tv_level_state, item.getIsfinsh() ? R.drawable.level_state_done
                        : open ? R.drawable.level_state_open : R.drawable.level_state_locked);
    }
}
