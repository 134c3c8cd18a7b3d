package app.english.test;

import app.ui.bridge.BookDetailViewModel;
import app.english.core.base.BaseFragment;

import com.obdera.english.R;

/**
 * Only supplies the layout; no views are bound and no data is loaded.
 */
public final class CopyFragment extends BaseFragment<BookDetailViewModel> {
   public static CopyFragment newInstance() {
      return new CopyFragment();
   }

   @Override
   public int getLayoutId() {
      return R.layout.copy_fragment;
   }

   @Override
   public void initData() {
   }

   @Override
   public void initView() {
   }
}
