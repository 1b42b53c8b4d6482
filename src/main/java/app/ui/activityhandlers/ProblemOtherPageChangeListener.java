/*
 * Page listener that keeps a ProblemOtherActivity's current index and current problem matching the
 * page the pager has selected; scroll events are ignored.
 */
package app.ui.activityhandlers;

import androidx.viewpager.widget.ViewPager;

import com.lin.majiabao.activity.data.ProblemOtherActivity;

public class ProblemOtherPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ProblemOtherActivity activity;

    public ProblemOtherPageChangeListener(ProblemOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ProblemOtherActivity.setCurrentIndex(this.activity, position);
        // position indexes activity.problems directly, so the list needs an entry for each pager
        // page; for example, page 3 needs at least four problems.
        ProblemOtherActivity.setCurrentProblem(this.activity, this.activity.problems.get(position));
    }
}
