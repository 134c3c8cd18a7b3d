/*
 * Shows a centered privacy-consent dialog whose message is built from HTML, with the policy title
 * coloured. Tapping the message opens the policy page in BrowserActivity. Tapping cancel dismisses
 * the dialog and finishes every activity that ActivityUtils tracks.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.aop.SingleClick;

import com.kit.base.action.ClickAction;
import com.blankj.utilcode.util.ActivityUtils;
import com.obdera.english.R;
import com.obdera.english.ui.activity.BrowserActivity;

/**
 *    desc   : 隐私政策对话框
 */
public final class PrivacyDialog {

    public static final class PrivacyDialogBuilder extends com.kit.base.BaseDialog.Builder<PrivacyDialogBuilder> {

        private TextView messageView;

        public PrivacyDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.dialog_privacyi);
            setGravity(Gravity.CENTER);

            messageView = findViewById(R.id.tv_hint);
            // Html.fromHtml with a mode flag exists only from API 24; older devices use the
            // single-argument overload with the same markup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.messageView.setText(Html.fromHtml("如您同意<font color='#00826C'>《隐私政策》</font>请点击“继续\n使用”开始使用我们的产品和服务。",Html.FROM_HTML_MODE_LEGACY));
            } else {
                this.messageView.setText(Html.fromHtml("如您同意<font color='#00826C'>《隐私政策》</font>请点击“继续\n使用”开始使用我们的产品和服务。"));
            }

            // The message view is registered for clicks as well, which lets the whole hint text
            // act as the link to the policy page.
            setOnClickListener(R.id.tv_ui_cancel,R.id.tv_hint);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // Default click handling runs before the id checks below.
            ClickAction.defaultOnClick(this, view);

            if (view.getId() == R.id.tv_hint){

                BrowserActivity.start(getContext(), "https://portal.example/mobile/#/private");
            }
            if (view.getId() == R.id.tv_ui_cancel) {
                dismiss();

                // Finishing all activities after dismissal closes the app's activity stack when
                // the user declines.
                ActivityUtils.finishAllActivities();
            }
        }
    }
}
