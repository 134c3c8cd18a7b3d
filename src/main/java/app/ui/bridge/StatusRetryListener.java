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
        StatusActivity activity = this.statusActivity;
        // 展示加载进度
        activity.showLoading();
        // The reload is deferred by 2500 ms, so the loading view stays up for that long first.
        activity.postDelayed(activity::reloadStatus, 2500);
    }

}
