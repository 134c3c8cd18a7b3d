/*
 * Lets a page get every status state by implementing one method: each default passes the page
 * itself to the matching StatusActionHelper method, which reads the layout back through
 * getStatusLayout and changes it. A page can override any single default to change that state
 * alone.
 */
package app.action;

import android.graphics.drawable.Drawable;

import com.obdera.english.widget.StatusLayout;

/** Status states for a page that has a StatusLayout; the default of each is StatusActionHelper's. */
public interface StatusAction {

    /**
     * Called again on every state change and never cached here, so it must return the layout now
     * on screen; a null return fails at the first state call.
     */
    StatusLayout getStatusLayout();

    default void showLoading() {
        StatusActionHelper.showLoading(this);
    }

    default void showContent() {
        StatusActionHelper.showContent(this);
    }

    default void showComplete() {
        StatusActionHelper.showComplete(this);
    }

    default void showMessage(String message) {
        StatusActionHelper.showMessage(this, message);
    }

    default void showEmptyIcon(int drawableId) {
        StatusActionHelper.showEmptyIcon(this, drawableId);
    }

    default void showEmptyStatus(int drawableId, int stringId) {
        StatusActionHelper.showEmptyStatus(this, drawableId, stringId);
    }

    default void showEmpty(Drawable icon, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusActionHelper.showEmpty(this, icon, hint, listener);
    }

    default void showError(int drawableId, int stringId, StatusLayout.OnRetryListener listener) {
        StatusActionHelper.showError(this, drawableId, stringId, listener);
    }

    default void showRetry(StatusLayout.OnRetryListener listener) {
        StatusActionHelper.showRetry(this, listener);
    }

    default void showStatus(int layoutId) {
        StatusActionHelper.showStatus(this, layoutId);
    }
}
