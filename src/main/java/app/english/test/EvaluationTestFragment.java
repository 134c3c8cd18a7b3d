/*
 * Shows one quiz question inside IntroductoryTestActivity, parsed from the JSON "data" argument,
 * with an optional story audio shared by all questions (mainPlayer) and an optional clip for this
 * question (questionPlayer). initView binds views, starts preparing the story audio and creates
 * optionsAdapter. initData then attaches listeners to optionsAdapter and audioSeekBar, so initView
 * must run before it. A tapped option passes through intercept, which keeps only the latest
 * choice. The next button hands that choice to the activity and, on the last question, totals the
 * results for CpSuccessDialog. Story, question and option audio are kept from overlapping by
 * pausing or stopping the others before one starts.
 */
package app.english.test;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.aop.SingleClick;
import app.base.BaseFragment;
import app.ui.adapter.OptionAdapter;
import app.ui.adapter.QuizOptionsAdapter;
import app.dialog.CpSuccessDialog;
import app.image.loader.ImageLoader;
import com.blankj.utilcode.util.GsonUtils;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.obdera.english.R;
import com.obdera.english.http.api.GetIntTestQuizBean;
import com.obdera.english.http.api.selectValueBean;
import com.obdera.english.ui.activity.IntroductoryTestActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 测试页面1
 */
public final class EvaluationTestFragment extends BaseFragment<IntroductoryTestActivity> implements QuizOptionsAdapter.ItemInterceptor, OptionAdapter.OnOptionSelectListener, SeekBar.OnSeekBarChangeListener {

    private RecyclerView evalList;
    private GetIntTestQuizBean.DtQuizDTO quizData;
    private ImageView playPauseButton;
    private ShapeLinearLayout audioLayout;

    private TextView contentText;

    private ImageView contentImage;
    private TextView fileNameText;
    private CardView imageCard;
    private SeekBar audioSeekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private MediaPlayer mainPlayer;

    private ShapeLinearLayout mainAudioLayout;
    private ImageView audioImage;
    private MediaPlayer questionPlayer;

