// Stand-in for the base library's dialog (BaseDialog) and its builder (BaseDialog.Builder).
package com.kit.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.kit.base.action.Animations;
import com.obdera.english.R;

import java.util.ArrayList;
import java.util.List;

public class BaseDialog extends AppCompatDialog {

    private final List<OnShowListener> showListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogTheme);
        setOnShowListener(dialog -> {
            for (OnShowListener listener : new ArrayList<>(showListeners)) {
                listener.onShow(this);
            }
        });
    }

    /** Called each time the dialog is shown. */
    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    /** Builds the dialog around a content view; subclasses handle clicks in onClick. */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private static final Handler HANDLER = new Handler(Looper.getMainLooper());

        private final Context context;
        private BaseDialog dialog;
        private View contentView;
        private int gravity = Gravity.CENTER;
        private int animStyle = Animations.DEFAULT_ANIM;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private final List<OnShowListener> showListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Resources getResources() {
            return context.getResources();
        }

        public String getString(int id) {
            return context.getString(id);
        }

        /** Sets the content view from a layout; its root width and height size the window. */
        public B setContentView(int layout) {
            View view = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
            contentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                width = params.width;
                height = params.height;
            }
            if (dialog != null) {
                dialog.setContentView(view);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            // This value is only read when the window is made at the first show, so calling it
            // once the dialog exists leaves that window's gravity unchanged. The library's builder
            // applies a new gravity to a dialog that has already been created.
            this.gravity = gravity;
            return (B) this;
        }

        /** Window animation style: Animations.DEFAULT_ANIM, NO_ANIM, M or any style. */
        public B setAnimStyle(int animStyle) {
            // As with gravity, this value is only read at the first show, so a style set after
            // that does not reach the existing window.
            this.animStyle = animStyle;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        /** Adds a listener called each time the dialog is shown. */
        public B addOnShowListener(OnShowListener listener) {
            showListeners.add(listener);
            if (dialog != null) {
                dialog.showListeners.add(listener);
            }
            return (B) this;
        }

        /** Routes taps on the views with these ids to onClick. */
        public B setOnClickListener(int... ids) {
            for (int id : ids) {
                findViewById(id).setOnClickListener(this);
            }
            return (B) this;
        }

        /** Routes taps on these views to onClick. */
        public B setOnClickListener(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
            return (B) this;
        }

        public B setText(int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return (B) this;
        }

        public B setVisibility(int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        public B setImageResource(int id, int drawableId) {
            ((android.widget.ImageView) findViewById(id)).setImageResource(drawableId);
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            if (contentView == null) {
                throw new IllegalStateException("content view not set");
            }
            return contentView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
        }

        /** Creates the dialog on first use and shows it. */
        public BaseDialog show() {
            if (dialog == null) {
                dialog = create();
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return dialog;
        }

        private BaseDialog create() {
            if (contentView == null) {
                throw new IllegalStateException("content view not set");
            }
            BaseDialog created = new BaseDialog(context);
            created.setContentView(contentView);
            created.setCancelable(cancelable);
            created.setCanceledOnTouchOutside(canceledOnTouchOutside);
            created.showListeners.addAll(showListeners);
            Window window = created.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                window.setLayout(width, height);
                int anim = animStyle;
                // Only bottom gravity gets its own default animation in this stub, and every other
                // gravity falls back to the platform dialog animation. The library's builder also
                // picks a matching default animation for top, left and right gravity.
                if (anim == Animations.DEFAULT_ANIM) {
                    anim = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                            ? Animations.M : android.R.style.Animation_Dialog;
                }
                window.setWindowAnimations(anim);
            }
            return created;
        }

        /** Dismisses the dialog if it was shown. */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /** The dialog, or null before the first show. */
        public BaseDialog getDialog() {
            return dialog;
        }

        public void post(Runnable runnable) {
            HANDLER.post(runnable);
        }

        public void postDelayed(Runnable runnable, long delayMillis) {
            HANDLER.postDelayed(runnable, delayMillis);
        }

        /** Focuses the view and shows the soft keyboard for it. */
        public void showKeyboard(View view) {
            view.requestFocus();
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
