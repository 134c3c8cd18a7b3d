/*
 * Lists a course's audio recordings and drives their playback through a bound AudioPlayService.
 * initView asks for the binding. The connection callback then parses the JSON, hands the media
 * list and kid to the service, and registers this fragment for track and progress callbacks. Only
 * after that does it build the list, so the list appears only once the service is connected. The
 * click and seek handlers do nothing while bound is false. Each progress report is saved to shared
 * preferences and triggers a listen-time request, and play-all resumes from that saved point when
 * the saved audio belongs to this course.
 */
package app.english.test;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.GsonUtils;
import c.k.d.b_2;
import c.k.d.l.a_2;
import c.k.d.n.g_2;
import app.base.BaseFragment2;
import app.base.CourseLogBinding;
import app.ui.adapter.AudioListAdapter;

import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.courseLogDetailsBean;
import com.obdera.english.http.api.localPlayVideoBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.ui.service.AudioPlayService;

import java.util.ArrayList;

/**
 * 听音频
 */
public final class CourseLogTwoFragment extends BaseFragment2<CourseLogBinding> implements AudioPlayService.TrackChangeListener, AudioPlayService.ProgressReportListener {

    private RecyclerView listView;
    private TextView playNumText;
    private ImageView playAllView;
    private courseLogDetailsBean courseLogData;
    private AudioPlayService audioService;
    private AudioListAdapter adapter;
    /**
     * Guards every playback handler. It is set on connection and in bindPlayService, and cleared
     * by unbinding or by a service disconnect.
     */
    private boolean bound = false;
    /**
     * Holds the adapter position of the current track, or -1 when nothing has played yet. It is
     * kept in step by clicks, play-all and onTrackChanged.
     */
    private int playingId = -1;

    private localPlayVideoBean localPlayVideo;

