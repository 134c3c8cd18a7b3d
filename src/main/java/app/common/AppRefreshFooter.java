/*
 * Load-more footer with the library's classic look, kept as is under the app's type.
 */
package app.common;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/** The app's load-more footer. */
public final class AppRefreshFooter extends ClassicsFooter {

    public AppRefreshFooter(Context context) {
        super(context);
    }
}
