/*
 * Shows one student work (an opus) on a page with a video player and like, comment, download and
 * share actions. loadVideoData parses the JSON from newInstance into opusData and fills the player
 * and the header views. onClick sends each tapped view to a request method. Every request first
 * reads the cached student from "LOCAL_STUDENT_DATA" and returns if it or opusData is missing.
 * Comment changes and comment likes refresh the shared commentDialog through loadComments.
 * Playback is driven by the lifecycle: onResume plays, onPause releases, onPrepared seeks to 0 and
 * plays while resumed, and completion plays again.
 */
package app.english.test;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.action.ActivityUtils;
import app.aop.SingleClick;
import app.base.BaseFragment2;
import app.helper.VideoPlayerHelper;
import app.image.loader.ImageLoader;
import app.dialog.VideoPlDialog;
import app.ui.dialog.share.ShareDialog;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.obdera.english.R;
import com.obdera.english.http.api.GetOpusPingLunBean;
import com.obdera.english.http.api.GetStuOpusListBean;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.ui.activity.worklsWallDetailsActivity;
import com.obdera.english.widget.cuserPlayerView;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;

/**
 *  视频播放
 */
public class VideoPlayFragment extends BaseFragment2<worklsWallDetailsActivity>
        implements cuserPlayerView.PlayerListener, cuserPlayerView.ControlListener {

    // 时间、姓名、内容
    private TextView timeText, nameText, contentText;

    private TextView likeNumText, commentNumText;
    private ImageView likeImage, avatarImage;
    // 下载、分享
    private TextView downloadText, shareText;
    //视频播放器
    private cuserPlayerView videoPlayer;
    /**
     * Holds the work shown on this page. It is null after resetState or a failed parse, and each
     * request, download and share path returns early while it is null.
     */
    private GetStuOpusListBean.DtopusData opusData;

    /**
     * Mirrors the number in likeNumText. loadVideoData seeds it from getDzcount, and afterwards it
     * changes by exactly one only after a successful like or unlike of the work.
     */
    private int likeCount = 0;
    /**
     * The value 1 means the student has liked the work. onClick uses it to choose between the Del
     * and Add like calls, and it sets the like icon (i_zan3 when 1, i_zan1 otherwise).
     */
    private int likeState = 0;

    /**
     * Built once in initView and reused: each loadComments reply reapplies every setting and
     * listener before showing the builder again.
     */
    private VideoPlDialog.VideoPlDialogBuilder commentDialog;

    /**
     * Although the parameter is named as a URL, the value is the whole work as JSON. loadVideoData
     * parses it back from the same "ALL_VIDEO_URL" key.
     */
    public static VideoPlayFragment newInstance(String mediaurl) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ALL_VIDEO_URL", mediaurl);
        fragment.setArguments(bundle);
        return fragment;
    }
    // 点赞
    private void requestLikeAction(String act, String plid) {
        //获取当前缓存的学生信息
        String json = SPStaticUtils.getString("LOCAL_STUDENT_DATA");
        final LoginBean.DtstuDTO student =
                GsonUtils.fromJson(json, LoginBean.DtstuDTO.class);
        if (student == null) {
            return;
        }

        if (opusData == null) {
            return;
        }
        // Parameters are added in this order: media id, comment id, student id. For a like on the
        // work itself, onClick passes an empty plid.
        ArrayList<String> list = c.c.a.a.a_2.j();
        list.add(String.valueOf(opusData.getMediaid()));
        list.add(plid);
        list.add(String.valueOf(student.getStuid()));
        //提交后台 处理点赞
        ((c.k.d.n.g_2) c.c.a.a.a_2.b(act, list,
                c.k.d.b_2.f(this))).s(new c.k.d.l.a_2<HttpData<GetStuOpusListBean>>(this) {
            @Override
            public void r0(HttpData<GetStuOpusListBean> data) {
                // Nothing changes unless isSuccess() holds. An empty plid marks a like on the
                // work, which is updated locally. For example, with likeCount 5 and likeState 0,
                // AddOpusDianZan gives state 1, a count of 6 and icon i_zan3, and a later Del
                // gives 5 and i_zan1. A like on a comment reloads the whole list instead.
                if (data.isSuccess()) {
                    //如果是作品的点赞
                    if (TextUtils.isEmpty(plid)) {
                        //如果是点赞
                        if (act.equals("SchNet.AddOpusDianZan")) {
                            // Any act other than "SchNet.AddOpusDianZan" falls into the else
                            // branch and counts as an unlike.
                            likeState = 1;
                            //点赞的数量+1
                            ++likeCount;
                        }
                        //否则是取消点赞
                        else {
                            --likeCount;
                            //点赞的数量-1
                            likeState = 0;
                        }
                        //更新数量
                        likeNumText.setText(String.valueOf(likeCount));
                        //更新图标
                        likeImage.setImageResource(likeState == 1 ? R.drawable.i_zan3 : R.drawable.i_zan1);
                    }
                    //如果是评论中的点/取消赞的话
                    else {
                        //重新加载列表
                        loadComments();
                    }
                }
            }
        });
    }
    /**
     * Sends media id, student id and the comment text in that order. The reply handler reloads the
     * comments without checking isSuccess().
     */
    private void requestAddComment(String content) {
        //获取当前缓存的学生信息
        String json = SPStaticUtils.getString("LOCAL_STUDENT_DATA");
        final LoginBean.DtstuDTO student =
                GsonUtils.fromJson(json, LoginBean.DtstuDTO.class);
        if (student == null) {
            return;
        }

        if (opusData == null) {
            return;
        }
        ArrayList<String> list = c.c.a.a.a_2.j();

        list.add(String.valueOf(opusData.getMediaid()));
        list.add(String.valueOf(student.getStuid()));
        list.add(content);
        ((c.k.d.n.g_2) c.c.a.a.a_2.b("SchNet.AddOpusPingLun", list,
                c.k.d.b_2.f(this))).s(new c.k.d.l.a_2<HttpData<Void>>(this) {
            @Override
            public void r0(HttpData<Void> result) {
                loadComments();
            }
        });
    }
    /**
     * Unlike the other requests, the comment id comes first here, followed by the media id, and no
     * student id is sent. The cached student must still exist, though, or the method returns.
     */
    private void requestDeleteComment(String plid) {
        //获取当前缓存的学生信息
        String json = SPStaticUtils.getString("LOCAL_STUDENT_DATA");
        final LoginBean.DtstuDTO student =
                GsonUtils.fromJson(json, LoginBean.DtstuDTO.class);
        if (student == null) {
            return;
        }
        if (opusData == null) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        list.add(plid);
        list.add(String.valueOf(opusData.getMediaid()));
        ((c.k.d.n.g_2) c.c.a.a.a_2.b("SchNet.DelOpusPingLun", list,
                c.k.d.b_2.f(this))).s(new c.k.d.l.a_2<HttpData<Void>>(this) {
            @Override
            public void r0(HttpData<Void> result) {
                loadComments();
            }
        });
    }
    //通过接口检索视频评论
    private void loadComments() {
        //从缓存中获取用户信息
        String json = SPStaticUtils.getString("LOCAL_STUDENT_DATA");
        final LoginBean.DtstuDTO student =
                GsonUtils.fromJson(json, LoginBean.DtstuDTO.class);
        if (student == null) {
            return;
        }
        if (opusData == null) {
            return;
        }
        // The same media id and student id pair as the add-comment call, without the text.
        ArrayList<String> list = c.c.a.a.a_2.j();
        list.add(String.valueOf(opusData.getMediaid()));
        list.add(String.valueOf(student.getStuid()));
        //根据接口因子检索评论
        ((c.k.d.n.g_2) c.c.a.a.a_2.b("SchNet.GetOpusPingLun", list,
                c.k.d.b_2.f(this))).s(new c.k.d.l.a_2<HttpData<GetOpusPingLunBean>>(this) {
            @Override
            public void r0(HttpData<GetOpusPingLunBean> data) {
                // Rebuilds the whole dialog from this reply and opens it. The header name is built
                // the same way as on the page: for example, bm "7", bj "3" and stuname "Tom" give
                // "73班Tom". The dialog cannot be dismissed by back or an outside touch, so the
                // close path below is the way out.
                commentDialog
                        .setName(opusData.getBm() + opusData.getBj() + "班" + opusData.getStuname())
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .loadAvatar(opusData.getStuheadpic())
                        .setContent(opusData.getContent())
                        //加载评论数据
                        .setReplies(data.getData().getDtpinglun())
                        .setReplyClickListener(new VideoPlDialog.VideoPlDialogBuilder.ReplyClickListener() {
                            @Override
                            public void onReplyClick(GetOpusPingLunBean.DtpinglunDTO reply) {
                                // A single tap on a reply deletes it straight away, with no
                                // confirmation step here. The reload then redraws the list.
                                requestDeleteComment(String.valueOf(reply.getPlid()));
                            }
                        })
                        .setReplyLongClickListener(new VideoPlDialog.VideoPlDialogBuilder.ReplyLongClickListener() {
                            @Override
                            public void onReplyLongClick(GetOpusPingLunBean.DtpinglunDTO reply) {
                                //如果是已经点赞了。即是删除点赞
                                if (reply.getMyisdz() == 1) {
                                    requestLikeAction("SchNet.DelOpusDianZan", String.valueOf(reply.getPlid()));
                                }
                                //否则是未点赞。即是添加点赞
                                else {
                                    requestLikeAction("SchNet.AddOpusDianZan", String.valueOf(reply.getPlid()));
                                }
                            }
                        })
                        .setSendListener(new VideoPlDialog.VideoPlDialogBuilder.VideoPlListener() {
                            @Override
                            public void onSend(String content) {
                                //请求发表评论
                                requestAddComment(content);
                            }

                            @Override
                            public void onClose(int currentCount) {
                                // The dialog's count is copied back to the page. Apart from
                                // loadVideoData, this is the only place commentNumText changes.
                                commentNumText.setText(String.valueOf(currentCount));
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * State is reset before parsing, so a bad or missing JSON leaves opusData null. That blocks
     * every action, while the views keep whatever they showed before. On success, likeState later
     * takes getMyisdz(), so the like button's first tap picks Add or Del to match the server.
     */
    private void loadVideoData() {
        resetState();
        String json = getString("ALL_VIDEO_URL");
        opusData = GsonUtils.fromJson(json, GetStuOpusListBean.DtopusData.class);
        if (opusData == null) {
            return;
        }
        videoPlayer.setTitle("");
        videoPlayer.setVideoUrl(opusData.getMediaurl());
        // Autoplay is off: onResume plays the page in view, and onPrepared then seeks to 0 and
        // plays it once the player is ready.
        videoPlayer.setAutoPlay(false);
        // The count starts from the server's value. From here on, requestLikeAction keeps it in
        // step locally, without re-reading the server.
        likeCount = opusData.getDzcount();
        likeNumText.setText(String.valueOf(likeCount));
        timeText.setText(opusData.getCreatetime());
        commentNumText.setText(String.valueOf(opusData.getPlcount()));
        //姓名
        nameText.setText(opusData.getBm() + opusData.getBj() + "班" + opusData.getStuname());
        contentText.setText(opusData.getContent());
        //本人点赞 状态序号
        likeState = opusData.getMyisdz();
        //点赞图标
        likeImage.setImageResource(opusData.getMyisdz() == 1 ? R.drawable.i_zan3 : R.drawable.i_zan1);
        //加载头像
        ImageLoader.with(getContext())
                .load(opusData.getStuheadpic())
                .placeholder(R.drawable.tx)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(avatarImage);
    }
    // A new video starts with no work and no like of its own.
    private void resetState() {
        opusData = null;
        likeCount = 0;
        likeState = 0;
    }

    // Hides the download's wait dialog and plays the page in view again (from the start once it
    // has completed).
    private void restartPlayback() {
        hideLoading();
        // The isResumed() check stops a finished video from starting again while the fragment is
        // paused.
        if (isResumed()) videoPlayer.play();
    }
    // 视频下载
    private void downloadVideo() {
        if (opusData == null) {
            return;
        }
        if (TextUtils.isEmpty(opusData.getMediaurl())) {
            ToastUtils.showShort("视频路径出错，无法下载");
            return;
        }
        // File.getName() keeps the text after the last '/', so ".../v/clip.mp4" yields "clip.mp4".
        // Prefixing currentTimeMillis gives a name such as "12345clip.mp4", so repeat downloads
        // don't share one file name.
        File urlFile = new File(opusData.getMediaurl());
        String fileName = urlFile.getName();
        // 创建下载任务并且执行下载
        c.k.d.b_2.e(this)
                .H(c.k.d.m.h_2.GET)
                // 设置保存的文件路径
                .B(new File(PathUtils.getFilesPathExternalFirst(), System.currentTimeMillis() + fileName))
                //文件的网络路径
                .K(opusData.getMediaurl())
                .F(new c.k.d.l.c_2() {
                    //下载失败
                    @Override
                    public void a(File file, Exception e) {
                        // Shows the exception message after a fixed prefix. Playback is not
                        // touched.
                        ToastUtils.showShort("下载失败：" + e.getMessage());
                    }

                    //下载完成
                    @Override
                    public void b(File file) {
                        ToastUtils.showShort("下载完成");
                    }

                    // Progress is received but not shown. Only the wait dialog signals a running
                    // download.
                    @Override
                    public void c(File file, int progress) {
                    }

                    @Override
                    public void d(File file) {
                        // The download is over: its wait dialog goes, and playback stays as it is.
                        hideLoading();
                    }

                    //下载任务开始执行了
                    @Override
                    public void e(File file) {
                        // The wait dialog shown here is hidden again in d.
                        showLoading("正在下载...");
                    }
                })
                .I();
    }
    //播放准备好后
    @Override
    public void onPrepared(cuserPlayerView player) {
        // Always starts from position 0, and plays only while resumed. A player that becomes ready
        // after onPause therefore stays silent until onResume plays it.
        player.seekTo(0);
        if (isResumed()) player.play();
    }

    @Override
    public boolean isLoadingDisabled() {
        return !super.isLoadingDisabled();
    }

    @Override
    public void onPlayStart(cuserPlayerView player) {
        VideoPlayerHelper.onPlayStart(this, player);
    }

    @Override
    public void onPlayPause(cuserPlayerView player) {
        VideoPlayerHelper.onPlayPause(this, player);
    }

    @Override
    public void onPlayResume(cuserPlayerView player) {
        VideoPlayerHelper.onPlayResume(this, player);
    }

    @Override
    public void onPlayError(cuserPlayerView player) {
        VideoPlayerHelper.onPlayError(this, player);
    }

    @Override
    public void onPlayComplete(cuserPlayerView player) {
        // Completion loops the video through restartPlayback, which also clears any wait dialog.
        restartPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a resume before initView has bound the player.
        if (videoPlayer == null) {
            return;
        }
        //恢复播放状态
        videoPlayer.play();
    }

    @Override
    public void onLeftClick(View v) {
        ActivityUtils.finish(this, v);
        getAttachActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        //释放视频播放器资源
        if (videoPlayer == null) {
            return;
        }
        // The player is released on every pause, and onResume calls play on the same view when the
        // page comes back.
        videoPlayer.release();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_play2_activity;
    }

    @Override
    public void initData() {
        // loadVideoData writes into the views, so initView must have bound them before this runs.
        loadVideoData();
    }

    @Override
    public void initView() {
        //播放器
        videoPlayer = findViewById(R.id.pv_video_play_view);
        //点赞的图标
        likeImage = findViewById(R.id.img_zan);
        //点赞的个数
        likeNumText = findViewById(R.id.tv_zan_num);
        //评论的个数
        commentNumText = findViewById(R.id.tv_pl_num);
        //下载
        downloadText = findViewById(R.id.tv_download);
        //分享
        shareText = findViewById(R.id.tv_share);
        //头像
        avatarImage = findViewById(R.id.img_tx);
        //名字
        nameText = findViewById(R.id.tv_name);
        //内容
        contentText = findViewById(R.id.tv_conetnt);
        //时间
        timeText = findViewById(R.id.tv_time);

        /**
         *  设置播放器 播放事件
         *  播放控制事件
         */
        videoPlayer.setPlayerListener(this);
        // This fragment receives both player and control events. The four play-state events go to
        // VideoPlayerHelper, and completion is handled here.
        videoPlayer.setControlListener(this);
        // 统一添加监听
        setOnClickListener(R.id.img_zan, R.id.tv_download, R.id.tv_share, R.id.tv_pl_num);
        // Built with the host activity, once per view setup, and reused by every loadComments
        // reply.
        commentDialog = new VideoPlDialog.VideoPlDialogBuilder(getAttachActivity());
    }
    //点击事件
    @SingleClick
    @Override
    public void onClick(View v) {
        //点击评论数字  加载评论列表
        if (v.getId() == R.id.tv_pl_num) {
            // This branch has no return, but the checks below cannot match tv_pl_num, so nothing
            // else runs.
            loadComments();
        }
        //按下点赞
        if (v.getId() == R.id.img_zan) {
            // likeState 1 sends Del and anything else sends Add. The empty plid tells
            // requestLikeAction to update the page counter rather than reload comments.
            String apiName = likeState == 1 ? "SchNet.DelOpusDianZan" : "SchNet.AddOpusDianZan";
            requestLikeAction(apiName, "");
            return;
        }
        // 点击下载，下载视频
        if (v.getId() == R.id.tv_download) {
            downloadVideo();
            return;
        }
        //按下分享
        if (v.getId() == R.id.tv_share) {
            if (opusData == null) {
                return;
            }
            //通过缓存获取当前登录学生
            String json = SPStaticUtils.getString("LOCAL_STUDENT_DATA");
            final LoginBean.DtstuDTO student =
                    GsonUtils.fromJson(json, LoginBean.DtstuDTO.class);
            if (student == null) {
                return;
            }
            //拼接共享地址
            StringBuilder link = new StringBuilder();
            // The media id and student id go in as they are. The url, avatar, content and name
            // pass through Uri.encode, so characters such as '&' or spaces cannot break the query:
            // for example, content "a&b c" becomes "a%26b%20c". The share result is reported
            // through a ShareCallback built with this fragment.
            link.append("https://share.example/mobile/#/video?mediaid=").append(opusData.getMediaid())
                    .append("&stuid=").append(student.getStuid())
                    .append("&mediaurl=").append(Uri.encode(opusData.getMediaurl()))
                    .append("&stuheadpic=").append(Uri.encode(opusData.getStuheadpic()))
                    .append("&content=").append(Uri.encode(opusData.getContent()))
                    .append("&stuname=").append(Uri.encode(opusData.getStuname()));
            //建立共享媒体
            UMWeb web = new UMWeb(link.toString());
            //设置地址标题
            web.setTitle(getString(R.string.app_name));
            //设置地址描述信息
            web.setDescription(opusData.getContent());
            // 设置缩略图
            web.setThumb(new UMImage(getAttachActivity(), R.drawable.icon_logo_bg));
            //开始弹出共享对话框
            new ShareDialog(getAttachActivity())
                    //设置分享内容
                    .setShareMedia(web)
                    //分享对话框执行完毕后，回调该事件
                    .setShareListener(new ShareCallback(VideoPlayFragment.this))
                    .show();
            return;
        }
    }

}
