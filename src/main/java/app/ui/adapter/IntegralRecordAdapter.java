/*
 * Lists score change records, one row per item. The holder looks up a time view, a type view and
 * an amount view once, and onBindView fills them from the item at the bound position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kit.base.BaseItemAdapter;
import app.base.AppBaseAdapter;

import com.obdera.english.R;
import com.obdera.english.http.api.GetMyIntergalDataBean;

public final class IntegralRecordAdapter extends AppBaseAdapter<GetMyIntergalDataBean.DtfzchangedataDTO> {
    public IntegralRecordAdapter(Context context) {
        super(context);

    }

    @NonNull
    @Override
    public IntegralRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IntegralRecordHolder();
    }


    public final class IntegralRecordHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private TextView timeView;
        private TextView classNameView;
        private TextView countView;

        private IntegralRecordHolder() {
            super(R.layout.item_list_myscort);
            timeView = findViewById(R.id.tv_time);
            classNameView = findViewById(R.id.tv_class_name);
            countView = findViewById(R.id.tv_yw_num);

        }

        @Override
        public void onBindView(int position) {
            // timeView shows the change date and classNameView shows the item type; each view is
            // filled from the field named in its call.
            timeView.setText(getItem(position).getChangerq());
            countView.setText(getItem(position).getChangescore());
            classNameView.setText(getItem(position).getR_itemtype());
            // The color comes from the amount text itself: text containing a minus sign, such as
            // -5, is drawn red, and any other text, such as 5 or +5, is drawn green. The color is
            // set on every bind, so a recycled row never keeps an old color.
            countView.setTextColor(getItem(position).getChangescore().contains("-")?getResources().getColor(R.color.red):getResources().getColor(R.color.home_color_15A05F));
        }

    }
}
