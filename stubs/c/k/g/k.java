// Stand-in for the toast library the app calls as c.k.g.k: shows plain Android toasts.
package c.k.g;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class k {

    /** Where toasts show. */
    public interface Style {
        int getGravity();

        int getYOffset();
    }

    /** Returns true to stop a toast from showing. */
    public interface Interceptor {
        boolean intercept(CharSequence text);
    }

    private static Application application;
    private static Style style;
    private static Interceptor interceptor;
    private static boolean debug;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Init with the application and a style. */
    public static void i(Application app, Style toastStyle) {
        application = app;
        style = toastStyle;
    }

    /** Debug mode: toasts shown before init fail loudly instead of being dropped. */
    public static void l(boolean debugMode) {
        debug = debugMode;
    }

    /** Sets the interceptor. */
    public static void p(Interceptor toastInterceptor) {
        interceptor = toastInterceptor;
    }

    /** Shows a string resource. */
    public static void t(int id) {
        if (application != null) {
            t(application.getString(id));
        }
    }

    /** Shows a text. */
    public static void t(CharSequence text) {
        if (application == null) {
            if (debug) {
                throw new IllegalStateException("toasts are not initialised");
            }
            return;
        }
        if (interceptor != null && interceptor.intercept(text)) {
            return;
        }
        HANDLER.post(() -> {
            Toast toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
            if (style != null) {
                toast.setGravity(style.getGravity(), 0, style.getYOffset());
            }
            toast.show();
        });
    }
}
