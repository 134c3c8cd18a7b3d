/*
 * Builds a bottom-anchored dialog from the copy_dialog layout with the Animations.M style; it sets
 * no views or listeners of its own.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;

import com.kit.base.action.Animations;

import com.obdera.english.R;

public final class CopyDialog {

    public static final class CopyDialogBuilder
            extends com.kit.base.BaseDialog.Builder<CopyDialogBuilder> {
        public CopyDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.copy_dialog);
            setAnimStyle(Animations.M);
            setGravity(Gravity.BOTTOM);
        }
    }

}
