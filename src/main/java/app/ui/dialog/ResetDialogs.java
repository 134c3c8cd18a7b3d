/*
 * Collects a phone number and a verification code in a custom CommonDialog body. The Builder
 * routes the send-code view and the dialog's buttons to one onClick. That method checks the phone
 * first, then either requests a code or checks the code field and hands both strings to the
 * listener. The listener's onPrepare runs from the show listener, so it can act each time the
 * dialog appears.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;

import app.dialog.CommonDialog;

import c.c.a.a.a_2;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.kit.base.BaseDialog;
import c.k.d.b_2;
import c.k.d.n.g_2;
import c.k.g.k;

import com.hjq.widget.view.CountdownView;
import com.obdera.english.R;
import com.obdera.english.http.model.HttpData;

import java.util.Arrays;

/**
 * Asks for a phone (the logged-in one to start with) and the SMS code FindLoginPwd sends to it;
 * confirm hands both to the listener. The context must be the screen (a LifecycleOwner).
 */
public final class ResetDialogs {

    public interface ResetListener {
        void onConfirm(BaseDialog dialog, String phone, String code);

        /** Called each time the dialog shows. */
        default void onPrepare(BaseDialog dialog) {
            ResetDialogHelper.prepare(this, dialog);
        }
    }

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final EditText phoneView;
        private final EditText codeView;
        private final CountdownView countdownView;
        /**
         * Optional. Set it before the dialog shows for onPrepare to run, and before confirm for
         * the result to arrive.
         */
        private ResetListener listener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.reset_dialog);
            phoneView = findViewById(R.id.et_phone);
            codeView = findViewById(R.id.et_code);
            countdownView = findViewById(R.id.cv_find_countdown);
            // Prefilled with the string stored under LOGIN_USERNAME in shared preferences; the
            // field stays editable.
            phoneView.setText(SPStaticUtils.getString("LOGIN_USERNAME"));
            // Makes the countdown view a click target of this builder, so its taps reach onClick
            // alongside the dialog's own buttons.
            setOnClickListener(R.id.cv_find_countdown);
            addOnShowListener(dialog -> {
                if (listener != null) {
                    listener.onPrepare(dialog);
                }
            });
        }

        public Builder setListener(ResetListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Cancel closes the dialog without checking the phone and without calling the
            // listener.
            if (view.getId() == R.id.tv_ui_cancel) {
                autoDismiss();
                return;
            }
            String phone = phoneView.getText().toString();
            // Sending a code and confirming both need a phone that passes
            // RegexUtils.isMobileExact. An empty field and an invalid number get different
            // prompts.
            if (!RegexUtils.isMobileExact(phone)) {
                k.t(TextUtils.isEmpty(phone) ? "请输入手机号" : "请输入正确手机号");
            } else if (view.getId() == R.id.cv_find_countdown) {
                ((g_2) a_2.b("SchNet.FindLoginPwd", Arrays.asList(phone), b_2.f((LifecycleOwner) getContext())))
                        .s(new c.k.d.l.a_2<HttpData<Void>>(this) {
                            // The overridden r0 receives the HttpData result of the send request,
                            // and the hint and countdown view are updated only there.
                            @Override
                            public void r0(HttpData<Void> result) {
                                k.t(R.string.common_code_send_hint);
                                countdownView.y();
                            }
                        });
            } else if (TextUtils.isEmpty(codeView.getText())) {
                // The code is only checked for emptiness here; the listener gets it as typed.
                k.t("请输入验证码");
            } else {
                // autoDismiss runs before the listener call, so onConfirm sees a dialog that has
                // already been told to close.
                autoDismiss();
                if (listener != null) {
                    // phone is the value read and checked above, not a fresh read of the field.
                    listener.onConfirm(getDialog(), phone, codeView.getText().toString());
                }
            }
        }
    }
}
