/*
 * Runs a quiz over the problems of one exam, loaded from QuizDatabase by the exam id passed at
 * launch, with one ViewPager page per problem. initViews wires the toolbar, the pager listener and
 * three buttons, then either starts the load or closes the screen when the id is not positive.
 * onDataLoaded builds the pager adapter. onClick moves currentIndex within bounds, or checks the
 * visible page's answer, runs ProblemCollectTask on a wrong answer and shows a ProblemDialog. The
 * static accessors read and write currentIndex, currentProblem and the pager from outside the
 * instance.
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
import app.exam.db.QuizDatabase;
import app.fragment.ProblemFragment;
import app.ui.activityhandlers.ProblemBackClickListener;
import app.ui.activityhandlers.ProblemCollectCallback;
import app.ui.activityhandlers.ProblemCollectTask;
import app.ui.activityhandlers.ProblemPageChangeListener;

import app.util.AppUtils;

import com.lin.linbase.base.BaseActivity;
import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.majiabao.entity.ProblemEntity;
import com.lin.wenhuaqihuo.R;

import java.util.ArrayList;
import java.util.List;

public class ProblemActivity extends BaseThemeActivity implements View.OnClickListener{

    //题目切换
    public ViewPager viewPager;
    public ProblemPagerAdapter pagerAdapter;

    /**
     * Must be positive: initViews finishes the activity for 0, which is also the default when the
     * extra is absent.
     */
    public long examId;

    public List<ProblemEntity> problems = new ArrayList<>();
    /**
     * Kept between 0 and problems.size() - 1 by the navigation buttons; it starts at 0 and is set
     * to 0 again when data loads.
     */
    public int currentIndex;
    /**
     * Stays null until onDataLoaded finds at least one problem.
     */
    public ProblemEntity currentProblem;

    public static void start(BaseActivity activity, String title, long examId) {
        Intent intent = new Intent(activity, ProblemActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_exam_id", examId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem;
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppUtils.setStatusBarTransparent(this);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ProblemBackClickListener(this));

        viewPager = view.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ProblemPageChangeListener(this));

        view.findViewById(R.id.tv_last).setOnClickListener(this);
        view.findViewById(R.id.tv_next).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        String title = getIntent().getStringExtra("key_title");
        // An examId of 0 or less, including a missing extra, ends the screen without running a
        // query.
        examId = getIntent().getLongExtra("key_exam_id", 0);
        if(examId > 0) {
            toolbar.setTitle(title);
            runAsync();
        } else {
            finish();
        }
    }

    //上一题、下一题、提交答案
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_last) {
            // With 5 problems, last does nothing at index 0 and next does nothing at index 4. With
            // no problems, size() - 1 is -1, so next also does nothing.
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
        } else if(id == R.id.tv_confirm && pagerAdapter != null) {
            //获取答案
            String answer = ((ProblemFragment)getCurrentFragment()).buildAnswer();
            // The answer comes from the fragment on the pager's visible page. An empty answer only
            // shows a prompt; nothing is checked or recorded.
            if(TextUtils.isEmpty(answer)) {
                AppUtils.showToast(this, Toast.LENGTH_SHORT, getResources().getString(R.string.please_choose_your_answer));
                return;
            }

            // An exact string comparison with the stored right answer, so the built answer must
            // match it character for character, e.g. "AB" against "AB".
            boolean rightAnswer = currentProblem.getRightAnswer().equals(answer);
            if(!rightAnswer) {
                // Only a wrong answer starts ProblemCollectTask on this activity.
                AppUtils.runTask(new ProblemCollectTask(this));
            }

            // 创建弹窗
            ProblemDialog dialog = ProblemDialog.newInstance(1,
                    rightAnswer,
                    currentProblem.getExplain(),
                    currentIndex == problems.size() - 1);
            // newInstance above gets mode 1 and a last-problem flag that is true only at index
            // size() - 1, e.g. index 4 of 5. The callback set here is built around this activity.
            dialog.callback = new ProblemCollectCallback(this);
            // 显示弹窗
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    @NonNull
    @Override
    public Object loadData() {
        // Returns the list that onDataLoaded casts back to a List of ProblemEntity.
        return QuizDatabase.getInstance().getProblemsByExam(examId);
    }

    @Override
    public void onDataLoaded(@Nullable Object data) {
        problems.clear();
        problems.addAll((List<ProblemEntity>) data);
        // With no problems no adapter is set and currentProblem stays null, so confirm does
        // nothing, as before the data loads; navigation is still bounded.
        if(problems.size() > 0) {
            pagerAdapter = new ProblemPagerAdapter(getSupportFragmentManager(), problems);
            viewPager.setAdapter(pagerAdapter);
            //默认显示第一个
            currentProblem = problems.get(0);
            currentIndex = 0;
        }
    }

    public Fragment getCurrentFragment() {
        // Finds the visible page's fragment by the tag makeFragmentName builds from the pager's id
        // and its current item, so it reads the pager's own position rather than currentIndex. It
        // requires pagerAdapter to be set, which onClick checks first.
        return getSupportFragmentManager().findFragmentByTag(pagerAdapter.makeFragmentName(viewPager.getId(), viewPager.getCurrentItem()));
    }

    public static int getCurrentIndex(ProblemActivity activity) {
        return activity.currentIndex;
    }

    /**
     * Stores the index as given, with no bounds check, and returns it.
     */
    public static int setCurrentIndex(ProblemActivity activity, int currentIndex){
        activity.currentIndex = currentIndex;
        return currentIndex;
    }

    public static int nextIndex(ProblemActivity activity) {
        // Returns the index before advancing it: at 2 it returns 2 and leaves currentIndex at 3,
        // with no upper bound check.
        return activity.currentIndex++;
    }

    public static ProblemEntity getCurrentProblem(ProblemActivity activity) {
        return activity.currentProblem;
    }

    public static ProblemEntity setCurrentProblem(ProblemActivity activity, ProblemEntity problem) {
        activity.currentProblem = problem;
        return problem;
    }

    public static ViewPager getViewPager(ProblemActivity activity) {
        return activity.viewPager;
    }
}
