// Stand-in for the base library's activity action: finds the Activity behind the host's Context.
package com.kit.base.action;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public interface ActivityHost extends ResourcesAction {

    /** The Activity the context wraps, or null when there is none. */
    default Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
