/*
 * Keeps a d_2 value, a boxed int, a VideoSelectListener and a join point in the closure state.
 * When run, it passes them to VideoSelectActivity.startSelect and returns null.
 */
package app.ui.bridge;

import c.k.b.d_2;

import com.obdera.english.ui.activity.VideoSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VideoSelectTask extends AroundClosure {
    public VideoSelectTask(Object[] param) {
        super(param);
    }

    @Override
    public Object run(Object[] param) {
        VideoSelectActivity.startSelect(
                (d_2) this.state[0],
                Conversions.intValue(this.state[1]),
                (VideoSelectActivity.VideoSelectListener) this.state[2],
                (JoinPoint) this.state[3]
        );
        return null;
    }
}
