/*
 * Retries a failed StatusLayout load on a StatusActivity by showing the loading state and then
 * reloading after a delay.
 */
package app.ui.bridge;

import com.obdera.english.ui.activity.StatusActivity;
import com.obdera.english.widget.StatusLayout;

public final class StatusRetryListener implements StatusLayout.OnRetryListener {

    public final StatusActivity statusActivity;

    public StatusRetryListener(StatusActivity statusActivity) {
        this.statusActivity = statusActivity;
    }

    @Override
    public final void onRetryClick(StatusLayout layout) {
        // 展示加载进度
        this.statusActivity.showLoading();
        // Loading stays visible for 2.5 seconds before reloadStatus runs, and each tap schedules a
        // reload of its own.
        this.statusActivity.postDelayed(this.statusActivity::reloadStatus, 2500);
    }

}
