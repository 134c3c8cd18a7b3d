/*
 * Keeps a context, one string and a join point in the closure state. When run, it passes them in
 * that order to PhoneResetActivity.startWithCallback and ignores its own argument.
 */
package app.ui.bridge;

import android.content.Context;

import com.obdera.english.ui.activity.PhoneResetActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhoneResetTask extends AroundClosure {
    public PhoneResetTask(Object[] param) {
        super(param);
    }

    @Override
    public Object run(Object[] param) {
        PhoneResetActivity.startWithCallback(
                (Context) this.state[0],
                (String) this.state[1],
                (JoinPoint) this.state[2]
        );
        return null;
    }
}
