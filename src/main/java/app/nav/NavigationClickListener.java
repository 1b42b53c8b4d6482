/*
 * On click, selects one navigation item by its index and, when the layout has a ViewPager, shows
 * the matching page.
 */
package app.nav;

import android.view.View;

import com.lin.linbase.view.navigationbar.NavigationLayout;

public class NavigationClickListener implements View.OnClickListener {

    public final NavigationLayout layout;
    public final int index;

    public NavigationClickListener(NavigationLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    /**
     * 导航项的点击事件，选中对应位置的导航项
     */
    @Override
    public void onClick(View v) {
        layout.setSelectedIndex(index);
        if (NavigationLayout.getViewPager(this.layout) != null) {
            // Passing false jumps straight to the page without a smooth-scroll animation.
            NavigationLayout.getViewPager(layout).setCurrentItem(index, false);
        }
    }
}
