/*
 * Builds a bottom-anchored comment dialog that shows a header (avatar, name and content), a
 * comment list backed by PingLunAdapter, a comment count, and a field for entering text. Pressing
 * the keyboard's send key passes the text to VideoPlListener.onSend and clears the field. Tapping
 * close reports the current number of list items before dismissing. The adapter's delete and like
 * callbacks are passed to the reply click and reply long-click listeners. Each listener is called
 * without a null check, so it must be set before the matching event can happen.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.aop.SingleClick;
import app.image.loader.ImageLoader;
import app.ui.adapter.PingLunAdapter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.blankj.utilcode.util.SizeUtils;
import com.obdera.english.R;
import com.obdera.english.http.api.GetOpusPingLunBean;

import java.util.List;

/**
 *    desc   : 评论列表对话框
 */
public final class VideoPlDialog {

    public static final class VideoPlDialogBuilder extends com.kit.base.BaseDialog.Builder<VideoPlDialogBuilder> {
        private EditText inputEdit;
        private VideoPlListener sendListener;
        private ImageView closeImage;
        private ImageView avatarImage;
        private TextView nameText;
        private TextView contentText;
        private RecyclerView replyList;
        private TextView replyCountText;
        /**
         * The adapter is created once in initViews; setReplies replaces its data, and onClick
         * reads its size.
         */
        private PingLunAdapter adapter;
        private ReplyClickListener replyClickListener;
        private ReplyLongClickListener replyLongClickListener;
        public VideoPlDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.video_pl_dialog);
            setAnimStyle(com.kit.base.action.Animations.M);
            setGravity(Gravity.BOTTOM);

            // initViews must run after setContentView so the view lookups find the inflated
            // layout.
            initViews();
            setOnClickListener(R.id.img_close);
        }

        private void initViews() {
            closeImage = findViewById(R.id.img_close);
            replyCountText = findViewById(R.id.tv_pl_num);
            replyList = findViewById(R.id.tv_pl_list);
            inputEdit = findViewById(R.id.et_content);
            avatarImage = findViewById(R.id.img_tx);
            nameText = findViewById(R.id.tv_name);
            contentText = findViewById(R.id.tv_conetnt);

            adapter = new PingLunAdapter();
            replyList.setAdapter(adapter);
            inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Only IME_ACTION_SEND is consumed; other actions return false and fall
                    // through to default handling.
                    if (actionId== EditorInfo.IME_ACTION_SEND) {
                        String content = textView.getText().toString();
                        // sendListener must already be set, since it is called without a null
                        // check.
                        sendListener.onSend(content);
                        // The field is cleared after the listener has received the text, so the
                        // listener gets the full content first.
                        textView.setText("");
                        return true;
                    }
                    return false;
                }
            });
            adapter.setDeleteListener(new PingLunAdapter.DeleteListener() {
                @Override
                public void onDelete(GetOpusPingLunBean.DtpinglunDTO dtpinglunDTO) {
                    // The adapter's delete callback is routed to replyClickListener, which must be
                    // set before the list is interacted with.
                    replyClickListener.onReplyClick(dtpinglunDTO);
                }
            });
            adapter.setZanListener(new PingLunAdapter.ZanListener() {
                @Override
                public void onZan(GetOpusPingLunBean.DtpinglunDTO dtpinglunDTO) {
                    // The adapter's like callback is routed to replyLongClickListener, which
                    // likewise must be set beforehand.
                    replyLongClickListener.onReplyLongClick(dtpinglunDTO);
                }
            });
        }
        @SingleClick
        @Override
        public void onClick(View view) {
            if (view.getId()==R.id.img_close) {
                // onClose receives the adapter's item count at close time, taken before dismiss() is
                // called.
                sendListener.onClose(adapter.getData().size());
                dismiss();
            }
        }
        public VideoPlDialogBuilder setContent(String content) {
            contentText.setText(content);
            return this;
        }
        public VideoPlDialogBuilder loadAvatar(String avatarUrl) {
            // The avatar shows the tx drawable as a placeholder and is cropped with rounded
            // corners of 23 dp, converted to pixels for the current screen density.
            ImageLoader.with(getContext()).load(avatarUrl).placeholder(R.drawable.tx).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(23.0F)))).into(avatarImage);
            return this;
        }

        public VideoPlDialogBuilder setName(String name) {
            nameText.setText(name);
            return this;
        }

        public VideoPlDialogBuilder setSendListener(VideoPlListener sendListener) {
            this.sendListener = sendListener;
            return this;
        }

        public VideoPlDialogBuilder setReplyClickListener(ReplyClickListener replyClickListener) {
            this.replyClickListener = replyClickListener;
            return this;
        }

        public VideoPlDialogBuilder setReplyLongClickListener(ReplyLongClickListener replyLongClickListener) {
            this.replyLongClickListener = replyLongClickListener;
            return this;
        }

        public interface VideoPlListener{
            void onSend(String content);
            void onClose(int size);
        }

        public interface ReplyClickListener{
            void onReplyClick(GetOpusPingLunBean.DtpinglunDTO dtpinglunDTO);
        }
        public interface ReplyLongClickListener{
            void onReplyLongClick(GetOpusPingLunBean.DtpinglunDTO dtpinglunDTO);
        }

        public VideoPlDialogBuilder setReplies(List<GetOpusPingLunBean.DtpinglunDTO> replies) {
            // replies must not be null: it is passed to the adapter and its size is read for the
            // count label.
            adapter.setList(replies);
            // The count shows the size of the list passed in; for example, 5 replies gives
            // "共5条评论".
            replyCountText.setText("共" + replies.size() + "条评论");
            return this;
        }
    }
}
