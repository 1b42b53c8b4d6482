package app.adapter;

import androidx.fragment.app.Fragment;

import app.modules.common.base.BaseFragment;

import java.util.List;

/**
 * Pages hosted inside a fragment, using its child fragment manager and lifecycle.
 */
public class FragmentPageAdapter extends b.w.a.d_2 {

    public List<BaseFragment> pages;

    public FragmentPageAdapter(Fragment fragment, List<BaseFragment> pages) {
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        this.pages = pages;
    }

    // page at the given position
    @Override
    public Fragment a(int position) { return pages.get(position); }

    @Override
    public int getItemCount() { return pages == null ? 0 : pages.size(); }

}
