/*
 * Holds a builder that shows the same login layout as a BaseDialog anchored to the bottom with the
 * default animation; it binds no views or clicks itself.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;

import com.kit.base.BaseDialog;
import com.kit.base.action.Animations;

import com.obdera.english.R;

public final class LoginDialogs {
    public static final class LoginDialogBuilder extends BaseDialog.Builder<LoginDialogs.LoginDialogBuilder> {
        public LoginDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.login_dialog);
            setAnimStyle(Animations.DEFAULT_ANIM);
            setGravity(Gravity.BOTTOM);
        }


    }
}
