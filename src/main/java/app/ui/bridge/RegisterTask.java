/*
 * Stores, in this order, a d_2 value, two strings, a RegisterListener and a join point. When run,
 * it passes them to RegisterActivity.startWithCallback and returns null.
 */
package app.ui.bridge;

import c.k.b.d_2;

import com.obdera.english.ui.activity.RegisterActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RegisterTask extends AroundClosure {
    public RegisterTask(Object[] param) {
        super(param);
    }

    @Override
    public Object run(Object[] param) {
        RegisterActivity.startWithCallback(
                (d_2) this.state[0],
                (String) this.state[1],
                (String) this.state[2],
                (RegisterActivity.RegisterListener) this.state[3],
                (JoinPoint) this.state[4]
        );
        return null;
    }
}
