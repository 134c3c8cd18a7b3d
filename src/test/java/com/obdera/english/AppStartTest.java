package com.obdera.english;

import android.app.Activity;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.obdera.english.app.AppApplication;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import app.common.AppRefreshFooter;
import app.common.AppRefreshHeader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: Robolectric creates AppApplication from the manifest and its setup is in place. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStartTest {

    @Test
    public void applicationSetsUpRefreshLayoutsAndToasts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        activity.setContentView(layout);
        // With the looper paused, work posted during setup or setContentView runs only here, so
        // the header and footer are read only after this idle.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(layout.getRefreshHeader() instanceof AppRefreshHeader);
        assertTrue(layout.getRefreshFooter() instanceof AppRefreshFooter);

        c.k.g.k.t(R.string.common_network_error);
        c.k.g.k.t("");
        // A count of one, together with the text check below it, means the second call with the
        // empty string added no toast of its own.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
    }
}
