package app.english.test;

import com.obdera.english.widget.StatusLayout;

/**
 * Forwards a retry tap from the status layout to the browser client.
 */
public final class RetryListener implements StatusLayout.OnRetryListener {
  public final BrowserFragment.BrowserClient client;

  public RetryListener(BrowserFragment.BrowserClient client) {
    this.client = client;
  }

  @Override
  public final void onRetryClick(StatusLayout statusLayout) {
    // The client reloads through reload, which checks the network first.
    client.onRetryLayout(statusLayout);
  }
}
