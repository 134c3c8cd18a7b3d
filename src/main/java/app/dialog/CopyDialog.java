package app.dialog;

import android.content.Context;
import android.view.Gravity;

import com.kit.base.action.Animations;

import com.obdera.english.R;

public final class CopyDialog {

    /**
     * Configured entirely in its constructor; it adds no listeners or setters.
     */
    public static final class CopyDialogBuilder
            extends c.k.b.f_2.b_2<CopyDialogBuilder> {
        public CopyDialogBuilder(Context context) {
            super(context);
            H(R.layout.copy_dialog);
            w(Animations.M);
            J(Gravity.BOTTOM);
        }
    }

}
