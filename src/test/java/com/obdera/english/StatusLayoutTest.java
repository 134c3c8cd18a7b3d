/*
 * Opens the exchange records page as a student whose record list comes back empty, then checks the
 * status layout's empty state.
 */
package com.obdera.english;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obdera.english.ui.activity.exchangeRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import com.blankj.utilcode.util.SPStaticUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The status layout's empty state on a real page: a list the server answers empty shows the image and text, no retry. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StatusLayoutTest {

    @Test
    public void emptyAnswerShowsTheEmptyImageAndText() throws Exception {
        TestServer.start();
        // The parent's second student has exchanged nothing.
        SPStaticUtils.put("LOCAL_STUDENT_DATA", TestLogin.login().getAsJsonArray("dtstu").get(1).toString());
        exchangeRecordActivity records = Robolectric.buildActivity(exchangeRecordActivity.class).setup().get();
        View status = records.findViewById(R.id.layout_status);
        // Polls up to 100 times with 50 ms sleeps until the status layout turns visible. The
        // layout must then show its icon and the no-data string, with the retry view GONE.
        for (int i = 0; i < 100 && status.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.VISIBLE, status.findViewById(R.id.iv_status_icon).getVisibility());
        assertEquals(records.getString(R.string.status_layout_no_data), ((TextView) status.findViewById(R.id.tv_status_text)).getText().toString());
        assertEquals(View.GONE, status.findViewById(R.id.tv_status_retry).getVisibility());
    }
}
