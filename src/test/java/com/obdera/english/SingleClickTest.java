/*
 * Checks tap throttling on the password screen's submit button. With empty input, each accepted
 * tap shows one prompt toast asking for the password, so the toast count tells how many taps got
 * through.
 */
package com.obdera.english;

import android.os.Looper;

import com.obdera.english.ui.activity.updataPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A @SingleClick handler drops a repeated tap within its interval and takes it after. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SingleClickTest {

    @Test
    public void secondTapWithinTheIntervalIsDropped() throws Exception {
        updataPasswordActivity activity = Robolectric.buildActivity(updataPasswordActivity.class).setup().get();
        // Two taps back to back, with the looper idled only afterwards, yield exactly one toast.
        activity.findViewById(R.id.bt_updata).performClick();
        activity.findViewById(R.id.bt_updata).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // Sleeping 1.1 s takes the next tap past the interval, so it is accepted and the toast
        // count becomes 2.
        Thread.sleep(1100);
        activity.findViewById(R.id.bt_updata).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
