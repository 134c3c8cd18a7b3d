package app.ui.bridge;

import android.content.Context;

import com.obdera.english.ui.activity.PhoneResetActivity;

import h.a.b.c_2;
import h.a.c.b.a_2;

public class PhoneResetTask extends a_2 {
    public PhoneResetTask(Object[] param) {
        super(param);
    }

    @Override
    public Object g(Object[] param) {
        // Expects a[0] Context, a[1] String and a[2] c_2; any other type fails the cast.
        PhoneResetActivity.startWithCallback(
                (Context) this.a[0],
                (String) this.a[1],
                (c_2) this.a[2]
        );
        return null;
    }
}
