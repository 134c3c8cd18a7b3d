package app.action;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;

/** Finishing the screen a title-bar back click came from. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Finishes the activity of host (an activity or a fragment), else the one the view is in. */
    public static void finish(Object host, View view) {
        Activity activity = host instanceof Activity ? (Activity) host
                : host instanceof Fragment ? ((Fragment) host).getActivity() : null;
        Context context = view == null ? null : view.getContext();
        while (activity == null && context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        if (activity != null) {
            activity.finish();
        }
    }
}
