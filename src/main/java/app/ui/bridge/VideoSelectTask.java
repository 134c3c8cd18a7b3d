package app.ui.bridge;

import c.k.b.d_2;

import com.obdera.english.ui.activity.VideoSelectActivity;

import h.a.b.c_2;
import h.a.c.b.a_2;
import h.a.c.b.e_2;

public class VideoSelectTask extends a_2 {
    public VideoSelectTask(Object[] param) {
        super(param);
    }

    @Override
    public Object g(Object[] param) {
        // a[1] goes through e_2.l first, and the other slots are cast to d_2, the listener and
        // c_2.
        VideoSelectActivity.startSelect(
                (d_2) this.a[0],
                e_2.l(this.a[1]),
                (VideoSelectActivity.VideoSelectListener) this.a[2],
                (c_2) this.a[3]
        );
        return null;
    }
}
