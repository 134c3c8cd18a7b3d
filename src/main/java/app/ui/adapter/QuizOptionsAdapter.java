/*
 * Shows a quiz question's answer options, either as a vertical grid with one column per option or
 * as a horizontal list, and tracks which option is selected. A tap goes through onItemClick and
 * may be gated by an ItemInterceptor. Each accepted tap redraws every row. The adapter also
 * observes its own change notifications, so it can rebuild the grid when the item count changes
 * and keep the selection valid when rows are removed. Item rows all share one MediaPlayer, so only
 * one option's audio plays at a time. Tab rows animate the selected title to a larger text size.
 */
package app.ui.adapter;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.obdera.english.R;
import com.obdera.english.http.api.GetBookQuizListBean;

import app.base.AppBaseAdapter;
import app.image.loader.ImageLoader;
import com.kit.base.BaseItemAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class QuizOptionsAdapter extends AppBaseAdapter<GetBookQuizListBean.DtQuizData.OptionsData> implements BaseItemAdapter.OnItemClickListener {

    /**
     * These are the values for the constructor's type argument. getItemViewType returns the chosen
     * value for every row, and onCreateViewHolder throws for any other value.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_TAB = 2;

    /**
     * One player is shared by all item rows, so starting one clip stops any other. releasePlayer
     * frees it and clears this field.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Holds the index of the selected option, or -1 when none is selected. It decides which row
     * shows the icon or the enlarged tab title.
     */
    private int selectedPosition = -1;

    /**
     * When true, items form a grid with one column per item and rows that fill their cells. When
     * false, they form a horizontal linear list.
     */
    private final boolean gridMode;

    private final int itemType;

    private PlaybackCallback playbackCallback;

    /**
     * Stores the positions of taps the interceptor accepted, in order and with repeats. Its size
     * therefore counts accepted taps, not distinct options.
     */
    private List<Integer> clickedPositions;

    /**
     * When set, a tap changes the selection only if intercept returns true. When null, every tap
     * is accepted but none is recorded.
     */
    @Nullable
    private ItemInterceptor itemInterceptor;

    public QuizOptionsAdapter(Context context) {
        this(context, VIEW_TYPE_ITEM, true);
    }

    public QuizOptionsAdapter(Context context, int type, boolean gridMode) {
        super(context);
        this.itemType = type;
        this.gridMode = gridMode;
        mediaPlayer = new MediaPlayer();
        this.clickedPositions = new ArrayList<>(); // 初始化clickedPositions列表
        setOnItemClickListener(this);
        // The adapter listens to its own notifications so that count changes rebuild the grid and
        // removals keep the selection index in range.
        registerAdapterDataObserver(new QuizDataObserver());
    }

    public interface PlaybackCallback {
        void onPlaybackRequested();
    }

    public interface ItemInterceptor {

        boolean intercept(RecyclerView recyclerView, int position);
    }

    public void setItemInterceptor(@Nullable ItemInterceptor itemInterceptor) {
        this.itemInterceptor = itemInterceptor;
    }


    /**
     * Unlike onItemClick, this redraws only the old and new rows. It does nothing when the index
     * is unchanged.
     */
    public void setSelectedPosition(int position) {
        if (this.selectedPosition == position) {
            return;
        }
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = position;
        notifyItemChanged(position);
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        this.playbackCallback = callback;
    }


    /**
     * Acts only while a clip is actually playing; in any other state the player is left as it is.
     */
    public void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    /**
     * Count-changing events rebuild the layout manager. Range changes and moves keep the count, so
     * they do nothing.
     */
    public final class QuizDataObserver extends RecyclerView.AdapterDataObserver {

        private QuizDataObserver() {
        }

        /**
         * In grid mode the span count equals the item count, so a new GridLayoutManager is needed
         * after every count change. This is skipped in list mode and whenever getRecyclerView
         * returns null.
         */
        private void refreshLayout() {
            if (!gridMode) {
                return;
            }

            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView == null) {
                return;
            }

            recyclerView.setLayoutManager(generateDefaultLayoutManager(getContext()));
        }

        @Override
        public void onChanged() {
            refreshLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshLayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshLayout();
            int selected = getSelectedPosition();
            // A selection after the removed range moves back with it. A removed one passes to the
            // item now at positionStart, or to the last item, redrawn even if its index stays.
            if (selected >= positionStart + itemCount) {
                // For example, removing 2 items starting at position 1 moves a selection at 4 to
                // 2.
                setSelectedPosition(selected - itemCount);
            } else if (selected >= positionStart) {
                // If the list is now empty, getCount() - 1 is -1, so the selection is cleared.
                setSelectedPosition(Math.min(positionStart, getCount() - 1));
                notifyItemChanged(getSelectedPosition());
            }
        }

    }

    /**
     * Frees the shared player. stopPlayback checks for null, but item binding and the audio button
     * use the player directly, so call this only when no more rows will be bound or tapped.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        if (gridMode) {
            // Grid mode puts every option in one row, so four options give four columns. With no
            // items the span is raised to 1, because GridLayoutManager rejects a span count below
            // 1.
            int spanCount = getCount();
            if (spanCount < 1) {
                spanCount = 1;
            }
            return new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        }
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        if (selectedPosition == position) {
            return;
        }
        if (itemInterceptor == null) {
            selectedPosition = position;
            notifyDataSetChanged();
            return;
        }
        if (itemInterceptor.intercept(recyclerView, position)) {
            selectedPosition = position;
            // Positions are recorded only on this path. For example, accepted taps on 0, then 2,
            // then 0 give a count of 3.
            clickedPositions.add(position);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemViewType(int position) {
        return itemType;
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With the item animator removed, notifyItemChanged redraws rows in place without the
        // default change animation. Tab rows run their own size animation instead.
        recyclerView.setItemAnimator(null);
    }

    public int getClickedCount() {
        return clickedPositions.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public BaseItemAdapter<?>.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return new QuizItemViewHolder();
            case VIEW_TYPE_TAB:
                return new TabViewHolder();
            default:
                // This is reached only when the constructor was given a type other than
                // VIEW_TYPE_ITEM or VIEW_TYPE_TAB.
                throw new IllegalArgumentException("are you ok?");
        }
    }

    private String[] OPTION_LABELS = {"A", "B", "C", "D", "E", "F"};

    public final class QuizItemViewHolder extends BaseItemAdapter<?>.ItemHolder {

        private ShapeLinearLayout itemLayout;
        private ShapeTextView typeText;
        private TextView contentText;
        private ImageView audioButton;
        private CardView imageCard;
        private ImageView image;
        private ImageView duiCuoIcon;

        private QuizItemViewHolder() {
            super(R.layout.item_eval_list);
            itemLayout = findViewById(R.id.item_layout);
            typeText = findViewById(R.id.tv_type);
            contentText = findViewById(R.id.tv_conetnt);
            audioButton = findViewById(R.id.img_audio);
            imageCard = findViewById(R.id.card_img_layout);
            image = findViewById(R.id.img);
            duiCuoIcon = findViewById(R.id.is_dui_cuo);

            // In grid mode the row is widened to fill its grid cell. In list mode it keeps the
            // width from its layout.
            if (!gridMode) {
                return;
            }

            View layout = getItemView();
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.setLayoutParams(params);
        }

        @Override
        public void onBindView(int position) {
            // Only positions 0 to 5 are bound; any later row keeps the views it already had.
            if (position > 5) {
                return;
            }

            typeText.setText(getItem(position).getOptionitem());

            // Rows without an image get corner radius 50, and rows with an image get 20.
            if (TextUtils.isEmpty(getItem(position).getImageurl())) {
                itemLayout.getShapeDrawableBuilder().setRadius(50).intoBackground();
            } else {
                itemLayout.getShapeDrawableBuilder().setRadius(20).intoBackground();
            }

            contentText.setText(getItem(position).getTestcontent());
            // Each part is set to GONE when its field is empty, so the row collapses to the parts
            // that exist.
            contentText.setVisibility(TextUtils.isEmpty(getItem(position).getTestcontent()) ? View.GONE : View.VISIBLE);
            audioButton.setVisibility(TextUtils.isEmpty(getItem(position).getAudiourl()) ? View.GONE : View.VISIBLE);
            imageCard.setVisibility(TextUtils.isEmpty(getItem(position).getImageurl()) ? View.GONE : View.VISIBLE);
            ImageLoader.with(getContext()).load(getItem(position).getImageurl()).into(image);

            // The icon drawable depends on whether getIsright() is 1. INVISIBLE keeps its space on
            // unselected rows, so rows do not shift when the selection moves.
            duiCuoIcon.setImageResource(getItem(position).getIsright() == 1 ? R.drawable.i_dui : R.drawable.i_lcuo);
            duiCuoIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);

            // Because the player is shared, binding any unselected row stops the clip that is
            // playing. The full redraw after a tap therefore silences the old audio.
            if (selectedPosition != position) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            }

            ImageLoader.with(getContext()).asGif().load(R.drawable.i_yinpin).into(audioButton);
            audioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before playback is set up, so setPlaybackCallback must be
                    // called before any audio button can be tapped.
                    playbackCallback.onPlaybackRequested();
                    // 如果有其他音频正在播放，停止当前播放
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    // MediaPlayer accepts setDataSource only in its idle state, so the player is
                    // reset on every tap, whether or not it was playing.
                    mediaPlayer.reset();
                    try {
                        // position was captured when the row was bound, so this is that option's
                        // audio URL.
                        mediaPlayer.setDataSource(getItem(position).getAudiourl());
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        // Preparation runs in the background and the listener above starts
                        // playback when it finishes, so onClick returns before any sound begins.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        // A source that cannot be opened only leaves this option silent.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public final class TabViewHolder extends BaseItemAdapter<?>.ItemHolder implements ValueAnimator.AnimatorUpdateListener {

        private final TextView titleText;
        private final View indicatorLine;

        private final int smallTextSize;
        private final int largeTextSize;

        private TabViewHolder() {
            super(R.layout.tab_item_sliding);
            titleText = findViewById(R.id.tv_tab_sliding_title);
            indicatorLine = findViewById(R.id.v_tab_sliding_line);

            // Both sizes are pixel values truncated to int, so they compare directly with the
            // truncated getTextSize result below.
            smallTextSize = (int) getResources().getDimension(R.dimen.sp_14);
            largeTextSize = (int) getResources().getDimension(R.dimen.sp_15);

            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

            if (!gridMode) {
                return;
            }

            View layout = getItemView();
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.setLayoutParams(params);
        }

        @Override
        public void onBindView(int position) {
            titleText.setSelected(selectedPosition == position);
            indicatorLine.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
            int textSize = (int) titleText.getTextSize();
            if (selectedPosition == position) {
                // Animation runs only when the current size differs from the target, so rebinding
                // a row already at its size starts nothing.
                if (textSize != largeTextSize) {
                    animateTextSize(smallTextSize, largeTextSize);
                }
            } else {
                if (textSize != smallTextSize) {
                    animateTextSize(largeTextSize, smallTextSize);
                }
            }
        }

        /**
         * Steps the size between the two values over 100 ms, and each frame is applied through
         * onAnimationUpdate.
         */
        private void animateTextSize(int from, int to) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
            valueAnimator.addUpdateListener(this);
            valueAnimator.setDuration(100);
            valueAnimator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Integer) animation.getAnimatedValue());
        }
    }
}
