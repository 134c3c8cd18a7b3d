/*
 * Lists exchange records, where each row shows an image, a name, the exchange time, the score
 * spent and whether the item was received. The holder looks its views up once, and onBindView
 * fills them from the item at the bound position, loading the image through ImageLoader.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kit.base.BaseItemAdapter;
import app.base.AppBaseAdapter;
import app.image.loader.ImageLoader;

import com.obdera.english.R;
import com.obdera.english.http.api.QueryExchangeGoodsBean;

public final class ExchangeRecordAdapter extends AppBaseAdapter<QueryExchangeGoodsBean.DtdhspDTO> {
    public ExchangeRecordAdapter(Context context) {
        super(context);

    }

    @NonNull
    @Override
    public ExchangeRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExchangeRecordHolder();
    }


    public final class ExchangeRecordHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private ImageView imageView;
        private TextView nameView;
        private TextView timeView;
        private TextView scoreView;
        private TextView statusView;

        private ExchangeRecordHolder() {
            super(R.layout.item_list_ex_record);
            imageView = findViewById(R.id.img);
            nameView = findViewById(R.id.tv_name);
            timeView = findViewById(R.id.tv_time);
            scoreView = findViewById(R.id.tv_scrot);
            statusView = findViewById(R.id.tv_ststus);
        }

        @Override
        public void onBindView(int position) {

            timeView.setText(new StringBuilder("兑换时间：").append(getItem(position).getDhtime()).toString());
            nameView.setText(getItem(position).getJieshao());
            ImageLoader.with(getContext()).load(getItem(position).getImgurl()).into(imageView);
            // The unit suffix depends on getDhRFzlxid(): 1 picks the first suffix and any other
            // value picks the second. intValue() drops any fraction, so a score of 30.5 shows as
            // -30 followed by the chosen suffix.
            scoreView.setText(getItem(position).getDhRFzlxid()==1? new StringBuilder().append("-").append(getItem(position).getDhScore().intValue()).append("积分").toString():new StringBuilder().append("-").append(getItem(position).getDhScore().intValue()).append("金币").toString());
            // A getIsreceive() of 1 picks the first label and the green color on the next line,
            // and every other value picks the second label and color.
            statusView.setText(getItem(position).getIsreceive()==1?"已领取":"未领取");
            statusView.setTextColor(getItem(position).getIsreceive()==1?getResources().getColor(R.color.home_color_ff15a05f):getResources().getColor(R.color.home_color_28));
        }
    }
}
