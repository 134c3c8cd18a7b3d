/*
 * Shows a quiz question's options either as option cards (TYPE_ITEM) or as sliding tab labels
 * (TYPE_TAB). It lays them out as a single-row grid with one column per item, or as a horizontal
 * list. A click goes through onItemClick, which may ask an OnOptionSelectListener whether to
 * accept it before storing the selection and redrawing. All option cards share one MediaPlayer for
 * option audio; binding an unselected card while it plays stops it, and releasePlayer frees it.
 * DataObserver rebuilds the grid layout manager when the item count changes and moves the
 * selection when items are removed.
 */
package app.ui.adapter;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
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
import com.obdera.english.http.api.GetIntTestQuizBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.base.AppBaseAdapter;
import app.image.loader.ImageLoader;
import com.kit.base.BaseItemAdapter;

/**
 * 选项适配器
 */
public final class OptionAdapter extends AppBaseAdapter<GetIntTestQuizBean.DtQuizDTO.OptionsDTO>
        implements BaseItemAdapter.OnItemClickListener {

    /**
     * TYPE_TAB and TYPE_ITEM are the only view types onCreateViewHolder accepts. getItemViewType
     * returns the itemType field, so itemType must hold one of them.
     */
    public static final int TYPE_TAB = 2;
    public static final int TYPE_ITEM = 1;
    // 是否是表格模式
    private final boolean gridMode;
    /**
     * One view type for every row, fixed at construction.
     */
    private final int itemType;
    /**
     * -1 means no option is selected.
     */
    private int selectedPosition = -1;

    private MediaPlayer mediaPlayer;
    /**
     * Appended only when a listener accepts a click. Repeats are kept, so choosing A, then B, then
     * A again stores three entries.
     */
    private List<Integer> selectedHistory;

    public interface OnPlayListener {
        void onPlay();
    }

    public interface OnOptionSelectListener {
        /**
         * 返回是否需要响应选项点击
         */
        boolean intercept(RecyclerView recyclerView, int position);
    }

    private String[] optionLabels = {"A", "B", "C", "D", "E", "F"};
    @Nullable
    private OnOptionSelectListener clickListener;


    /**
     * 创建选项类型的适配器
     */
    public OptionAdapter(Context context) {
        // Defaults to option cards in grid mode.
        this(context, TYPE_ITEM, true);
    }

    /**
     * @param context  上下文对象
     * @param itemType 条目类型
     * @param gridMode 是否是表格模式
     */
    public OptionAdapter(Context context, int itemType, boolean gridMode) {
        super(context);
        this.itemType = itemType;
        this.gridMode = gridMode;
        mediaPlayer = new MediaPlayer();
        selectedHistory = new ArrayList<>();
        // The adapter handles its own item clicks through onItemClick.
        setOnItemClickListener(this);
        // Keeps the grid column count and the selection in step with insertions and removals.
        registerAdapterDataObserver(new DataObserver());
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        if (gridMode) {
            // One column per item puts every option on a single row: 4 options give 4 columns. An
            // empty list uses 1, because GridLayoutManager rejects a span count below 1.
            int columnCount = getCount();
            if (columnCount < 1) {
                columnCount = 1;
            }
            return new GridLayoutManager(context, columnCount, RecyclerView.VERTICAL, false);
        } else {
            return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // A second click on the chosen item returns early, so it is neither redrawn nor counted
        // again.
        if (selectedPosition == position) {
            return;
        }

        // With no listener, every click is accepted but nothing is added to selectedHistory, so
        // getSelectedCount stays 0.
        if (clickListener == null) {
            selectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        // true accepts the click. On false the selection and history are left unchanged.
        if (clickListener.intercept(recyclerView, position)) {
            selectedPosition = position;
            selectedHistory.add(position);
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
        // Without an item animator, notify calls redraw rows with no change animation. The tab
        // text-size change is animated by SlidingTabHolder itself.
        recyclerView.setItemAnimator(null);
    }

    /**
     * 获取已选择的次数
     */
    public int getSelectedCount() {
        return selectedHistory.size();
    }

    /**
     * 获取当前已选中的位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is always itemType, because getItemViewType returns it for every position.
        switch (viewType) {
            case TYPE_ITEM:
                return new OptionHolder();
            case TYPE_TAB:
                return new SlidingTabHolder();
            default:
                throw new IllegalArgumentException("are you ok?");
        }
    }

    public final class OptionHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private ShapeLinearLayout itemLayout;
        private ShapeTextView typeLabel;
        private TextView contentText;
        private ImageView audioIcon;
        private ImageView image;
        private CardView imageCard;

        private OptionHolder() {
            super(R.layout.item_level_list);
            itemLayout = (ShapeLinearLayout) findViewById(R.id.item_layout);
            typeLabel = (ShapeTextView) findViewById(R.id.tv_type);
            contentText = findViewById(R.id.tv_conetnt);
            audioIcon = findViewById(R.id.img_audio);
            imageCard = findViewById(R.id.card_img_layout);
            image = findViewById(R.id.img);
            // In list mode the item keeps its layout width, so items scroll horizontally.
            if (!gridMode) {
                return;
            }
            // 设置宽度填充父类实现平均宽度
            ViewGroup.LayoutParams params = getItemView().getLayoutParams();
            // MATCH_PARENT inside a grid cell makes every column equally wide.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getItemView().setLayoutParams(params);

        }

        @Override
        public void onBindView(int index) {
            // Only indexes 0 to 5 are bound; for later rows the method returns before touching any
            // view.
            if (index > 5) {
                return;
            }
            typeLabel.setText(getItem(index).getOptionitem());

            // Text-only options get a rounder background (radius 50) than options with an image
            // (radius 20).
            if (TextUtils.isEmpty(getItem(index).getImageurl())) {
                itemLayout.getShapeDrawableBuilder()
                        .setRadius(50)
                        .intoBackground();
            } else {
                itemLayout.getShapeDrawableBuilder()
                        .setRadius(20)
                        .intoBackground();
            }
            contentText.setText(getItem(index).getTestcontent());
            contentText.setVisibility(TextUtils.isEmpty(getItem(index).getTestcontent()) ? View.GONE : View.VISIBLE);

            audioIcon.setVisibility(TextUtils.isEmpty(getItem(index).getAudiourl()) ? View.GONE : View.VISIBLE);

            imageCard.setVisibility(TextUtils.isEmpty(getItem(index).getImageurl()) ? View.GONE : View.VISIBLE);
            ImageLoader.with(OptionAdapter.this.getContext()).load(getItem(index).getImageurl())
                    .placeholder(R.drawable.i_zhanwei)
                    .into(image);

            // The selected index gets the darker label fill and every other index the lighter one.
            typeLabel.getShapeDrawableBuilder().setSolidColor(Color.parseColor(selectedPosition == index ? "#66908A" : "#C5E6E0"))
                    .intoBackground();

            // Selection changes call notifyDataSetChanged, which rebinds every row. Any unselected
            // row bound during playback stops and resets the shared player, so choosing another
            // option silences the audio.
            if (selectedPosition != index && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            ImageLoader.with(OptionAdapter.this.getContext()).asGif()
                    .load(R.drawable.i_yinpin)
                    .into(audioIcon);

            audioIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is told before the player is touched.
                    playListener.onPlay();
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }

                    // reset puts the player back in the idle state. setDataSource is only valid
                    // from idle, so this is needed on every tap, whether or not audio was playing.
                    mediaPlayer.reset();
                    try {
                        mediaPlayer.setDataSource(getItem(index).getAudiourl());

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        // prepareAsync returns at once; playback starts in onPrepared once loading
                        // finishes.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        // A source that cannot be opened only leaves this option silent.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private OnPlayListener playListener;

    public void setPlayListener(OnPlayListener playListener) {
        this.playListener = playListener;
    }


    public final class SlidingTabHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder
            implements ValueAnimator.AnimatorUpdateListener {

        private final TextView titleView;
        private final View lineView;

        private final int normalSize;
        private final int selectedSize;

        private SlidingTabHolder() {
            super(R.layout.tab_item_sliding);
            titleView = findViewById(R.id.tv_tab_sliding_title);
            lineView = findViewById(R.id.v_tab_sliding_line);
            // getDimension returns pixels, and the values are later applied with COMPLEX_UNIT_PX.
            normalSize = (int) OptionAdapter.this.getResources().getDimension(R.dimen.sp_14);
            selectedSize = (int) OptionAdapter.this.getResources().getDimension(R.dimen.sp_15);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);

            if (!gridMode) {
                return;
            }
            // 设置宽度填充父类实现平均分配
            ViewGroup.LayoutParams params = getItemView().getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getItemView().setLayoutParams(params);
        }

        /**
         * A 100 ms animation whose values reach titleView through onAnimationUpdate.
         */
        private void animateTextSize(int start, int end) {
            ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.addUpdateListener(this);
            animator.setDuration(100);
            animator.start();
        }

        @Override
        public void onBindView(int position) {
            titleView.setSelected(selectedPosition == position);
            lineView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);

            if (selectedPosition == position) {
                // 当前 item 被选中的时候执行放大动画
                int currentTextSize = (int) titleView.getTextSize();
                if (currentTextSize != selectedSize) {
                    // 如果当前的文字尺寸不等于选中文字的尺寸才需要执行动画
                    animateTextSize(normalSize, selectedSize);
                }
            } else {
                // 当前 item 取消选中的时候执行缩小动画
                int currentTextSize = (int) titleView.getTextSize();
                if (currentTextSize != normalSize) {
                    // 如果当前的文字尺寸不等于正常文字的尺寸才需要执行动画
                    animateTextSize(selectedSize, normalSize);
                }
            }
        }

        /**
         * 属性动画更新监听
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Integer) animation.getAnimatedValue());
        }
    }

    public final class DataObserver extends RecyclerView.AdapterDataObserver {

        private void refreshLayout() {
            if (!gridMode) {
                return;
            }
            RecyclerView recyclerView = getRecyclerView();
            // Nothing is done while getRecyclerView() yields no RecyclerView.
            if (recyclerView == null) {
                return;
            }
            // A fresh layout manager is needed because the span count is fixed at creation:
            // inserting one option into three gives four columns.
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
            // Example: with 6 items, selection 5 and 2 removed at 1, the selection becomes 3. With
            // selection 2 instead, it becomes min(1, 3) = 1.
            refreshLayout();
            int selected = getSelectedPosition();
            // A selection after the removed range moves back with it. A removed one passes to the
            // item now at positionStart, or to the last item, redrawn even if its index stays.
            if (selected >= positionStart + itemCount) {
                setSelectedPosition(selected - itemCount);
            } else if (selected >= positionStart) {
                setSelectedPosition(Math.min(positionStart, getCount() - 1));
                notifyItemChanged(getSelectedPosition());
            }
        }
    }

    public void setClickListener(@Nullable OnOptionSelectListener listener) {
        clickListener = listener;
    }

    /**
     * Redraws both the old and the new row. Unlike onItemClick, this neither asks the listener nor
     * appends to selectedHistory.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }

        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(position);
    }

    // 释放播放器资源
    public void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // After release the field is set to null; stopPlayback and releasePlayer check for
            // null first.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 停止播放音频
     */
    public void stopPlayback() {

        // Does nothing when the player is not playing. Otherwise reset returns it to idle, ready
        // for the next setDataSource.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

}
