// Stand-in for the base library's fragment pager adapter (FragmentAdapter).
package c.k.b;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class j<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> fragments = new ArrayList<>();

    public j(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public j(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public j(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** Adds a page; the title is not shown (no tab strip reads it). */
    public void e(F fragment, CharSequence title) {
        fragments.add(fragment);
    }

    /** The page at this position. */
    public F a(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
