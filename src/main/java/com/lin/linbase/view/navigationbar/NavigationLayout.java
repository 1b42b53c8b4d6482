/*
 * Horizontal row of tab views kept in step with a ViewPager: a page change selects the child with
 * the same index, and each child gets a NavigationClickListener carrying its index. setViewPager
 * attaches listeners only to children present at that moment, so it must be called after they are
 * added.
 */
package com.lin.linbase.view.navigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.nav.NavigationClickListener;

public class NavigationLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;

    public NavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public static ViewPager getViewPager(NavigationLayout layout) {
        return layout.viewPager;
    }

    public void  setSelectedIndex(int index){
        for (int i = 0;i< getChildCount();i++){
            getChildAt(i).setSelected(false);
        }
        // Precondition: index must be below getChildCount(), since getChildAt returns null
        // otherwise; with 3 children, page 2 selects the third child.
        getChildAt(index).setSelected(true);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setSelectedIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        setSelectedIndex(this.viewPager.getCurrentItem());
        for (int i = 0;i < getChildCount();i++){
            getChildAt(i).setOnClickListener(new NavigationClickListener(this,i));
        }
    }
}
