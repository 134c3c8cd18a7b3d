/*
 * Offers four share platforms and a cancel item in a bottom sheet. Every tap dismisses the sheet.
 * Cancel passes null to the listener's f, and any other item maps its view id to a platform value
 * and hands it, with the stored web media and the listener, to the share call.
 */
package app.ui.dialog.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.kit.base.action.Animations;
import com.obdera.english.R;
import com.umeng.socialize.media.UMWeb;

import com.kit.base.BaseDialog;
import c.k.h.c_2;
import c.k.h.h_2;

/** The share sheet: one item per platform; a tap shares the link there and reports to the listener. */
public final class ShareDialog extends BaseDialog.Builder<ShareDialog> {

    /**
     * Set through setShareMedia before a platform is tapped; it is passed to the share call as it
     * is.
     */
    private UMWeb web;
    private h_2.b_2 listener;

    public ShareDialog(Context context) {
        super(context);
        setContentView(R.layout.share_dialog);
        setAnimStyle(Animations.M);
        setGravity(Gravity.BOTTOM);
        // Only these five views are routed to onClick.
        setOnClickListener(R.id.tv_share_wechat, R.id.tv_share_circle, R.id.tv_share_qq, R.id.tv_share_qzone, R.id.tv_share_cancel);
    }

    public ShareDialog setShareMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareDialog setShareListener(h_2.b_2 listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Dismisses first for every item, cancel included.
        dismiss();
        int id = view.getId();
        if (id == R.id.tv_share_cancel) {
            listener.f(null);
            return;
        }
        // Any id other than the first three falls to the last value. Only the registered views
        // reach this point, so that is the fourth platform item.
        c_2 platform = id == R.id.tv_share_wechat ? c_2.WECHAT : id == R.id.tv_share_circle ? c_2.CIRCLE
                : id == R.id.tv_share_qq ? c_2.QQ : c_2.QZONE;
        h_2.share(getContext(), platform, web, listener);
    }
}
