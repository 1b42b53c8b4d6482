/*
 * Builds one new ProblemFragment per problem for a FragmentPagerAdapter. The problem, its index
 * and the total page count go in as arguments.
 */
package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.ProblemFragment;

import com.lin.majiabao.entity.ProblemEntity;

import java.util.List;

public class ProblemPagerAdapter extends FragmentPagerAdapter {
    public List<ProblemEntity> problems;

    /**
     * The list is kept by reference, so getCount follows later changes to that same list.
     */
    public ProblemPagerAdapter(FragmentManager fm, List<ProblemEntity> problems) {
        super(fm);
        this.problems = problems;
    }

    // page count
    @Override public int getCount() { return problems == null ? 0 : problems.size(); }

    // page at the given position: the problem, its place and the page count
    @Override
    public Fragment getItem(int position) {
        ProblemFragment fragment = new ProblemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", problems.get(position));
        bundle.putInt("currentPage", position);
        // For three problems, position 1 gets currentPage 1 and totalPage 3, because currentPage
        // is zero-based.
        bundle.putInt("totalPage", getCount());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a tag of the form android:switcher:viewId:index, so viewId 5 and index 2 give
     * android:switcher:5:2.
     */
    public String makeFragmentName(int viewId, int index) { return "android:switcher:" + viewId + ":" + index; }
}
