/*
 * Binds each quiz record to item_book_record, showing its quiz time and a label built from its
 * right-answer count. BaseQuickAdapter inflates the layout and calls convert for each item shown.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.obdera.english.R;
import com.obdera.english.http.api.GetBookAnswerQuizDataBean;

public class BookRecordAdapter extends BaseQuickAdapter<GetBookAnswerQuizDataBean.DttestDTO, BaseViewHolder> {

    public BookRecordAdapter() {
        super(R.layout.item_book_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetBookAnswerQuizDataBean.DttestDTO item) {
        // For a rightcount of 7 the label reads "答对7道".
        holder.setText(R.id.tv_time, item.getQuiztime())
                .setText(R.id.tv_num, new StringBuilder("答对").append(item.getRightcount()).append("道").toString());

    }
}