    private ShapeTextView nextButton;
    private OptionAdapter optionsAdapter;
    private List<selectValueBean> selectedValues;
    /**
     * Ticks once a second: while mainPlayer plays, it copies the position and duration
     * (milliseconds, matching the seek bar max set in onPrepared) into the bar and both labels. It
     * reposts itself even when paused, so it keeps running until removeCallbacks in onClick or
     * onDestroy.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mainPlayer != null && mainPlayer.isPlaying()) {
                int totalDuration = mainPlayer.getDuration();
                int currentPosition = mainPlayer.getCurrentPosition();
                audioSeekBar.setProgress(currentPosition);
                totalTimeText.setText(formatDuration(totalDuration));
                currentTimeText.setText(formatDuration(currentPosition));
            }
            getHandler().postDelayed(this, 1000);
        }
    };

    /**
     * Integer division drops the part below a second, and minutes are not capped at 59: 125400 ms
     * gives 125 s, which is "02:05"; 3725000 ms gives "62:05".
     */
    private String formatDuration(int milliseconds) {
        int totalSeconds = milliseconds / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * "pos" is the zero-based index of this question, so the last question has pos equal to quiz
     * count minus one. An empty "mainaudio" hides the story player. "data" is the question as
     * JSON, and TestSubmitCallback reads "levelid".
     */
    public static EvaluationTestFragment newInstance(String mainaudio, String levelid, int pos,String data) {
        EvaluationTestFragment fragment = new EvaluationTestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("levelid", levelid);
        bundle.putString("mainaudio", mainaudio);
        bundle.putInt("pos", pos);
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.eval_test_fragment;
    }


    @Override
    public void initData() {
        // Runs before an option's audio plays. The question clip is stopped and reset so
        // playQuestionAudio can give it a source again. Story audio is only paused, so it resumes
        // where it was.
        optionsAdapter.setPlayListener(new OptionAdapter.OnPlayListener() {
            @Override
            public void onPlay() {
                if (questionPlayer != null) {
                    if (questionPlayer.isPlaying()) questionPlayer.stop();
                    questionPlayer.reset();
                }
                if (mainPlayer != null && mainPlayer.isPlaying()) {
                    mainPlayer.pause();
                }
            }
        });
        audioSeekBar.setOnSeekBarChangeListener(this);
        optionsAdapter.setClickListener(this);
        // When parsing yields null, the listeners above stay attached but the views keep their
        // layout state and the option list stays empty.
        quizData = GsonUtils.fromJson(getString("data"), GetIntTestQuizBean.DtQuizDTO.class);
        if (quizData == null) {
            return;
        }
        // The speaker icon and the audio layout both depend on the question's audio URL, and an
        // empty or null URL hides both.
        audioImage.setVisibility(TextUtils.isEmpty(quizData.getAudiourl()) ? View.GONE : View.VISIBLE);
        audioLayout.setVisibility(TextUtils.isEmpty(quizData.getAudiourl()) ? View.GONE : View.VISIBLE);
        imageCard.setVisibility(TextUtils.isEmpty(quizData.getImageurl()) ? View.GONE : View.VISIBLE);
        contentText.setVisibility(TextUtils.isEmpty(quizData.getTextcontent()) ? View.GONE : View.VISIBLE);
        contentText.setText(quizData.getTextcontent());
        ImageLoader.with(getContext()).load(quizData.getImageurl()).into(contentImage);
        optionsAdapter.setData(quizData.getOptions());
    }


    @Override
    public void initView() {
        selectedValues = new ArrayList<>();
        audioImage = findViewById(R.id.img_audio);
        imageCard = findViewById(R.id.card_img_layout);
        contentImage = findViewById(R.id.img);
        evalList = findViewById(R.id.rv_eval_list);
        contentText = findViewById(R.id.tv_content);
        nextButton = findViewById(R.id.tv_next);
        mainAudioLayout = findViewById(R.id.layout_mainaudio);
        fileNameText = findViewById(R.id.tv_file_name);
        audioSeekBar = findViewById(R.id.sb_audio);
        playPauseButton = findViewById(R.id.btn_play_pause);
        currentTimeText = findViewById(R.id.tv_current_time);
        totalTimeText = findViewById(R.id.tv_total_time);
        audioLayout = findViewById(R.id.layout_audio);
        // With 5 questions, pos 4 gets the submit label and pos 0 to 3 get the next label.
        nextButton.setText(getAttachActivity().getQuizCount() - 1 == getIntArg("pos") ? "交卷" : "下一题");
        if (TextUtils.isEmpty(getString("mainaudio"))) {
            mainAudioLayout.setVisibility(View.GONE);
        } else {
            fileNameText.setText("【听故事作答下列" + getAttachActivity().getQuizCount() + "个小题】");

            ImageLoader.with(getAttachActivity()).asDrawable().centerCrop().load(R.drawable.i_yinpin).into(playPauseButton);
            mainAudioLayout.setVisibility(View.VISIBLE);
        }
        ImageLoader.with(getAttachActivity()).asDrawable().centerCrop().load(R.drawable.i_yinpin).into(audioImage);


        // Created even when there is no story audio, so the seek callbacks and onDestroy always
        // have a player. Without a source it simply stays idle.
        mainPlayer = new MediaPlayer();

        if (!TextUtils.isEmpty(getString("mainaudio")))
        {
            try {
                mainPlayer.setDataSource(getString("mainaudio"));
                mainPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Sets the bar maximum to the duration in milliseconds, so a dragged
                        // progress value can go straight to seekTo.
                        audioSeekBar.setMax(mp.getDuration());
                    }
                });
                // Prepares in the background, so a slow source does not hold up the screen.
                mainPlayer.prepareAsync();
            } catch (IOException e) {
                // After a bad URL the player has no prepared source, and the play button can still
                // reach start().
                e.printStackTrace();
                toast("该音频不能播放，播放地址出错");
            }
        }


        questionPlayer = new MediaPlayer();


        // The adapter is created here, so initData can attach listeners to it afterwards.
        optionsAdapter = new OptionAdapter(getAttachActivity(), 1, false);
        evalList.setAdapter(optionsAdapter);
        // One handler, onClick, serves the question audio icon, the next button and the story play
        // button.
        setOnClickListener(R.id.img_audio, R.id.tv_next, R.id.btn_play_pause);

    }


    @Override
    public void onDestroy() {
        // Both players are released and nulled, so onClick returns early on a null questionPlayer.
        // The progress ticker is removed so it stops reposting. The adapter check covers the case
        // where initView never created it.
        super.onDestroy();
        if (questionPlayer != null) {
            questionPlayer.release();
            questionPlayer = null;
        }
        if (mainPlayer != null) {
            mainPlayer.release();
            mainPlayer = null;
        }
        getHandler().removeCallbacks(progressUpdater);
        if (optionsAdapter == null) return;
        optionsAdapter.releasePlayer();
    }

    @Override
    public boolean intercept(RecyclerView recyclerView, int position) {
        // Returns false without recording anything when pos equals the quiz count. Otherwise it
        // copies the tapped option's correctness (as text, later compared with "1"), option text
        // and quiz id into a new value and returns true.
        if (getAttachActivity().getQuizCount() == getIntArg("pos")) return false;
        selectValueBean value = new selectValueBean();
        value.setIsright(String.valueOf(optionsAdapter.getData().get(position).getIsright()));
        value.setOption(optionsAdapter.getData().get(position).getOptionitem());
        value.setQuizid(optionsAdapter.getData().get(position).getR_quizid());
        // Clearing first keeps at most one entry, so tapping another option replaces the earlier
        // choice.
        selectedValues.clear();
        selectedValues.add(value);
        return true;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_next) {
            // The adapter's count shows whether an option is selected. The list check also returns
            // when the adapter counts a selection that intercept did not record.
            if (optionsAdapter.getSelectedCount() == 0) {
                toast("请先选择题目再提交！");
                return;
            }

            if (selectedValues.size() == 0) return;
            getAttachActivity().addSelectValue(selectedValues.get(0));
            System.out.println("选择的数量" + GsonUtils.toJson(getAttachActivity().getSelectValues()));

            // On the last question, every choice the activity collected is counted as correct when
            // its flag is "1", and the wrong count is the quiz count minus that. With 5 questions
            // and 3 correct, cw is 2, so the dialog shows the cxks image and tv_3; with cw 0 it
            // shows icon_ok and hides tv_3.
            if (getAttachActivity().getQuizCount() - 1 == getIntArg("pos")) {
                List<String> correctAnswers = new ArrayList<>();
                for (int i = 0; i < getAttachActivity().getSelectValues().size(); i++) {
                    if (getAttachActivity().getSelectValues().get(i).getIsright().equals("1")) {
                        correctAnswers.add(getAttachActivity().getSelectValues().get(i).getIsright());
                    }
                }
                int cw = getAttachActivity().getQuizCount() - correctAnswers.size();
                new CpSuccessDialog.CpSuccessDialogBuilder(getAttachActivity())
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setNumberOne(String.valueOf(getAttachActivity().getQuizCount())).setNumberTwo(String.valueOf(correctAnswers.size()))
                        .setText(R.id.tv_num_3, String.valueOf(cw))
                        .setVisibility(R.id.img_close, View.INVISIBLE)
                        .setVisibility(R.id.line_3, View.VISIBLE)
                        .setVisibility(R.id.layout_3, View.VISIBLE)
                        .setVisibility(R.id.tv_3, cw == 0 ? View.GONE : View.VISIBLE)
                        .setImageResource(R.id.img_ok, cw == 0 ? R.drawable.icon_ok : R.drawable.cxks)
                        .setListener(new TestSubmitCallback(this, cw))
                        .show();

            }
            // Runs for every question, the last included, so the activity is asked for page pos +
            // 1 even after the dialog is shown.
            getAttachActivity().setCurrentPage(getIntArg("pos") + 1);


        }
        if (view.getId() == R.id.img_audio) {
            // Story audio is paused and option audio stopped before the question clip restarts
            // from the beginning on each tap.
            if (questionPlayer == null) return;
            if (mainPlayer.isPlaying()) {
                mainPlayer.pause();
            }
            optionsAdapter.stopPlayback();
            try {
                playQuestionAudio();
            } catch (IOException e) {
                e.printStackTrace();
                toast("该音频不能播放，播放地址出错");
            }

        }
        //播放主音频
        if (view.getId() == R.id.btn_play_pause) {
            // Toggles the story audio after silencing the other two sources. Starting posts the
            // ticker and pausing removes it, so the bar freezes at the paused position.
            if (TextUtils.isEmpty(getString("mainaudio"))) {
                toast("该音频不能播放，播放地址出错");
                return;
            }
            if (mainPlayer == null) return;
            if (questionPlayer.isPlaying()) {
                questionPlayer.stop();
            }
            optionsAdapter.stopPlayback();
            if (mainPlayer.isPlaying()) {
                mainPlayer.pause();
                getHandler().removeCallbacks(progressUpdater);
            } else {
                mainPlayer.start();
                getHandler().postDelayed(progressUpdater, 1000);
            }
        }
    }


    private void playQuestionAudio() throws IOException {
        // reset returns the player to its idle state, which lets setDataSource accept the URL
        // again on every tap. Playback begins in onPrepared once asynchronous preparation
        // finishes.
        questionPlayer.reset();
        questionPlayer.setDataSource(quizData.getAudiourl());
        questionPlayer.prepareAsync();
        questionPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        questionPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // an OnCompletionListener. The reset lets the next tap start over.
                toast("该音频不能播放，播放地址出错");
                mp.reset();
                return true;
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags seek the player. The ticker's own setProgress calls arrive with fromUser
        // false, so they do not seek.
        if (fromUser) {
            mainPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, the player seeks once more to where the thumb stopped and the ticker is
        // posted again.
        mainPlayer.seekTo(seekBar.getProgress());
        getHandler().postDelayed(progressUpdater, 1000);
    }
}
