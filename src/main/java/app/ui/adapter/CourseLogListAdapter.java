/*
 * Shows a list of course log entries. Each row of item_course_log_list gives a date, a description
 * text, a cover image with rounded corners and two counts. CourseLogViewHolder finds its five
 * views once in its constructor, and onBindView fills them from getItem(position) whenever the row
 * is bound.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.AppBaseAdapter;
import app.image.loader.ImageLoader;
import com.kit.base.BaseItemAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.blankj.utilcode.util.SizeUtils;
import com.obdera.english.R;
import com.obdera.english.http.api.courseLogListBean;

public final class CourseLogListAdapter extends AppBaseAdapter<courseLogListBean.DtkcDTO> {

    public CourseLogListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CourseLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseLogViewHolder();
    }

    public final class CourseLogViewHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private final TextView timeView;
        private final TextView nameView;
        private final ImageView coverView;
        private final TextView seeNumView;
        private final TextView notifyNumView;

        private CourseLogViewHolder() {
            super(R.layout.item_course_log_list);
            timeView = findViewById(R.id.tv_time);
            nameView = findViewById(R.id.tv_name);
            coverView = findViewById(R.id.img_course);
            seeNumView = findViewById(R.id.tv_see_num);
            notifyNumView = findViewById(R.id.tv_nofi_num);
        }

        @Override
        public void onBindView(int position) {
            timeView.setText(getItem(position).getKdate());
            nameView.setText(getItem(position).getJianjie());
            // The cover is loaded through ImageLoader with a 23dp corner radius converted to
            // pixels for the screen density, so the rounding keeps the same physical size across
            // densities.
            ImageLoader.with(getContext())
                    .load(getItem(position).getPic())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(23.0F))))
                    .into(coverView);
            // The counts are ints, and TextView.setText(int) would read them as string resource
            // ids, so they are turned into text first; e.g. 5 shows as "5".
            seeNumView.setText(String.valueOf(getItem(position).getZycount()));
            notifyNumView.setText(String.valueOf(getItem(position).getTzcount()));

        }
    }

}
