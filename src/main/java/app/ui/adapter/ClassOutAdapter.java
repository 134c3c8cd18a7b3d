/*
 * Binds book entries into list rows that show a cover image, a title and a read marker. The
 * adapter only creates holders: each holder inflates the row layout and looks up its three views
 * once, then fills them in onBindView from the item at the bound position.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.AppBaseAdapter;
import app.image.loader.ImageLoader;

import com.obdera.english.R;
import com.obdera.english.http.api.classOutDetailsBean;

public final class ClassOutAdapter extends AppBaseAdapter<classOutDetailsBean.DtbookData> {

    public ClassOutAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public ClassOutHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ClassOutHolder();
    }

    public final class ClassOutHolder extends com.kit.base.BaseItemAdapter<com.kit.base.BaseItemAdapter<?>.ItemHolder>.ItemHolder {
        private ImageView bgImage;
        private ImageView readImage;
        private TextView bookName;

        ClassOutHolder() {
            super(R.layout.item_class_out_list);
            bgImage = findViewById(R.id.bg_img);
            readImage = findViewById(R.id.img_isread);
            bookName = findViewById(R.id.tv_book_name);
        }

        @Override
        public void onBindView(int position) {
            bookName.setText(getItem(position).getBook());
            // Only the exact string "1" shows the marker; any other value hides it with GONE, so
            // it takes no space in the row.
            readImage.setVisibility(getItem(position).getIsread().equals("1") ? View.VISIBLE : View.GONE);
            // The cover loads through the outer adapter's context, and the placeholder drawable is
            // shown until the image arrives or if it fails.
            ImageLoader.with(ClassOutAdapter.this.getContext()).load(getItem(position).getCoverpic()).placeholder(R.drawable.i_zhanwei).into(bgImage);
        }
    }
}
