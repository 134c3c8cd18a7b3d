/*
 * Shows one quiz question as one page of the attached activity: its text, image, optional audio
 * button and an option list in a QuizOptionsAdapter. Choosing an option records it in the
 * activity's shared selection list and, one second later, moves to the next page. Only the last
 * page shows the next button, which submits every recorded selection once their count equals the
 * activity's quiz count, then shows totals in a dialog. initView builds the views, the adapter and
 * the media player, and initData then fills them from the "data" argument, so initView has to run
 * first.
 */
package app.english.test;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.aop.SingleClick;
import app.base.BaseFragment;
import app.ui.adapter.QuizOptionsAdapter;
import app.dialog.CpSuccessDialog;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.hjq.shape.view.ShapeTextView;
import com.obdera.english.R;
import com.obdera.english.http.api.GetBookQuizListBean;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.selectValueBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.ui.activity.evaluationActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Acting as the adapter's item interceptor lets this fragment decide whether an option tap is
 * recorded.
 */
public final class EvaluationFragment extends BaseFragment<evaluationActivity> implements QuizOptionsAdapter.ItemInterceptor {
    private CardView imageCard;
    private ImageView contentImage;

    private TextView contentText;
    private ImageView audioButton;
    private ShapeTextView nextButton;
    private RecyclerView recyclerView;

