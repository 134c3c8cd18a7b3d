package app.ui.bridge;

import c.k.b.d_2;

import com.obdera.english.ui.activity.VideoSelectActivity;

import h.a.b.c_2;
import h.a.c.b.a_2;
import h.a.c.b.e_2;

public class VideoSelectRetryTask extends a_2 {
    public VideoSelectRetryTask(Object[] param) {
        super(param);
    }

    @Override
    public Object g(Object[] param) throws Throwable {
        // Uses the same argument layout as VideoSelectTask but starts the retry path, which may
        // throw.
        VideoSelectActivity.startRetry(
                (d_2) this.a[0],
                e_2.l(this.a[1]),
                (VideoSelectActivity.VideoSelectListener) this.a[2],
                (c_2) this.a[3]
        );
        return null;
    }

}
