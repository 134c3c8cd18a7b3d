package app.dialog;

import android.content.Context;
import android.view.Gravity;

import c.k.b.f_2;
import com.kit.base.action.Animations;

import com.obdera.english.R;

public final class LoginDialogs {
    /**
     * Builder form of the login layout. It slides in from the bottom with the default animation.
     */
    public static final class LoginDialogBuilder extends f_2.b_2<LoginDialogs.LoginDialogBuilder> {
        public LoginDialogBuilder(Context context) {
            super(context);
            H(R.layout.login_dialog);
            w(Animations.DEFAULT_ANIM);
            J(Gravity.BOTTOM);
        }


    }
}