    /**
     * One player serves this page's audio for each play and is released in onDestroy.
     */
    private MediaPlayer mediaPlayer; // 媒体播放器
    private GetBookQuizListBean.DtQuizData quizData;
    private QuizOptionsAdapter adapter;

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view.getId() == R.id.tv_next) {
            // Submission needs one recorded selection per quiz: with 10 quizzes and 9 selections
            // it only shows a toast.
            if (getAttachActivity().getQuizCount() != getAttachActivity().getSelectValues().size()) {
                toast("你还有题没有答完");
                return;
            }
            submitQuizAnswers();

        }

        // The adapter's own playback is stopped first so that it does not overlap the question
        // audio.
        if (view.getId() == R.id.img_audio) {
            adapter.stopPlayback();

            try {
                playAudio();
            } catch (IOException e) {
                e.printStackTrace();
                toast("该音频不能播放，播放地址出错");
            }

        }
    }

    // 提交答案
    private void submitQuizAnswers() {
        // The student is read from JSON stored under "LOCAL_STUDENT_DATA"; if none is stored,
        // nothing is sent.
        LoginBean.DtstuDTO student = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        if (student == null) return;

        ArrayList<Object> parameters = c.c.a.a.a_2.j();
        // Parameters go in this order: book id, student id, then the selections as a JSON array.
        parameters.add(getString("bookId"));
        parameters.add(String.valueOf(student.getStuid()));
        parameters.add(toJsonArray(GsonUtils.toJson(getAttachActivity().getSelectValues())));

        ((c.k.d.n.g_2) c.c.a.a.a_2.b("SchNet.AddStuBookQuiz", parameters, c.k.d.b_2.f(this)))
                .s(new c.k.d.l.a_2<HttpData<Void>>(this) {
                    @Override
                    public void r0(HttpData<Void> result) {
                        // A failed result shows nothing and keeps the activity open.
                        if (!result.isSuccess()) return;

                        ArrayList<Object> correctAnswers = c.c.a.a.a_2.j();

                        // Only selections whose isright is "1" are counted: 10 answers with 7
                        // marked "1" give the dialog numbers 10 and 7.
                        for (int i = 0; i < getAttachActivity().getSelectValues().size(); i++) {
                            if (getAttachActivity().getSelectValues().get(i).getIsright().equals("1")) {
                                correctAnswers.add(getAttachActivity().getSelectValues().get(i).getIsright());
                            }
                        }

                        new CpSuccessDialog.CpSuccessDialogBuilder(getAttachActivity()).setNumberOne(String.valueOf(getAttachActivity().getQuizCount())).setNumberTwo(String.valueOf(correctAnswers.size())).setListener(new CpSuccessDialog.CpSuccessDialogBuilder.CpSuccessListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming the dialog closes the whole activity.
                                getAttachActivity().finish();
                            }
                        }).show();
                    }
                });
    }


    /**
     * "pos" is this page's zero-based index: it decides whether the next button shows and which
     * page follows a selection.
     */
    public static EvaluationFragment newInstance(String bookId, int position, String data) {
        EvaluationFragment fragment = new EvaluationFragment();
        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        args.putInt("pos", position);
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.eval_fragment;
    }

    @Override
    public void initData() {

        // When the adapter asks to play, the question audio is stopped and reset so that only one
        // source plays.
        adapter.setPlaybackCallback(new QuizOptionsAdapter.PlaybackCallback() {
            @Override
            public void onPlaybackRequested() {
                if (mediaPlayer!=null){
                    if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            }
        });

        adapter.setItemInterceptor(this);


        // If "data" does not parse, the views keep their layout defaults and the adapter gets no
        // options.
        quizData = GsonUtils.fromJson(getString("data"), GetBookQuizListBean.DtQuizData.class);
        if (quizData==null) return;

        // Each of audio, image and text is hidden when its field is empty.
        audioButton.setVisibility(TextUtils.isEmpty(quizData.getAudiourl()) ? View.GONE : View.VISIBLE);
        imageCard.setVisibility(TextUtils.isEmpty(quizData.getImageurl()) ? View.GONE : View.VISIBLE);
        contentText.setVisibility(TextUtils.isEmpty(quizData.getTextcontent()) ? View.GONE : View.VISIBLE);
        contentText.setText(quizData.getTextcontent());

        app.image.loader.ImageLoader.with(getContext()).load(quizData.getImageurl()).into(contentImage);

        adapter.setData(quizData.getOptions());
    }

    @Override
    public void initView() {
        audioButton = findViewById(R.id.img_audio);
        imageCard = findViewById(R.id.card_img_layout);
        contentImage = findViewById(R.id.img);
        recyclerView = findViewById(R.id.rv_eval_list);
        contentText = findViewById(R.id.tv_content);
        nextButton = findViewById(R.id.tv_next);


        // The button shows only on the last page: with 5 quizzes, pos 4 shows it.
        if (getAttachActivity().getQuizCount() - 1 == getIntArg("pos")) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }


        app.image.loader.ImageLoader.with(getAttachActivity()).asGif().load(R.drawable.i_yinpin).into(audioButton);

        // 初始化媒体播放器
        mediaPlayer = new MediaPlayer();
        adapter = new QuizOptionsAdapter(getAttachActivity(), 1, false);

        recyclerView.setAdapter(adapter);

        setOnClickListener(R.id.img_audio, R.id.tv_next);
    }

    private void playAudio() throws IOException {
        // Resetting first lets the same player take a new source after an earlier playback or
        // error.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(quizData.getAudiourl());
        // prepareAsync returns at once, and playback begins in onPrepared.
        mediaPlayer.prepareAsync();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                toast("该音频不能播放，播放地址出错");
                mp.reset();
                return true;
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both players are released here so that neither holds its media resources after the page
        // is gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (adapter == null) return;
        adapter.releasePlayer();

    }


    @Override
    public boolean intercept(RecyclerView parent, int position) {


        // Once the adapter counts a click, later taps are refused, so only the first choice per
        // question is recorded.
        if (adapter.getClickedCount() >= 1) return false;
        // A pos equal to the quiz count lies past the last page, so it records nothing.
        if (getAttachActivity().getQuizCount() == getIntArg("pos")) return false;

        selectValueBean bean = new selectValueBean();

        // The chosen option's correctness, text and quiz id are copied into the shared selection
        // list.
        bean.setIsright(String.valueOf(adapter.getData().get(position).getIsright()));
        bean.setOption(String.valueOf(adapter.getData().get(position).getOptionitem()));
        bean.setQuizid(adapter.getData().get(position).getR_quizid());
        getAttachActivity().addSelectValue(bean);


        // One second after a recorded choice, the activity is asked to show page pos + 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //延迟时间到了之后执行这里
                getAttachActivity().setCurrentPage(getIntArg("pos") + 1);
            }
        }, 1000);

        return true;
    }
}
