/*
 * Handles the reset dialog for a SettingActivity. Confirming opens PasswordResetActivity with the
 * entered phone and code, and dialog preparation is left to ResetDialogHelper.
 */
package app.ui.bridge;

import app.ui.dialog.ResetDialogHelper;
import app.ui.dialog.ResetDialogs;

import com.kit.base.BaseDialog;

import com.obdera.english.ui.activity.PasswordResetActivity;
import com.obdera.english.ui.activity.SettingActivity;

public final class SettingPasswordResetListener implements ResetDialogs.ResetListener {

    public final SettingActivity settingActivity;

    public SettingPasswordResetListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onConfirm(BaseDialog dialog, String phone, String code) {
        // Uses the activity's context rather than the dialog's to start the next screen; the
        // dialog itself is not changed here.
        PasswordResetActivity.start(
                this.settingActivity.getActivityContext(),
                phone,
                code);
    }

    @Override
    public void onPrepare(BaseDialog dialog) {
        ResetDialogHelper.prepare(this, dialog);
    }

}
