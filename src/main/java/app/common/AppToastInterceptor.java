package app.common;

import android.text.TextUtils;

import c.k.g.k;
import timber.log.Timber;

/** Drops empty toasts and logs every toast shown. */
public final class AppToastInterceptor implements k.Interceptor {

    @Override
    public boolean intercept(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        Timber.i("toast: %s", text);
        return false;
    }
}
