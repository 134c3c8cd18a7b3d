/*
 * Tests the homework check-in screen against TestServer while signed in. Each task is opened from
 * the home list, and the screen is built from the intent home started. Photos are added by
 * answering the picker's activity-for-result with a temporary PNG. Dates are picked from the
 * dialog's list by their ISO text relative to today. After each action, settle lets the server
 * reply. Assertions read the submitted text, file lists, submitted and pending counts, other
 * students' check-ins and ratings, and which viewer each file opens. Separate tests cover videos,
 * deletion, an empty submit, a failed upload and tasks with no dates.
 */
package com.obdera.english;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.english.ui.activity.HomeActivity;
import com.obdera.english.ui.activity.ImagePreviewActivity;
import com.obdera.english.ui.activity.ImageSelectActivity;
import com.obdera.english.ui.activity.VideoPlayActivity;
import com.obdera.english.ui.activity.VideoSelectActivity;
import com.obdera.english.ui.activity.finshRetellJobDetailActivity;
import com.obdera.english.ui.activity.recordedJobDetailActivity;
import com.obdera.english.ui.activity.retellJobDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homework check-in screen, reached from a task on the home tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckinTest {

    /**
     * Holds the PNG files handed to the picker. JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestLogin.login();
    }

    private static void settle() throws InterruptedException {
        // A fixed 25 rounds of idle and 50 ms (about 1.25 s). Enough for the uploads and the
        // chained requests these screens make.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView view = a.findViewById(id);
        // These lists never get a real layout pass in the test. Measuring and laying them out into
        // a 1080×4000 box binds the rows, so view holders for the visible positions exist. Rows
        // that fall below 4000 px would still have none.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Home's homework list, newest lesson first: 0 = 复述动物故事 (yesterday to tomorrow), 2 = 复述课文 Unit 1 (two weeks ago). */
    private static Activity openTask(int position) throws InterruptedException {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        list(home, R.id.job_list).findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is built as finshRetellJobDetailActivity whatever its component says,
        // so the task extras reach that screen.
        Activity screen = Robolectric.buildActivity(finshRetellJobDetailActivity.class, next).setup().get();
        settle();
        return screen;
    }

    /** Taps the photo button and answers the picker ImageSelectActivity opens with a new picture. */
    private void pickPhoto(Activity a, String name) throws Exception {
        a.findViewById(R.id.img_photo).performClick();
        Intent select = shadowOf(a).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(ImageSelectActivity.class, select).setup().get();
        // TemporaryFolder.newFile fails if the name is already used in this test, so each photo
        // needs its own name.
        File file = tmp.newFile(name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // ImageSelectActivity itself starts a picker for result. Its request intent is answered
        // with RESULT_OK and the file's Uri, as a gallery would answer.
        Intent request = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    private static void pickDate(Activity a, int daysAgo) throws InterruptedException {
        a.findViewById(R.id.tv_select_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView dates = dialog.findViewById(R.id.lv_select_list);
        int position = 0;
        // Compares each row to the target date in ISO form, such as today minus 14 days. A date
        // missing from the list walks past its end and fails there.
        while (!dates.getItemAtPosition(position).equals(LocalDate.now().minusDays(daysAgo).toString())) {
            position++;
        }
        // performItemClick needs no view, so null is passed. Position and id are both the row
        // index.
        dates.performItemClick(null, position, position);
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        settle();
    }

    @Test
    public void submitTextWithTwoPicturesShowsIt() throws Exception {
        Activity a = openTask(0);
        assertEquals("复述动物故事", text(a, R.id.contnt_desc));
        // Task 0 starts with 3 students pending and no check-in of its own, so the finished panel
        // is hidden.
        assertEquals("3", text(a, R.id.tv_wtj));
        assertEquals(View.GONE, a.findViewById(R.id.layout_finsh).getVisibility());
        pickPhoto(a, "cat.png");
        pickPhoto(a, "dog.png");
        assertEquals(2, list(a, R.id.rv_file_my).getAdapter().getItemCount());
        ((TextView) a.findViewById(R.id.et_job_content)).setText("The cat is white.");
        a.findViewById(R.id.bt_sub_content).performClick();
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_finsh).getVisibility());
        assertEquals("The cat is white.", text(a, R.id.tv_content));
        assertEquals("王小明", text(a, R.id.tv_stu_name));
        assertEquals(2, list(a, R.id.rv_list_res).getAdapter().getItemCount());
        // After submitting, one check-in is done and two are pending, and those two are named in
        // the list.
        assertEquals("1", text(a, R.id.tv_ytj));
        assertEquals("2", text(a, R.id.tv_wtj));
        assertEquals("李雷、张伟", text(a, R.id.tv_name_stu));
    }

    @Test
    public void longPressRemovesAPickedFile() throws Exception {
        Activity a = openTask(0);
        pickPhoto(a, "cat.png");
        RecyclerView files = list(a, R.id.rv_file_my);
        // The long press lands on the file image inside the row, not on the row itself.
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_file).performLongClick();
        settle();
        assertEquals(0, files.getAdapter().getItemCount());
    }

    @Test
    public void anotherDateShowsItsCheckIns() throws Exception {
        Activity a = openTask(2);
        // Task 2 opens on the date 12 days ago, where nobody else has checked in.
        assertEquals(LocalDate.now().minusDays(12).toString(), text(a, R.id.tv_select_time));
        assertEquals(0, list(a, R.id.rv_other_list).getAdapter().getItemCount());
        pickDate(a, 14);
        RecyclerView others = list(a, R.id.rv_other_list);
        // The date 14 days ago holds one other student's check-in rated 良, plus the user's own,
        // rated 优 with a comment. That makes 2 submissions.
        assertEquals(1, others.getAdapter().getItemCount());
        View row = others.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李雷", ((TextView) row.findViewById(R.id.tv_stu_name)).getText().toString());
        assertEquals("良", ((TextView) row.findViewById(R.id.tv_level)).getText().toString());
        assertEquals("今天复述了课文", text(a, R.id.tv_content));
        assertEquals("优", text(a, R.id.tv_level));
        assertEquals("读得很好", text(a, R.id.tv_pf_content));
        assertEquals("2", text(a, R.id.tv_ytj));
    }

    @Test
    public void lastDayFinishesTheTaskOnHomeAfterBack() throws Exception {
        // Submitting on the default date, 12 days ago, is the task's last day, so the task counts
        // as complete.
        Activity a = openTask(2);
        ((TextView) a.findViewById(R.id.et_job_content)).setText("第三天");
        a.findViewById(R.id.bt_sub_content).performClick();
        settle();
        a.onBackPressed();
        settle();
        // HomeActivity.getInstance gives the home built in openTask. After back and settle, its
        // row 2 must read 已完成.
        View row = list(HomeActivity.getInstance(), R.id.job_list).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("已完成", ((TextView) row.findViewById(R.id.job_stats)).getText().toString());
    }

    @Test
    public void deleteOwnCheckIn() throws Exception {
        Activity a = openTask(2);
        // 13 days ago holds the user's own check-in, "第二天".
        pickDate(a, 13);
        assertEquals("第二天", text(a, R.id.tv_content));
        a.findViewById(R.id.tv_content_delet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals(View.GONE, a.findViewById(R.id.layout_finsh).getVisibility());
        assertEquals("0", text(a, R.id.tv_ytj));
        // After the delete is confirmed, the finished panel hides and the count falls to 0. The
        // picker keeps the chosen date instead of jumping back.
        assertEquals(LocalDate.now().minusDays(13).toString(), text(a, R.id.tv_select_time));
    }

    @Test
    public void pickedVideoIsUploadedAndSubmitted() throws Exception {
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues clip = new ContentValues();
        clip.put(MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
        // The media store inserts a video row and returns a path in its DATA column.
        try (Cursor row = media.query(media.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip),
                new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            // A few bytes are written at that path, so the file exists when the picker reads it.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        }
        Activity a = openTask(0);
        a.findViewById(R.id.img_video).performClick();
        Activity picker = Robolectric.buildActivity(VideoSelectActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        settle();
        // Row 0 is the one video just inserted. Tapping it returns the video to the check-in
        // screen, where it is uploaded and listed as one file.
        list(picker, R.id.rv_video_select_list).findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals(1, list(a, R.id.rv_file_my).getAdapter().getItemCount());
        ((TextView) a.findViewById(R.id.et_job_content)).setText("My cat video.");
        a.findViewById(R.id.bt_sub_content).performClick();
        settle();
        RecyclerView files = list(a, R.id.rv_list_res);
        assertEquals(1, files.getAdapter().getItemCount());
        // The submitted file shows the play icon, which marks it as a video.
        assertEquals(View.VISIBLE, files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_play).getVisibility());
    }

    /** The task's picture, another student's video and a rating's sound file, on the day both were rated. */
    @Test
    public void filesOpenInTheirViewers() throws Exception {
        Activity a = openTask(2);
        pickDate(a, 14);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        list(a, R.id.rv_list_file).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_file).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        RecyclerView other = list(a, R.id.rv_other_list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_list_res);
        other.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_file).performClick();
        Intent video = app.getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The player's intent carries the full file URL in its "source" extra.
        assertTrue(video.getStringExtra("source").endsWith("/files/video.mp4"));
        ComponentName viewer = new ComponentName("viewer", "viewer.Open");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(viewer);
        // The rating's sound file is opened with an ACTION_VIEW http intent. Registering a
        // matching activity lets that intent resolve, so its URL can be read from the started
        // intent.
        apps.addIntentFilterForActivity(viewer, filter); // a viewer for other files
        list(a, R.id.rv_pf_list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_file).performClick();
        assertTrue(app.getNextStartedActivity().getDataString().endsWith("/files/audio.mp3"));
    }

    /** Screens nothing starts: the reduced detail with its date list, and the retell screen (its layout only). */
    @Test
    public void recordedDetailShowsItsTask() throws Exception {
        Intent task = new Intent().putExtra("JOB_DATA", "{\"zyid\":601,\"kid\":\"501\",\"zytype\":\"复述\",\"zycontent\":\"复述课文 Unit 1\"}");
        Activity a = Robolectric.buildActivity(recordedJobDetailActivity.class, task).setup().get();
        settle();
        assertEquals("复述课文 Unit 1", text(a, R.id.contnt_desc));
        assertEquals("0", text(a, R.id.tv_ytj));
        pickDate(a, 14);
        // The default date has no submissions. The date 14 days ago shows 2, and the picker label
        // takes that date.
        assertEquals("2", text(a, R.id.tv_ytj));
        assertEquals(LocalDate.now().minusDays(14).toString(), text(a, R.id.tv_select_time));
        // The retell screen must only build from the same extras without throwing. Nothing on it
        // is checked.
        Robolectric.buildActivity(retellJobDetailActivity.class, task).setup();
    }

    /** A task whose days are not set yet: both detail screens open, with no date to pick. */
    @Test
    public void taskWithoutDatesOpensWithoutThePicker() throws Exception {
        Intent task = new Intent().putExtra("JOB_DATA", "{\"zyid\":606,\"kid\":\"504\",\"zytype\":\"朗读\",\"zycontent\":\"朗读数字歌\"}");
        // Task 606 has no dates set, so both screens show its text and hide the date picker.
        for (Class<? extends Activity> screen : List.of(finshRetellJobDetailActivity.class, recordedJobDetailActivity.class)) {
            Activity a = Robolectric.buildActivity(screen, task).setup().get();
            settle();
            assertEquals("朗读数字歌", text(a, R.id.contnt_desc));
            assertEquals(View.GONE, a.findViewById(R.id.tv_select_time).getVisibility());
        }
    }

    @Test
    public void failedUploadHidesTheWaitDialog() throws Exception {
        Activity a = openTask(0);
        // Port 1 on the local host refuses connections. So the photo upload fails, its wait dialog
        // must close, and no file is added.
        System.setProperty("app.server", "http://127.0.0.1:1"); // the network is gone
        pickPhoto(a, "cat.png");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list(a, R.id.rv_file_my).getAdapter().getItemCount());
    }

    @Test
    public void emptySubmitIsRefused() throws Exception {
        Activity a = openTask(0);
        // Submitting with no text and no file is refused with a toast. The finished panel and the
        // count stay as they were.
        a.findViewById(R.id.bt_sub_content).performClick();
        settle();
        assertEquals("请填写作业完成情况", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.layout_finsh).getVisibility());
        assertEquals("0", text(a, R.id.tv_ytj));
    }
}
