/*
 * Builds a centred dialog from is_exrecord_dialog with a dismiss control and a submit control, and
 * hands submit taps to ExRecordListener. The constructor registers both ids with the builder's
 * click handling, which routes taps to onClick.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import app.aop.SingleClick;

import com.kit.base.action.ClickAction;
import com.obdera.english.R;

public final class ExRecordDialog {

    public static final class ExRecordDialogBuilder
            extends com.kit.base.BaseDialog.Builder<ExRecordDialogBuilder>  {


        private ExRecordListener listener;
        public ExRecordDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.is_exrecord_dialog);
            setGravity(Gravity.CENTER);


            // Without this registration, neither tap reaches onClick.
            setOnClickListener(R.id.tv_dismiss, R.id.tv_submit);

        }


        @SingleClick
        @Override
        public void onClick(View view) {
            // Dismiss only runs dismiss(). Submit hands this builder to the listener and leaves any
            // closing to it, so setListener must be called before submit is tapped.
            ClickAction.defaultOnClick(this, view);
            if (view.getId() == R.id.tv_dismiss){
                dismiss();
            }

            if (view.getId() == R.id.tv_submit){
                listener.onSubmit(ExRecordDialogBuilder.this);
            }


        }
        /**
         * Receives the builder itself, so the implementer can call its methods, such as dismiss(),
         * when done.
         */
        public interface ExRecordListener {

            void onSubmit(ExRecordDialogBuilder dialog);





        }


        /**
         * Replaces any earlier listener, because the builder keeps only one.
         */
        public ExRecordDialogBuilder setListener(ExRecordListener exRecordListener) {
            listener = exRecordListener;
            return this;
        }
    }





}
