package app.ui.adapter;

import c.g.a.c.a.c_2;
import c.g.a.c.a.e_2;

import com.obdera.english.R;
import com.obdera.english.http.api.GetBookAnswerQuizDataBean;

public class BookRecordAdapter extends c_2<GetBookAnswerQuizDataBean.DttestDTO, e_2> {

    public BookRecordAdapter() {
        super(R.layout.item_book_record);
    }

    @Override
    public void m0(e_2 holder, GetBookAnswerQuizDataBean.DttestDTO item) {
        // tv_num reads 答对, then the right-answer count, then 道: a count of 7 gives "答对7道".
        holder.F0(R.id.tv_time, item.getQuiztime())
                .F0(R.id.tv_num, new StringBuilder("答对").append(item.getRightcount()).append("道").toString());

    }
}
