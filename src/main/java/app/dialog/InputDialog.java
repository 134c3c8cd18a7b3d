/*
 * Builds a single-field text input dialog on top of the shared CommonDialog layout and reports the
 * entered text through an optional InputDialogListener. The constructor inflates the layout, binds
 * the editor action of the RegexEditText and registers itself as a show listener. When the dialog
 * appears, onShow waits and then opens the soft keyboard on the field. Pressing the confirm button
 * and pressing the keyboard's Done key both run the same onClick path, which dismisses the dialog
 * and passes the text on. The cancel button dismisses the dialog and calls onCancel.
 */
package app.dialog;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.aop.SingleClick;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hjq.widget.view.RegexEditText;
import com.obdera.english.R;

/**
 *    desc   : 输入对话框
 */
public final class InputDialog {

    /**
     * The builder is also the dialog's show listener and the field's editor-action listener, so
     * all callbacks go through one object.
     */
    public static final class InputDialogBuilder extends CommonDialog.Builder<InputDialogBuilder>
            implements com.kit.base.BaseDialog.OnShowListener,
            TextView.OnEditorActionListener {
        //输入框
        private final RegexEditText input;
        //监听器
        @Nullable
        private InputDialogListener listener;

        public InputDialogBuilder(Context context) {
            super(context);
            // The custom view must be set before findViewById, or the input field would not be
            // found.
            setCustomView(R.layout.input_dialog);

            //找到输入框
            input = findViewById(R.id.tv_input_message);

            //绑定键盘的确定事件
            input.setOnEditorActionListener(this);

            //添加事件到Dialog
            addOnShowListener(this);
        }

        public InputDialogBuilder setMessageText(CharSequence text) {
            //赋值
            input.setText(text);
            // The text is read back from the field instead of taking the argument, so the cursor
            // position matches what the field actually holds.
            final Editable message = input.getText();
            if (message == null) {
                return this;
            }
            //获取字符串长度
            final int length = message.length();
            // An empty or null message leaves focus and cursor alone; for example "abc" gives
            // length 3, and the cursor is placed after the last character.
            if (length <= 0) {
                return this;
            }
            //聚焦光标
            input.requestFocus();
            //并且将光标移动到最后
            input.setSelection(length);
            return this;
        }

        public InputDialogBuilder setMessageRes(@StringRes int resId) {
            return setMessageText(getString(resId));
        }

        public InputDialogBuilder setHintText(CharSequence text) {
            input.setHint(text);
            return this;
        }

        public InputDialogBuilder setHintRes(@StringRes int resId) {
            return setHintText(getString(resId));
        }

        public InputDialogBuilder setPattern(String pattern) {
            // The pattern is handed to the RegexEditText unchanged.
            input.k(pattern);
            return this;
        }

        public InputDialogBuilder setListener(InputDialogListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onShow(com.kit.base.BaseDialog dialog) {
            //弹出软键盘
            postDelayed(() -> {
                // The keyboard is requested 500 ms after the show callback, not immediately.
                focusInput();
            }, 500);
        }


        @SingleClick
        @Override
        public void onClick(View view) {
            //判断是否点击了某个控件
            final int id = view.getId();
            //确定
            if (id == R.id.tv_ui_confirm) {
                // The dialog is dismissed first, then the listener is called, so the listener runs
                // with the dialog already closing.
                autoDismiss();
                if (listener == null) {
                    return;
                }
                final Editable message = input.getText();
                // A null Editable is reported as an empty string, so onConfirm never receives
                // null.
                listener.onConfirm(getDialog(), (message != null) ? (message.toString()) : "");
            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (listener == null) {
                    return;
                }
                listener.onCancel(getDialog());
            }
        }

        /**
         * 软键盘动作回调
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only IME_ACTION_DONE is handled; returning true consumes it, and any other action
            // returns false so the default editor handling still applies.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //执行确定点击事件
                onClick(findViewById(R.id.tv_ui_confirm));
                return true;
            }
            return false;
        }

        /**
         * 弹出软键盘
         */
        private void focusInput() {
            showKeyboard(input);
        }
    }

    /**
     * 输入框对话框监听
     */
    public interface InputDialogListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(com.kit.base.BaseDialog dialog, String content);

        /**
         * 点击取消时回调
         */
        default void onCancel(com.kit.base.BaseDialog dialog) {
            // 空实现
        }
    }
}
