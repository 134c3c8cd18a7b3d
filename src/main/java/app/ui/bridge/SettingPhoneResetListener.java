/*
 * Handles the reset dialog for a SettingActivity. Confirming opens PhoneResetActivity with the
 * entered code, and dialog preparation is left to ResetDialogHelper.
 */
package app.ui.bridge;

import app.ui.dialog.ResetDialogHelper;
import app.ui.dialog.ResetDialogs;

import com.kit.base.BaseDialog;

import com.obdera.english.ui.activity.PhoneResetActivity;
import com.obdera.english.ui.activity.SettingActivity;

public final class SettingPhoneResetListener implements ResetDialogs.ResetListener {

    public final SettingActivity settingActivity;

    public SettingPhoneResetListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onConfirm(BaseDialog dialog, String phone, String code) {
        // Only the code is passed on; the phone argument is not used.
        PhoneResetActivity.start(this.settingActivity.getActivityContext(), code);
    }

    @Override
    public void onPrepare(BaseDialog dialog) {
        ResetDialogHelper.prepare(this, dialog);
    }
}
