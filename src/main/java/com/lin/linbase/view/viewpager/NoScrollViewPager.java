/*
 * A ViewPager whose one-argument setCurrentItem always jumps to the page without smooth scrolling;
 * the two-argument overload is left as the base class has it.
 */
package com.lin.linbase.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 取消滑动动画
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
