/*
 * Connects ImageSelectActivity's selection callbacks to MineFragment: a selection hands the list
 * to onImageSelected, and a cancel goes to ImageSelectHelper.handleCancel with this listener.
 */
package app.english.test;

import app.ui.bridge.ImageSelectHelper;

import com.obdera.english.ui.activity.ImageSelectActivity;

import java.util.List;

public final class ImageSelectListener implements ImageSelectActivity.OnImageSelectListener {
  public final MineFragment fragment;

  public ImageSelectListener(MineFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSelected(List list) {
    fragment.onImageSelected(list);
  }

  @Override
  public void onCancel() {
    ImageSelectHelper.handleCancel(this);
  }
}
