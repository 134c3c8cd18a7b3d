/*
 * Keeps the arguments of one PasswordResetActivity.startWithCallback call in the closure's state
 * array: a context, two strings and a join point, in that order. When run, it makes that call and
 * returns null.
 */
package app.ui.bridge;

import android.content.Context;

import com.obdera.english.ui.activity.PasswordResetActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PasswordResetTask extends AroundClosure {
    public PasswordResetTask(Object[] param) {
        super(param);
    }

    @Override
    public Object run(Object[] param) {
        PasswordResetActivity.startWithCallback(
                (Context) this.state[0],
                (String) this.state[1],
                (String) this.state[2],
                (JoinPoint) this.state[3]
        );
        return null;
    }
}
