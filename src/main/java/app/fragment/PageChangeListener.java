/*
 * Keeps the home banner's dot indicator and caption in step with the page the banner pager has
 * selected.
 */
package app.fragment;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final HomeFragment home;

    public final List list;

    public PageChangeListener(HomeFragment mainFragment, List list) {
        this.home = mainFragment;
        this.list = list;
    }

    @Override
    public void onPageSelected(int position) {

        home.indicator.selectItem(position);

        // The list holds CharSequence captions indexed by page, so it needs an entry for every
        // banner page.
        home.titleView.setText((CharSequence)list.get(position));

    }
}
