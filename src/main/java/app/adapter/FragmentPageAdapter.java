/*
 * Pages a list of fragments nested inside a fragment, using its child fragment manager and its
 * lifecycle. Each position returns the stored fragment.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentPageAdapter extends FragmentStateAdapter {

    public List<Fragment> pages;

    public FragmentPageAdapter(Fragment fragment, List<Fragment> pages) {
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        this.pages = pages;
    }

    // page at the given position
    @Override
    public Fragment createFragment(int position) { return pages.get(position); }

    /**
     * A null list counts as zero pages.
     */
    @Override
    public int getItemCount() { return pages == null ? 0 : pages.size(); }

}
