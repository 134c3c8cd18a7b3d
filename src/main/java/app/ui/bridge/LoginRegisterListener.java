/*
 * Passes registration outcomes back to a LoginActivity. A finished registration hands the phone
 * and password to handleRegisterResult, and a cancel goes to RegisterCancelHelper, which does
 * nothing.
 */
package app.ui.bridge;

import com.obdera.english.ui.activity.LoginActivity;
import com.obdera.english.ui.activity.RegisterActivity;

public final class LoginRegisterListener implements RegisterActivity.RegisterListener {

    public final LoginActivity loginActivity;

    public LoginRegisterListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onRegisterResult(String phone, String password) {
        this.loginActivity.handleRegisterResult(phone, password);
    }

    @Override
    public void onCancel() {
        RegisterCancelHelper.onCancel(this);
    }

}
