/*
 * Shows one homework task to the signed-in student and lets them post, review and delete their own
 * clock entry for it. loadTaskDetail asks the server for the task detail on a date, or on the
 * server's default date when the date is empty, and fills every section from the reply: the
 * counts, the task's files, other students' clocks paired with their corrections, and the
 * student's own clock with its rating. Photos and videos are compressed, uploaded through
 * AliyunOssUploader and kept in myFileAdapter, up to six per clock, and submitClock sends their
 * names with the typed text. Each request reads the task from the "JOB_DATA" string and the
 * student from the "LOCAL_STUDENT_DATA" preference, and returns without sending if either does not
 * parse. initView must bind views and adapters before initData makes the first load, and
 * otherDates and myClockData are set by a load before the date picker or delete can use them.
 */
package com.obdera.english.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kit.base.action.ClickAction;
import com.bumptech.glide.load.MultiTransformation;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import c.k.d.n.g_2;
import c.k.d.n.k;

import app.action.StatusAction;
import app.aop.SingleClick;
import app.base.CourseLogBinding;
import app.common.AliyunOssUploader;
import app.common.ImageCompressTask;
import app.common.VideoCompressTask;
import app.image.loader.ImageLoader;
import app.ui.adapter.JobFileAdapter;
import app.ui.adapter.JobFileAdapter2;
import app.ui.adapter.JobFileLongPressAdapter;
import app.ui.adapter.MyJobAdapter;
import app.ui.adapter.PigaiFileAdapter;
import app.ui.dialog.DateSelectDialog;
import app.dialog.ExRecordDialog;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.ResApi;
import com.obdera.english.http.api.ResBean;
import com.obdera.english.http.api.fileNameUpDataBean;
import com.obdera.english.http.api.finshRetellJobDetailBean;
import com.obdera.english.http.api.getStuMainPageDataBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.widget.StatusLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own long-press listener for the attached-file list, so a long press removes the
 * uploaded object first and the row only after that succeeds.
 */
