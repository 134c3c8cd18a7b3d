/*
 * Builds a centred dialog that shows two number strings and reports confirmation through
 * CpSuccessListener. The constructor inflates cp_success_dialog, looks up the two number views,
 * then registers img_ok and img_close with the builder's click handling, which routes taps to
 * onClick. Callers chain setNumberOne, setNumberTwo and setListener before showing the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.aop.SingleClick;

import com.kit.base.action.ClickAction;
import com.obdera.english.R;

public final class CpSuccessDialog {

    public static final class CpSuccessDialogBuilder
            extends com.kit.base.BaseDialog.Builder<CpSuccessDialogBuilder>  {

        private TextView numberOneView;
        private TextView numberTwoView;

        private CpSuccessListener listener;



        public CpSuccessDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.cp_success_dialog);
            setGravity(Gravity.CENTER);
            initViews();

            // Registering these ids is what makes taps on them reach onClick below.
            setOnClickListener(R.id.img_ok,R.id.img_close);

        }

        private void initViews() {
            numberOneView = findViewById(R.id.tv_num_1);
            numberTwoView = findViewById(R.id.tv_num_2);


        }

        @SingleClick
        @Override
        public void onClick(View view) {
           // Close and OK both call onConfirm before dismiss(), so the listener cannot tell them apart.
           // setListener must be called before either is tapped.
           ClickAction.defaultOnClick(this, view);
           if (view.getId() == R.id.img_close){
               listener.onConfirm();
               dismiss();
           }

           if (view.getId() == R.id.img_ok){
               listener.onConfirm();
               dismiss();

           }
        }

        /**
         * Single callback, which runs before the dialog is dismissed.
         */
        public interface CpSuccessListener {

            void onConfirm();
        }

        public CpSuccessDialogBuilder setListener(CpSuccessListener cpSuccessListener) {
            listener = cpSuccessListener;
            return this;
        }

        /**
         * Takes text, not a number, and shows the string exactly as given.
         */
        public CpSuccessDialogBuilder setNumberOne(String number) {
            numberOneView.setText(number);
            return this;
        }

        /**
         * Works like setNumberOne, but for the second view.
         */
        public CpSuccessDialogBuilder setNumberTwo(String number) {
            numberTwoView.setText(number);


            return this;
        }
    }





}
