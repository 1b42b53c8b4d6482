/*
 * Labels each tab of a TabLayoutMediator with the string at the same position in the given list.
 */
package app.fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

public class TabTextConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final List list;

    public TabTextConfigurator(HomeFragment mainFragment,List itemList) {
        list = itemList;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The list must hold CharSequence items, one per pager page at least; a shorter list
        // throws IndexOutOfBoundsException.
        tab.setText((CharSequence)list.get(position));
    }
}