public final class finshRetellJobDetailActivity extends CourseLogBinding
        implements StatusAction, JobFileLongPressAdapter.OnItemLongClickListener {

   /**
    * Lists other students' clocks, each carrying the correction matched to it in
    * mergeClockAndCorrections.
    */
   private MyJobAdapter otherAdapter;
   /**
    * Set only by a load that returns more than one date, which is also the only case where the
    * date picker is made visible, so the picker never opens before this is filled.
    */
   private List<finshRetellJobDetailBean.DtotherdateDTO> otherDates;
   /**
    * Lists the task's own files, and the section holding it is hidden when there are none.
    */
   private JobFileAdapter2 fileAdapter;
    public  JobFileAdapter resourceAdapter;
   /**
    * Holds the files the student has attached for the next submission; its size is checked against
    * the six-file cap and its show names are sent by submitClock.
    */
   private  JobFileLongPressAdapter myFileAdapter;
   private  PigaiFileAdapter scoreAdapter;
   /**
    * The first of the student's own clocks from the last load that had one; deleteClock takes the
    * clock id and student id from it.
    */
   private  finshRetellJobDetailBean.DtmydakaDTO myClockData;

   private StatusLayout statusLayout;
   private ImageView photoImage;
   private ImageView videoImage;
   private ShapeButton submitButton;
   private ShapeButton clockLogButton;
   private ShapeEditText jobContentEdit;
   private ShapeLinearLayout filesLayout;
   private ShapeLinearLayout finishedLayout;
   private ShapeLinearLayout scoreLayout;
   private LinearLayout noSubmitLayout;
   private LinearLayout noContentSubLayout;
   private RecyclerView myFileList;
   private RecyclerView fileList;
   private RecyclerView otherList;
   private RecyclerView scoreList;
   private RecyclerView   resourceList;
   private ShapeLinearLayout contentNoLayout;
   private TextView selectTimeText;
   private TextView viewedText;
   private TextView notSubmittedText;
   private TextView submittedText;
   private TextView ratedText;
   private TextView studentNameText;
   private TextView studentNameLabelText;
   private TextView contentText;
    private TextView contentTimeText;
   private TextView tipText;
    private ImageView contentDeleteImage;
    private ShapeTextView jobTypeText;


    private TextView contentTypeText;
    private TextView contentDescText;
    private ImageView avatarImage;
    private TextView scoreContentText;
    private TextView levelText;

    /**
     * Each registered id gets its own check, and since the ids differ at most one branch runs for
     * a click.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
            ClickAction.defaultOnClick(this, view);
            if (view.getId() == R.id.bt_sub_content) {
                // The text is checked before trimming, so text made only of spaces passes here and
                // is then sent as an empty string by submitClock.
                if (TextUtils.isEmpty(jobContentEdit.getText().toString())) {
                    toast("请填写作业完成情况");
                    return;
                }

                submitClock();
            }
            if(view.getId()== R.id.img_video){
                // At six attached files the picker is not opened at all; since files are added one
                // at a time, the count reaches six exactly and never goes past it.
                if(myFileAdapter.getData().size()==6){
                    return;
                }
                // One empty file record is made per click and is filled and added to the list only
                // after compression and upload both succeed.
                finshRetellJobDetailBean.DtmydakaDTO.DakafileDTO dakafileDTO = new finshRetellJobDetailBean.DtmydakaDTO.DakafileDTO();
                VideoSelectActivity.start(this, 1, new VideoSelectActivity.VideoSelectListener() {

                    @Override
                    public void onSelect(List<VideoSelectActivity.VideoBean> data) {
                        // Only the first selection is used, which matches the limit of one passed
                        // to the picker.
                        String  fileName = new File(data.get(0).getPath()).getName();
                        String intputPath = data.get(0).getPath();
                        // The current time in milliseconds goes before the original name, so
                        // picking "a.mp4" twice gives two different output files in the
                        // external-first files directory.
                        String outPutPath = PathUtils.getFilesPathExternalFirst() + "/" + System.currentTimeMillis() + fileName;
                        VideoCompressTask videoCompressTask = new VideoCompressTask(finshRetellJobDetailActivity.this);
                        videoCompressTask.compress(intputPath,outPutPath);
                        videoCompressTask.setCallback(new VideoCompressTask.VideoCompressCallback() {
                            @Override
                            public void onSucceed() {
                                File compressedVideo = new File(outPutPath);
                                // Type 2 sends the upload down uploadFile's video branch.
                                uploadFile(2,outPutPath,compressedVideo.getName(),dakafileDTO);

                            }
                        });


                    }
                });

            }
            if(view.getId()== R.id.img_photo){
                pickImage();
            }
            if(view.getId()== R.id.bt_dk_ly){
                // Passes the same task JSON on to the clock log screen, which is shown only when
                // the task is marked done.
                Bundle bundle=new Bundle();
                bundle.putString("JOB_DATA",getString("JOB_DATA"));
                ActivityUtils.startActivity(bundle, courseLogActivity.class );
            }
            if(view.getId()== R.id.tv_content_delet) {
                // The delete runs only when the dialog is confirmed, and the dialog is passed
                // along so that it closes only after the server reports success.
                new ExRecordDialog.ExRecordDialogBuilder(getContext())
                        .setText(R.id.tv_name, "确定删除此打卡？")
                        .setVisibility(R.id.tv_desc_1, View.GONE)
                        .setVisibility(R.id.tv_desc_2, View.GONE)
                        .setListener(new ExRecordDialog.ExRecordDialogBuilder.ExRecordListener() {
                            @Override
                            public void onSubmit(ExRecordDialog.ExRecordDialogBuilder dialog) {
                                deleteClock(dialog);

                            }
                        })
                        .show();
            }
            if(view.getId()== R.id.tv_select_time){


                // Offers the dates collected from the last load that had several, with today
                // preselected.
                new DateSelectDialog.DateSelectDialogBuilder(this)

                        .setData(collectOtherDates())
                        .setToday()
                        // 日期选择监听
                        .setListener(new DateSelectDialog.DateSelectListener() {

                            @Override
                            public void onSelect(com.kit.base.BaseDialog   dialog, HashMap data ) {
                                // the selected date is the value inside "{key=value}"
                                int index= data.toString().indexOf("=");
                                // With data printing as "{3=X}", the index of "=" is 2, so the
                                // substring runs from 3 up to one before the closing brace and
                                // gives "X", which becomes the date for the reload.
                                loadTaskDetail(data.toString().substring(index+1, data.toString().length()-1));
                            }
                        })
                        .show();

            }

        }

    /**
     * Sends the clock id and that clock's student id as the two parameters of the delete request;
     * the parsed task and student serve only as guards that stop the call when either is missing.
     */
    private void deleteClock(ExRecordDialog.ExRecordDialogBuilder dialog) {
        getStuMainPageDataBean.DttaskDTO task = GsonUtils.fromJson(getString("JOB_DATA"), getStuMainPageDataBean.DttaskDTO.class);
        if (task == null) {
            return;
        }
        LoginBean.DtstuDTO stuInfo = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        if (stuInfo == null) {
            return;
        }
        ArrayList<String> params= c.c.a.a.a_2.j();
        params.add(String.valueOf(myClockData.getDkid()));
        params.add(String.valueOf(myClockData.getRSutid()));
        g_2 httpRequest = (g_2) c.c.a.a.a_2.b("SchNet.DelOneStuClock", params, c.k.d.b_2.f(this));
        httpRequest.s(new c.k.d.l.a_2<HttpData<Void>>(this) {
            @Override
            public void r0(HttpData<Void> data) {
                if (data.isSuccess()) {
                    dialog.dismiss();
                    // Reloads for the date shown in the picker, or with an empty date when the
                    // picker is hidden, so the view stays on the same day after the delete.
                    loadTaskDetail(selectTimeText.getVisibility()==View.VISIBLE?selectTimeText.getText().toString():"");

                }
            }
        });

    }


    /**
     * Request parameters go in the order task id, kid, student id, date, and an empty date is sent
     * as is. Every section of the screen is set again on each reply, so a reload after a submit, a
     * delete or a date change fully replaces the earlier state.
     */
    private void loadTaskDetail(String date) {
        getStuMainPageDataBean.DttaskDTO task = GsonUtils.fromJson(getString("JOB_DATA"), getStuMainPageDataBean.DttaskDTO.class);
        if (task == null) {
            return;
        }
        LoginBean.DtstuDTO stuInfo = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        if (stuInfo == null) {
            return;
        }
        ArrayList<String> params= c.c.a.a.a_2.j();
        params.add(String.valueOf(task.getZyid()));
        params.add(String.valueOf(task.getKid()));
        params.add(String.valueOf(stuInfo.getStuid()));
        params.add(date);
        g_2 httpRequest = (g_2) c.c.a.a.a_2.b("SchNet.GetCourseTaskDetail", params, c.k.d.b_2.f(this));
        httpRequest.s(new c.k.d.l.a_2<HttpData<finshRetellJobDetailBean>>(this) {
            @Override
            public void r0(HttpData<finshRetellJobDetailBean> data) {
                // The type and description come from the JOB_DATA task rather than from the reply,
                // so they do not change between dates.
                contentTypeText.setText(task.getZytype());
                contentDescText.setText(task.getZycontent());
                viewedText.setText(data.getData().getLookcount());
                notSubmittedText.setText(data.getData().getNosubmint());
                submittedText.setText(data.getData().getSubmitcount());
                ratedText.setText(data.getData().getCorrect());
                studentNameLabelText.setText(data.getData().getStrnosavestu());
                // The task file section is hidden when the reply lists no task files, while the
                // adapter still receives the empty list.
                filesLayout.setVisibility(data.getData().getDttaskfile().size()==0?View.GONE:View.VISIBLE);
                fileAdapter.setNewData(data.getData().getDttaskfile());
                // The empty placeholder depends only on other students' clocks, not on the
                // student's own clock.
                if (data.getData().getDtohterdaka().size()==0) {
                    getStatusLayout().show();
                    showEmptyIcon(R.drawable.zanwu);
                } else {
                    getStatusLayout().hide();
                }

                mergeClockAndCorrections(data.getData().getDtohterdaka(),data.getData().getDtpigai());
                // With one date or none the picker is hidden, and otherDates keeps the list from the
                // last load that had several dates.
                if (data.getData().getDtotherdate().size()<=1) {
                    selectTimeText.setVisibility(View.GONE);
                } else {
                    otherDates = data.getData().getDtotherdate();
                    selectTimeText.setVisibility(View.VISIBLE);
                    // With an empty date, as on the first load, the picker shows the first
                    // returned date; otherwise it keeps the date that was requested.
                    selectTimeText.setText(date.isEmpty()?otherDates.get(0).getDkdate():date);
                }
                // The row of students who have not submitted is shown only when the server sends a
                // non-empty name string.
                if (TextUtils.isEmpty(data.getData().getStrnosavestu())) {
                    noSubmitLayout.setVisibility(View.GONE);
                } else {
                    noSubmitLayout.setVisibility(View.VISIBLE);
                }
                // A task marked done (zyisdone 1) shows the clock log button and, in both branches
                // below, hides the text field and submit button.
                if (task.getZyisdone()==1) {
                    clockLogButton.setVisibility(View.VISIBLE);
                } else {
                    clockLogButton.setVisibility(View.GONE);
                }

                // With no own clock, the text, the attached files and the finished section are
                // cleared so nothing stays from an earlier date.
                if (data.getData().getDtmydaka().isEmpty()) {
                    jobContentEdit.setText("");
                    myFileAdapter.setNewData(null);
                    finishedLayout.setVisibility(View.GONE);
                    noContentSubLayout.setVisibility(View.VISIBLE);

                    if (task.getZyisdone()==1) {
                        contentNoLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.GONE);
                        jobContentEdit.setVisibility(View.GONE);
                    } else {
                        contentNoLayout.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        jobContentEdit.setVisibility(View.VISIBLE);
                    }


                } else {
                    finishedLayout.setVisibility(View.VISIBLE);
                    if (task.getZyisdone()==1) {
                        contentNoLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.GONE);
                        jobContentEdit.setVisibility(View.GONE);
                        noContentSubLayout.setVisibility(View.VISIBLE);
                    } else {
                        contentNoLayout.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        jobContentEdit.setVisibility(View.VISIBLE);
                        noContentSubLayout.setVisibility(View.GONE);
                    }

                    // Only the first own clock is shown, even if the reply holds more than one.
                    myClockData = data.getData().getDtmydaka().get(0);
                    // The avatar is center-cropped and then cut to a circle, with a default head
                    // image shown while it loads.
                    ImageLoader.with(finshRetellJobDetailActivity.this)
                            .load(myClockData.getStuheadpic())
                            .placeholder(R.drawable.tx)
                            .transform(new MultiTransformation<>(new CenterCrop(),new CircleCrop()))
                            .into(avatarImage);
                    studentNameText.setText(myClockData.getStu());
                    contentText.setText(myClockData.getDkcontent());
                    contentTimeText.setText(myClockData.getDkdate()+"  提交");

                    // The clock's files always show; only a late clock (islatedk 1) shows the tag.
                    resourceAdapter.setNewData(myClockData.getDakafile());
                    if (myClockData.getIslatedk()==1) {
                        jobTypeText.setVisibility(View.VISIBLE);
                    } else {
                        jobTypeText.setVisibility(View.GONE);
                    }

                    // The corrections are filtered to those whose clock id equals this clock's id;
                    // only the first match supplies the text, the rating and the files, and with
                    // no match both the rating and the score section are hidden.
                    List<finshRetellJobDetailBean.DtpigaiDTO> myscore = c.c.a.a.a_2.j();
                    for (int i=0;i<data.getData().getDtpigai().size();i++) {
                        finshRetellJobDetailBean.DtpigaiDTO dtpigaiDTO = data.getData().getDtpigai().get(i);
                        if (dtpigaiDTO.getRDkid()==myClockData.getDkid()) {
                            myscore.add(dtpigaiDTO);
                        }
                    }
                    if (myscore.isEmpty()) {
                        levelText.setVisibility(View.GONE);
                        scoreLayout.setVisibility(View.GONE);
                    } else {
                        levelText.setVisibility(View.VISIBLE);
                        scoreLayout.setVisibility(View.VISIBLE);
                        finshRetellJobDetailBean.DtpigaiDTO dtpigaiDTO = myscore.get(0);
                        scoreContentText.setText(dtpigaiDTO.getPfcontent());
                        // Each of the four rating strings picks its own top icon; any other value
                        // keeps the icon from before, though its text is still shown below.
                        if (dtpigaiDTO.getPingji().equals("优")) {
                            levelText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.i_you, 0, 0);

                        } else if (dtpigaiDTO.getPingji().equals("良")) {
                            levelText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.i_liang, 0, 0);
                        } else if (dtpigaiDTO.getPingji().equals("中")) {
                            levelText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.i_zhong, 0, 0);
                        } else  if (dtpigaiDTO.getPingji().equals("差")) {
                            levelText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.i_cha, 0, 0);
                        }
                        levelText.setText(dtpigaiDTO.getPingji());
                        scoreAdapter.setNewData(dtpigaiDTO.getPigaifile());
                    }
                }
            }
        });

    }

    /**
     * Follows the same path as the video button: the six-file cap, one selection, a timestamped
     * output name, compression and then uploadFile with type 1.
     */
    private void pickImage () {
        if(myFileAdapter.getData().size()==6){
            return;
        }
        finshRetellJobDetailBean.DtmydakaDTO.DakafileDTO dakafileDTO = new finshRetellJobDetailBean.DtmydakaDTO.DakafileDTO();
        ImageSelectActivity.start(this, 1, new ImageSelectActivity.OnImageSelectListener() {


            @Override
            public void onSelected(List<String> data) {
                String fileName = new File(data.get(0)).getName();
                String intputPath = data.get(0);
                String outPutPath = PathUtils.getFilesPathExternalFirst() + "/" + System.currentTimeMillis() + fileName;
                ImageCompressTask imageCompressTask = new ImageCompressTask(finshRetellJobDetailActivity.this, outPutPath);
                // The input path and the value 50, as a string, are the two arguments to the
                // compression task.
                imageCompressTask.execute(intputPath, String.valueOf(50));
                imageCompressTask.setCallback(new ImageCompressTask.CompressCallback() {
                    @Override
                    public void onSucceed() {
                        File compressedPic = new File(outPutPath);
                        uploadFile(1,outPutPath,compressedPic.getName(),dakafileDTO);

                    }
                });
            }

        });

    }



    /**
     * Maps otherDates to their date strings in the same order, and is called only from the picker,
     * which is visible only once otherDates is set.
     */
    private List<String> collectOtherDates () {
        List<String> dates = c.c.a.a.a_2.j();
        for (int i=0;i<otherDates.size();i++) {
            dates.add(otherDates.get(i).getDkdate());
        }
        return dates;
    }

    /**
     * Builds one filename entry per attached file from its show name, in list order. Parameters go
     * in the order trimmed text, student id, task id, then the files as a JSON string passed
     * through toJsonArray, or an empty string when nothing is attached. A successful reply reloads
     * the current date, which refills every section from the server.
     */
    private void submitClock () {
        List<fileNameUpDataBean> files = c.c.a.a.a_2.j();
        List<finshRetellJobDetailBean.DtmydakaDTO.DakafileDTO> myFiles = myFileAdapter.getData();
        if (myFiles.size()==0){
        }  else  {
            for (int i=0;i<myFiles.size();i++){
                fileNameUpDataBean fileEntry = new fileNameUpDataBean();
                fileEntry.setFilename(myFiles.get(i).getShowname());
                files.add(fileEntry);
            }
        }
        getStuMainPageDataBean.DttaskDTO task = GsonUtils.fromJson(getString("JOB_DATA"), getStuMainPageDataBean.DttaskDTO.class);
        if (task == null) {
            return;
        }
        LoginBean.DtstuDTO stuInfo = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        if (stuInfo == null) {
            return;
        }
        ArrayList<String> params= c.c.a.a.a_2.j();
        params.add(jobContentEdit.getText().toString().trim());
        params.add(String.valueOf(stuInfo.getStuid()));
        params.add(String.valueOf(task.getZyid()));
        params.add(files.isEmpty()?"":toJsonArray(GsonUtils.toJson(files)));
        g_2 httpRequest = (g_2) c.c.a.a.a_2.b("SchNet.AddOneStuClock", params, c.k.d.b_2.f(this));
        httpRequest.s(new c.k.d.l.a_2<HttpData<Void>>(this) {
            @Override
            public void r0(HttpData<Void> data) {
                if (data.isSuccess()) {
                    loadTaskDetail(selectTimeText.getVisibility()==View.VISIBLE?selectTimeText.getText().toString():"");
                }
            }
        });

    }

    /**
     * For each clock every correction is scanned, and each match overwrites the last one set, so
     * if corrections 7a and 7b both point at clock 7, the clock ends up with 7b. The clocks are
     * changed in place, and all of them, matched or not, go to the adapter in their original
     * order.
     */
    private void mergeClockAndCorrections (List<finshRetellJobDetailBean.DtmydakaDTO> clocks, List<finshRetellJobDetailBean.DtpigaiDTO> corrections) {

            List<finshRetellJobDetailBean.DtmydakaDTO> otherClocks = c.c.a.a.a_2.j();
            for (int i = 0; i < clocks.size(); i++) {
                finshRetellJobDetailBean.DtmydakaDTO item = clocks.get(i);
                for (int m = 0; m < corrections.size(); m++) {
                    finshRetellJobDetailBean.DtpigaiDTO pigaiCorrection = corrections.get(m);
                    if (pigaiCorrection.getRDkid()==item.getDkid()) {
                        item.setDtpigaiDTO(pigaiCorrection);
                    }
                }
                otherClocks.add(item);
            }
            otherAdapter.setNewData(otherClocks);

    }


    /**
     * The wait dialog covers the upload and is hidden on both outcomes. The record is filled and
     * added only on success, so a failed upload never counts toward the six-file cap.
     */
    private void uploadFile (int fileType,String loacalPath,String fileName,finshRetellJobDetailBean.DtmydakaDTO.DakafileDTO dakafileDTO) {
        showWaitDialog();
        AliyunOssUploader aliyunOssUploader = new AliyunOssUploader(this);
        aliyunOssUploader.upload(loacalPath, fileName, new AliyunOssUploader.UploadCallback() {
            @Override
            public void onSucceed () {
                hideWaitDialog();
                toast("上传成功");
                // Upload type 1 (image) is stored as file type 0, and every other upload type is
                // stored as file type 2; the show name is the compressed file's name, which is
                // also the name used to delete the object on long press.
                if(fileType==1){
                    dakafileDTO.setShowname(fileName);
                    dakafileDTO.setFilepath(loacalPath);
                    dakafileDTO.setFiletype(0);
                }  else {
                    dakafileDTO.setShowname(fileName);
                    dakafileDTO.setFilepath(loacalPath);
                    dakafileDTO.setFiletype(2);
                }
                myFileAdapter.addData(dakafileDTO);
                // The tip is shown once any upload succeeds and is not hidden again here, even
                // after files are removed.
                tipText.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure (Exception e) {
                hideWaitDialog();
                // The failure toast adds the exception message after the fixed prefix.
                toast(c.c.a.a.a_2.f("上传失败:").append(e.getMessage()).toString());
            }
        });

    }

    /**
     * Sends one file through ResApi with a JSON parameter holding the "LOGIN_JZID" preference as
     * usermark, into the "coursetask" catalog, with no picture size limit set.
     */
    private void uploadResourceFile(File compressedPic, int fileType, finshRetellJobDetailBean.DtmydakaDTO.DakafileDTO dakafileDTO) {
        HashMap<String, String> params = new HashMap<>();
        params.put("usermark", SPStaticUtils.getString("LOGIN_JZID"));
        ((k) c.k.d.b_2.j(this).a(new ResApi()
                .setFiles(compressedPic)
                .setParam(GsonUtils.toJson(params))
                .setPicMaxSize(null)
                .setOssCatalog("coursetask")))
                .s(new c.k.d.l.a_2<HttpData<ResBean>>(this) {
                    @Override
                    public void r0 (HttpData<ResBean> result) {
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.finsh_retelljobdetail_activity;
    }

    /**
     * Binds every view and creates and attaches all five adapters; this must finish before
     * initData, which uses myFileAdapter and starts the first load.
     */
    @Override
    public void initView() {
        viewedText=(TextView)findViewById(R.id.tv_yck);
        notSubmittedText=(TextView)findViewById(R.id.tv_wtj);
        avatarImage=findViewById(R.id.img_tx);
        studentNameText=(TextView)findViewById(R.id.tv_stu_name);
        jobTypeText=(ShapeTextView)findViewById(R.id.tv_jop_type);
        resourceList=findViewById(R.id.rv_list_res);
        contentText=(TextView)findViewById(R.id.tv_content);
        contentTimeText=(TextView)findViewById(R.id.tv_content_time);
        contentDeleteImage=(ImageView)findViewById(R.id.tv_content_delet);
        contentTypeText=(TextView)findViewById(R.id.contnt_type);
        contentDescText=(TextView)findViewById(R.id.contnt_desc);
        submittedText=(TextView)findViewById(R.id.tv_ytj);
        scoreContentText=(TextView)findViewById(R.id.tv_pf_content);
        scoreList=(RecyclerView)findViewById(R.id.rv_pf_list);
        levelText=(TextView)findViewById(R.id.tv_level);
        otherList=(RecyclerView)findViewById(R.id.rv_other_list);
        fileList=(RecyclerView)findViewById(R.id.rv_list_file);
        selectTimeText=(TextView) findViewById(R.id.tv_select_time);
        noContentSubLayout=findViewById(R.id.layout_no_content_sub);
        noSubmitLayout=findViewById(R.id.layout_nosubmit);
        studentNameLabelText=(TextView)findViewById(R.id.tv_name_stu);
        contentNoLayout=(ShapeLinearLayout)findViewById(R.id.layout_content_no_1);
        submitButton=(ShapeButton)findViewById(R.id.bt_sub_content);
        clockLogButton=(ShapeButton)findViewById(R.id.bt_dk_ly);
        jobContentEdit=(ShapeEditText)findViewById(R.id.et_job_content);
        statusLayout=(StatusLayout)findViewById(R.id.hl_status_hint);
        filesLayout=(ShapeLinearLayout)findViewById(R.id.layout_files);
        finishedLayout=(ShapeLinearLayout)findViewById(R.id.layout_finsh);
        myFileList=(RecyclerView) findViewById(R.id.rv_file_my);
        photoImage=(ImageView) findViewById(R.id.img_photo);
        videoImage=(ImageView) findViewById(R.id.img_video);
        tipText=(TextView)findViewById(R.id.tv_tip);
        scoreLayout=(ShapeLinearLayout)findViewById(R.id.layout_pf);
        ratedText=(TextView)findViewById(R.id.tv_ypg);
        myFileAdapter = new JobFileLongPressAdapter();
        myFileList.setAdapter(myFileAdapter);
        fileAdapter = new JobFileAdapter2();
        fileList.setAdapter(fileAdapter);
        otherAdapter = new MyJobAdapter();
        otherList.setAdapter(otherAdapter);
        scoreAdapter = new PigaiFileAdapter();
        scoreList.setAdapter(scoreAdapter);
        resourceAdapter = new JobFileAdapter();
        resourceList.setAdapter(resourceAdapter);
        // These six ids are the ones onClick handles.
        setOnClickListener(R.id.bt_sub_content,R.id.tv_content_delet,R.id.tv_select_time,R.id.bt_dk_ly,R.id.img_photo,R.id.img_video);
    }

    @Override
    public void initData() {
        // The long-press listener is attached before the first load so that files attached later
        // can be removed.
        myFileAdapter.setListener(this);
        // An empty date lets the server choose the date, and the reply then fills the picker.
        loadTaskDetail("");
    }

    /**
     * After the normal back handling, the home screen is asked to refresh if an instance is
     * present, so it shows any clock added or deleted here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        HomeActivity homeActivity = HomeActivity.getInstance();
        if (homeActivity != null) {
            homeActivity.refresh();
        }
    }


    /**
     * The remote object is deleted by the file's show name, and the row at the position captured
     * at the time of the press is removed only when that delete succeeds; on failure the row stays
     * and a toast is shown.
     */
    @Override
    public void onItemLongClick(finshRetellJobDetailBean.DtmydakaDTO.DakafileDTO data, int position) {

        AliyunOssUploader aliyunOssUploader = new AliyunOssUploader(this);
        aliyunOssUploader.delete( data.getShowname(), new AliyunOssUploader.DeleteCallback() {
            @Override
            public void onSucceed () {

                myFileAdapter.remove(position);
            }

            @Override
            public void onFailure (c.b.a.a.a.f_2 e) {
                toast("删除失败");

            }
        });
    }

    /**
     * Returns the status layout bound in initView, which loadTaskDetail uses to show or hide the
     * empty placeholder.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

}
