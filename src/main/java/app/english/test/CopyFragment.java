/*
 * Fragment that only inflates the copy_fragment layout; its view and data hooks do nothing, and
 * newInstance just calls the no-argument constructor.
 */
package app.english.test;

import app.base.CourseLogBinding;
import app.base.BaseFragment;

import com.obdera.english.R;

public final class CopyFragment extends BaseFragment<CourseLogBinding> {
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
