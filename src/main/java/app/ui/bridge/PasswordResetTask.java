package app.ui.bridge;

import android.content.Context;

import com.obdera.english.ui.activity.PasswordResetActivity;

import h.a.b.c_2;
import h.a.c.b.a_2;

/**
 * Deferred call that opens the password-reset screen using the arguments held in a.
 */
public class PasswordResetTask extends a_2 {
    public PasswordResetTask(Object[] param) {
        super(param);
    }

    @Override
    public Object g(Object[] param) {
        // Expects a[0] Context, a[1] and a[2] Strings, and a[3] a c_2; any other type fails the
        // cast.
        PasswordResetActivity.startWithCallback(
                (Context) this.a[0],
                (String) this.a[1],
                (String) this.a[2],
                (c_2) this.a[3]
        );
        return null;
    }
}
