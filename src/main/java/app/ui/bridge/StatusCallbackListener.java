/*
 * Forwards menu dialog events for a StatusActivity. A chosen item goes to handleStatusChanged with
 * its index and data, and a cancel goes to MenuClickHelper.dispatch with this listener.
 */
package app.ui.bridge;

import app.dialog.MenuClickHelper;
import app.dialog.MenuDialogs;

import com.kit.base.BaseDialog;

import com.obdera.english.ui.activity.StatusActivity;

public final class StatusCallbackListener implements MenuDialogs.OnMenuClickListener {

    public final StatusActivity statusActivity;

    public StatusCallbackListener(StatusActivity statusActivity) {
        this.statusActivity = statusActivity;
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        MenuClickHelper.dispatch(this, dialog);
    }

    @Override
    public final void onItemSelected(BaseDialog dialog, int which, Object data) {
        this.statusActivity.handleStatusChanged(dialog, which, data);
    }

}
