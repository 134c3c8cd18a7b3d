/*
 * Holds the bodies behind StatusAction's defaults as static methods that take the page. Each
 * method fetches the layout anew through getStatusLayout, resolves any resource ids against that
 * layout's own context, and makes one call on the StatusLayout: showLoading, hide, showEmpty,
 * showError or showLayout.
 */
package app.action;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.obdera.english.R;
import com.obdera.english.widget.StatusLayout;

/** What each StatusAction state does to the page's StatusLayout. */
public final class StatusActionHelper {

    private StatusActionHelper() {
    }

    public static void showLoading(StatusAction action) {
        action.getStatusLayout().showLoading();
    }

    /** The content shows: the status layout hides. */
    public static void showContent(StatusAction action) {
        action.getStatusLayout().hide();
    }

    /** Loading is over: the status layout hides. */
    public static void showComplete(StatusAction action) {
        action.getStatusLayout().hide();
    }

    public static void showMessage(StatusAction action, String message) {
        // Passes no icon, only the text, and sets no retry listener.
        action.getStatusLayout().showEmpty(null, message);
    }

    /** Empty state with this image and the "no data" text. */
    public static void showEmptyIcon(StatusAction action, int drawableId) {
        StatusLayout layout = action.getStatusLayout();
        Context context = layout.getContext();
        layout.showEmpty(ContextCompat.getDrawable(context, drawableId), context.getString(R.string.status_layout_no_data));
    }

    public static void showEmptyStatus(StatusAction action, int drawableId, int stringId) {
        StatusLayout layout = action.getStatusLayout();
        Context context = layout.getContext();
        // Both ids are resolved with the layout's context; an id with no matching resource throws
        // from getString.
        layout.showEmpty(ContextCompat.getDrawable(context, drawableId), context.getString(stringId));
    }

    public static void showEmpty(StatusAction action, Drawable icon, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = action.getStatusLayout();
        // Unlike showError, which takes the listener in the same call, the empty state gets its
        // listener through a second call after it shows.
        layout.showEmpty(icon, hint);
        layout.setOnRetryListener(listener);
    }

    public static void showError(StatusAction action, int drawableId, int stringId, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = action.getStatusLayout();
        Context context = layout.getContext();
        layout.showError(ContextCompat.getDrawable(context, drawableId), context.getString(stringId), listener);
    }

    /** Error state with the standard text and a retry item. */
    public static void showRetry(StatusAction action, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = action.getStatusLayout();
        // Passes no icon; the standard error text is read from the layout's context.
        layout.showError(null, layout.getContext().getString(R.string.status_layout_error), listener);
    }

    public static void showStatus(StatusAction action, int layoutId) {
        action.getStatusLayout().showLayout(layoutId);
    }
}
