/*
 * Supplies ViewPager2 pages from a list of fragments filled through addFragment, page i being the
 * i-th fragment added.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : Fragment 状态适配器
 */
public class ViewPagerFragmentAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public ViewPagerFragmentAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * No notify call is made here, so a fragment added after the pager has read getItemCount is
     * not announced to it.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
