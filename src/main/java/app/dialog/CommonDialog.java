package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.obdera.english.R;

/** The app's confirm dialog frame: a title, the caller's view, and cancel and confirm buttons. */
public final class CommonDialog {

    /** Taps on tv_ui_confirm and tv_ui_cancel reach the subclass's onClick. */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends com.kit.base.BaseDialog.Builder<B> {

        private final ViewGroup containerView;
        private final TextView titleView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.common_dialog);
            containerView = findViewById(R.id.ll_ui_container);
            titleView = findViewById(R.id.tv_ui_title);
            setOnClickListener(R.id.tv_ui_confirm, R.id.tv_ui_cancel);
        }

        /** Puts this layout between the title and the buttons. */
        public B setCustomView(int layoutId) {
            containerView.addView(LayoutInflater.from(getContext()).inflate(layoutId, containerView, false));
            return (B) this;
        }

        public B setTitle(@StringRes int id) {
            titleView.setText(id);
            return (B) this;
        }

        /** Closes the dialog after a button tap. */
        public void autoDismiss() {
            dismiss();
        }
    }
}
