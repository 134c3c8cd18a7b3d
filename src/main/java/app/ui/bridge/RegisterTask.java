package app.ui.bridge;

import c.k.b.d_2;

import com.obdera.english.ui.activity.RegisterActivity;

import h.a.b.c_2;
import h.a.c.b.a_2;

public class RegisterTask extends a_2 {
    public RegisterTask(Object[] param) {
        super(param);
    }

    @Override
    public Object g(Object[] param) {
        // Expects a[0] d_2, a[1] and a[2] Strings, a[3] a RegisterListener and a[4] c_2, in that
        // order.
        RegisterActivity.startWithCallback(
                (d_2) this.a[0],
                (String) this.a[1],
                (String) this.a[2],
                (RegisterActivity.RegisterListener) this.a[3],
                (c_2) this.a[4]
        );
        return null;
    }
}
