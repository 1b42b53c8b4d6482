/*
 * Keeps a ProblemActivity's current index and problem in step with the selected pager page, which
 * is the problem the collect and error tasks later read.
 */
package app.ui.activityhandlers;

import androidx.viewpager.widget.ViewPager;

import com.lin.majiabao.activity.data.ProblemActivity;

public class ProblemPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ProblemActivity activity;

    public ProblemPageChangeListener(ProblemActivity activity) {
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
        ProblemActivity.setCurrentIndex(this.activity, position);
        // position must be a valid index into activity.problems, with one entry per page.
        ProblemActivity.setCurrentProblem(this.activity, this.activity.problems.get(position));
    }
}