    /**
     * The kid is passed to the service on connection and sent with each listen-time request.
     */
    public static CourseLogTwoFragment newInstance(String data, String kid) {
        CourseLogTwoFragment fragment = new CourseLogTwoFragment();
        Bundle args = new Bundle();
        args.putString("COURSE_LOG_DATA", data);
        args.putString("COURSE_LOG_TWO_KID", kid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_log_two_fragment;
    }

    @Override
    public void initView() {
            listView = findViewById(R.id.rv_status_list);
            playAllView = findViewById(R.id.play_all);
            playNumText = findViewById(R.id.tv_play_num);
            playAllView.setOnClickListener(this::onPlayAllClick);
            // 绑定音频服务
        requireContext().bindService(
                    new Intent(requireContext(), AudioPlayService.class),
                    connection,
                    requireContext().BIND_AUTO_CREATE
            );
    }

    /**
     * Left empty because the records can only be bound after the service connects; see
     * bindRecords.
     */
    @Override
    public void initData() {
    }

    /**
     * Integer division drops the milliseconds. For example, 125000 ms gives 125 s, which is 2 min
     * 5 s, shown as "02:05". Minutes are not capped, so 3723000 ms gives "62:03".
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Must run after audioService is set, because the adapter receives the service. For that
     * reason it is called from onServiceConnected.
     */
    private void bindRecords() {
            courseLogData = GsonUtils.fromJson(getString("COURSE_LOG_DATA"), courseLogDetailsBean.class);
            if (courseLogData == null) {
                return;
            }

            // 设置播放总数
            playNumText.setText(new StringBuilder("共").append(courseLogData.getDtkcmedia().size()).append("个录音").toString());

            // The adapter reports row clicks to onRecordClick and seek-bar changes to
            // onProgressChanged.
            adapter = new AudioListAdapter(getAttachActivity(), courseLogData.getDtkcmedia(), this::onRecordClick, this::onProgressChanged, audioService);
            adapter.setRecyclerView(listView);

            listView.setAdapter(adapter);
    }

    /**
     * The same connection object is used for every bind and unbind call, which is what lets
     * unbindService match the earlier bindService.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            courseLogData = GsonUtils.fromJson(getString("COURSE_LOG_DATA"), courseLogDetailsBean.class);
            AudioPlayService.ServiceBinder binder = (AudioPlayService.ServiceBinder) service;
            audioService = binder.getService();
            // The play list is set before bindRecords builds the adapter from the same list, so
            // adapter positions line up with service track indexes.
            audioService.setPlayList(courseLogData.getDtkcmedia());
            audioService.setKid(getString("COURSE_LOG_TWO_KID"));
            audioService.setTrackChangeListener(CourseLogTwoFragment.this);
            audioService.setProgressReportListener(CourseLogTwoFragment.this);
            bound = true;
            bindRecords();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
        }
    };

    public void bindPlayService(){
        requireContext().bindService(
                    new Intent(requireContext(), AudioPlayService.class),
                    connection,
                    requireContext().BIND_AUTO_CREATE
            );
            bound = true;
    }
    /**
     * Unbinds only when bound, then stops progress updates on the rows currently on screen.
     */
    public void unbindPlayService(){
        if (bound) {
            requireContext().unbindService(connection);
            bound = false;
        }
        // 取消所有ViewHolder的进度更新
        for (int i = 0; i < listView.getChildCount(); i++) {
            // Only attached children are visited, and each holder is cast to AudioViewHolder.
            AudioListAdapter.AudioViewHolder holder = (AudioListAdapter.AudioViewHolder) listView.getChildViewHolder(listView.getChildAt(i));
            holder.cancelProgress();
        }
    }

    // 保存收听时间
    private void saveListenTime() {
        // The student record is read from static preferences; if none is stored, no request is
        // made.
        LoginBean.DtstuDTO userInfo = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        if (userInfo == null) {
            return;
        }

       // The parameters are positional: the kid first, then the student id.
       ArrayList list = new ArrayList();
        list.add(getString("COURSE_LOG_TWO_KID"));
        list.add(String.valueOf(userInfo.getStuid()));

        ((g_2) c.c.a.a.a_2.b("SchNet.SaveStuListenTapeTime", list, b_2.f(this)))
                .s(new a_2<HttpData<Void>>(this) {

                    @Override
                    public void r0(HttpData<Void> result) {

                    }
                });
    }

    private void onRecordClick(int position) {
        toast("切换APP无法播放");
        // The toast is shown before the bound check, so it appears on every click.
        if (!bound) return;

        // Tapping the current row toggles pause and resume, while tapping another row starts that
        // track from the beginning.
        if (playingId == position) {
            // 点击当前播放项，切换播放/暂停
            if (audioService.isPlaying()) {
                audioService.pausePlayback();
            } else {
                toast("切换APP无法播放");
                audioService.resumePlayback();
            }
        } else {
            toast("切换APP无法播放");
            // 播放新项
            if (playingId != -1) {
                adapter.setPlayingPosition(-1);
            }
            audioService.playTrack(position);
            playingId = position;
        }
        // The highlight is set in both branches, so the tapped row is always marked.
        adapter.setPlayingPosition(position);
    }
    private void onProgressChanged(int position, int progress) {
        // Seeks only within the track that is playing now. Progress is a percentage: with a
        // duration of 200000 ms and progress 25, the seek goes to 50000 ms.
        if (!bound || audioService.getCurrentIndex() != position) return;

        // 计算目标时间点
        int duration = audioService.getDuration();
        int seekPosition = (int) (duration * (progress / 100f));

        // 执行跳转
        audioService.seekTo(seekPosition);
    }
    private void onPlayAllClick(View view) {
        toast("切换APP无法播放");
        if (!bound) return;


        // 清除当前播放项
        if (playingId != -1) {
            adapter.setPlayingPosition(-1);
        }

        // 有保存的播放进度且属于本课时，从该位置继续播放
        if(!TextUtils.isEmpty(SPUtils.getInstance().getString("LOCAL_PLAY_VIDEO_PRESS"))){
            if(courseLogData== null)return;
            localPlayVideo =  GsonUtils.fromJson(SPUtils.getInstance().getString("LOCAL_PLAY_VIDEO_PRESS"), localPlayVideoBean.class);
            ArrayList audeoIds = new ArrayList();
            for(int i = 0 ;i<courseLogData.getDtkcmedia().size();i++){
                audeoIds.add(courseLogData.getDtkcmedia().get(i).getMid());
            }
            // The saved audio id is checked against this course's media ids. playFrom runs before
            // seekTo so that the saved progress applies to the newly started track.
            if(audeoIds.contains(localPlayVideo.getAudeoId())){
                audioService.playFrom(localPlayVideo.getPosition());
                audioService.seekTo(localPlayVideo.getProgress());
                playingId = localPlayVideo.getPosition();
                adapter.setPlayingPosition(localPlayVideo.getPosition());
                return;
            }
        }
        // With no saved entry, or one that belongs to another course, play-all starts from the
        // first track.
        audioService.playFrom(0);
        playingId = 0;

        adapter.setPlayingPosition(0);
    }

    @Override
    public void onTrackChanged(int position) {
        playingId = position;
        adapter.setPlayingPosition(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bound) {
            requireContext().unbindService(connection);
            bound = false;
        }
        // 取消所有ViewHolder的进度更新
        for (int i = 0; i < listView.getChildCount(); i++) {
            AudioListAdapter.AudioViewHolder holder = (AudioListAdapter.AudioViewHolder) listView.getChildViewHolder(listView.getChildAt(i));
            holder.cancelProgress();
        }
    }

    @Override
    public void onProgressReport(int audioId, int progress, int playNum) {
        System.out.println("现在播放的音频id：" + audioId + "/播放的进度为：" +progress);
        //保存播放进度
        localPlayVideoBean videoBean = new localPlayVideoBean();
        videoBean.setAudeoId(audioId);
        videoBean.setProgress(progress);
        videoBean.setPosition(playNum);
        SPUtils.getInstance().put("LOCAL_PLAY_VIDEO_PRESS", GsonUtils.toJson(videoBean));
        saveListenTime();
    }
}
