/*
 * Feeds a ViewPager2 from a list of fragments that is tied to the activity's fragment manager and
 * lifecycle, so the pages live and are restored with the activity. Each position returns the
 * stored instance.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.fragment.app.FragmentActivity;

import app.modules.common.base.BaseFragment;

import java.util.List;

public class ActivityPageAdapter extends FragmentStateAdapter {

    public List<BaseFragment> pages;

    public ActivityPageAdapter(FragmentActivity activity, List<BaseFragment> pages) {
        super(activity.getSupportFragmentManager(), activity.getLifecycle());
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
