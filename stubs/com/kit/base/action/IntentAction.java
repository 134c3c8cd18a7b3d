// Stand-in for the base library's intent action: starts an activity from the host.
package com.kit.base.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IntentAction extends ActivityHost {

    default void launchActivity(Class<? extends Activity> clazz) {
        Activity activity = getActivity();
        Context context = activity != null ? activity : getContext();
        Intent intent = new Intent(context, clazz);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
