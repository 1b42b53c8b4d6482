package app.adapter;

import b.l.a.m;
import b.l.a.y;

import com.lin.majiabao.entity.ProblemEntity;

import java.util.List;

public class ProblemPagerAdapter extends y {
    /**
     * Backing list for the pages; a null list is treated as zero pages.
     */
    public List<ProblemEntity> problems;

    public ProblemPagerAdapter(m fm, List<ProblemEntity> problems) {
        super(fm);
        this.problems = problems;
    }

    // page count
    @Override public int a() { return problems == null ? 0 : problems.size(); }

    /**
     * Builds the tag format "android:switcher:<viewId>:<index>", e.g. view 7, index 2 gives
     * "android:switcher:7:2".
     */
    public String makeFragmentName(int viewId, int index) { return "android:switcher:" + viewId + ":" + (long)index; }
}
