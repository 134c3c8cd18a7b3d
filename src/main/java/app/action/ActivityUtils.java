package app.action;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/** Finishing the screen a title-bar back click came from. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The title bar's default back action on a page: finishes the activity the page is in. */
    public static void finish(Fragment page, View view) {
        Activity activity = page.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
