/*
 * Click listener that passes a fixed head-clicked message to the StatusFragment's toast method
 * whenever its view is tapped.
 */
package app.english.test;

import android.view.View;

import com.obdera.english.ui.fragment.StatusFragment;

public final class HeadClickListener implements View.OnClickListener {
  public final StatusFragment fragment;

  public HeadClickListener(StatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.toast("点击了头部");
  }
}
