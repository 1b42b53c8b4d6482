/*
 * Replays a list of problems handed over in the launch intent, opening at the tapped index, with
 * one ViewPager page per problem. Nothing is queried. initViews copies the Parcelable list, builds
 * the pager adapter, titles the toolbar from the open type and jumps to the starting page, or
 * finishes when the list is null or empty. onClick moves currentIndex within bounds, or checks the
 * visible page's answer and shows a ProblemDialog in mode 2 with ProblemOtherCallback. No collect
 * task runs on a wrong answer.
 */
package com.lin.majiabao.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ProblemPagerAdapter;
import app.dialog.ProblemDialog;
import app.fragment.ProblemFragment;
import app.ui.activityhandlers.ProblemOtherBackClickListener;
import app.ui.activityhandlers.ProblemOtherCallback;
import app.ui.activityhandlers.ProblemOtherPageChangeListener;

import app.util.AppUtils;

import com.lin.linbase.base.BaseActivity;
import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.majiabao.entity.ProblemEntity;
import com.lin.wenhuaqihuo.R;

import java.util.ArrayList;
import java.util.List;

public class ProblemOtherActivity extends BaseThemeActivity implements View.OnClickListener {

    /**
     * clickIndex becomes the first page shown and must be a valid index into problems, since
     * initViews reads the list at that index.
     */
    public static void start(BaseActivity activity, int openType, ArrayList<ProblemEntity> problems, int clickIndex) {
        Intent intent = new Intent(activity, ProblemOtherActivity.class);
        intent.putExtra("key_open_type", openType);
        intent.putParcelableArrayListExtra("key_problem_list", problems);
        intent.putExtra("key_current_pager", clickIndex);
        activity.startActivity(intent);
    }

    //题目切换
    public ViewPager viewPager;
    public ProblemPagerAdapter pagerAdapter;

    /**
     * Read from "key_open_type", defaulting to 0.
     */
    public int openType;
    public List<ProblemEntity> problems = new ArrayList<>();
    public int currentIndex;
    public ProblemEntity currentProblem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_other;
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppUtils.setStatusBarTransparent(this);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ProblemOtherBackClickListener(this));

        viewPager = view.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ProblemOtherPageChangeListener(this));

        view.findViewById(R.id.tv_last).setOnClickListener(this);
        view.findViewById(R.id.tv_next).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        openType = getIntent().getIntExtra("key_open_type", 0);
        List<ProblemEntity> list = getIntent().getParcelableArrayListExtra("key_problem_list");
        // The adapter is built only for a non-empty list, so every later use of pagerAdapter and
        // problems.get runs with at least one problem.
        if(list != null && list.size() > 0) {
            problems.clear();
            problems.addAll(list);

            pagerAdapter = new ProblemPagerAdapter(getSupportFragmentManager(), problems);
            viewPager.setAdapter(pagerAdapter);
        } else {
            finish();
            // Returning here stops the rest of setup, which would read the list at the start
            // index.
            return;
        }

        // openType 0 shows the collection title; any other value shows the error book title.
        toolbar.setTitle(getString(openType == 0 ? R.string.collection : R.string.home_tab_text_2));

        // A missing extra starts at the first problem. currentProblem and the pager are set from
        // the same index, so both agree from the start.
        currentIndex = getIntent().getIntExtra("key_current_pager", 0);
        currentProblem = problems.get(currentIndex);
        viewPager.setCurrentItem(currentIndex);
    }

    //上一题、下一题、提交答案
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_last) {
            // With 3 problems, last does nothing at index 0 and next does nothing at index 2.
            if(currentIndex <= 0) {
                return;
            }
            currentIndex--;
            viewPager.setCurrentItem(currentIndex);
        } else if(id == R.id.tv_next) {
            if(currentIndex >= problems.size() - 1) {
                return;
            }
            currentIndex++;
            viewPager.setCurrentItem(currentIndex);
        } else if(id == R.id.tv_confirm) {
            //获取答案
            String answer = ((ProblemFragment)getCurrentFragment()).buildAnswer();
            // An empty answer only prompts; nothing is checked and no dialog appears.
            if(TextUtils.isEmpty(answer)) {
                AppUtils.showToast(this, Toast.LENGTH_SHORT, getResources().getString(R.string.please_choose_your_answer));
                return;
            }

            // Exact string equality with the stored right answer, e.g. "AB" matches only "AB".
            boolean rightAnswer = currentProblem.getRightAnswer().equals(answer);

            // 创建弹窗
            ProblemDialog dialog = ProblemDialog.newInstance(2,
                    rightAnswer,
                    currentProblem.getExplain(),
                    currentIndex == problems.size() - 1);
            // The dialog was created with mode 2 and with the last flag true only at index
            // problems.size() - 1. Unlike ProblemActivity, this wrong-answer path starts no task.
            dialog.callback = new ProblemOtherCallback(this);
            // 显示弹窗
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    public Fragment getCurrentFragment() {
        // Looks up the visible page's fragment by the tag built from the pager id and its current
        // item, so it uses the pager's own position rather than currentIndex.
        return getSupportFragmentManager().findFragmentByTag(pagerAdapter.makeFragmentName(viewPager.getId(), viewPager.getCurrentItem()));
    }

    public static int getCurrentIndex(ProblemOtherActivity activity) {
        return activity.currentIndex;
    }

    /**
     * Stores the index as given, with no bounds check, and returns it.
     */
    public static int setCurrentIndex(ProblemOtherActivity activity, int currentIndex){
        activity.currentIndex = currentIndex;
        return currentIndex;
    }

    public static int nextIndex(ProblemOtherActivity activity) {
        // Returns the old index, then advances it by one: 0 returns 0 and leaves 1.
        return activity.currentIndex++;
    }

    public static ProblemEntity setCurrentProblem(ProblemOtherActivity activity, ProblemEntity problem) {
        activity.currentProblem = problem;
        return problem;
    }

    public static ViewPager getViewPager(ProblemOtherActivity activity) {
        return activity.viewPager;
    }
}
