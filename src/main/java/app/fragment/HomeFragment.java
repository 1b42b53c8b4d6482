/*
 * Builds the home screen. It has an image banner whose page changes update a dot indicator and a
 * caption, two shortcut buttons for the user's problem lists, and a tabbed pager holding a chapter
 * list plus history and simulation exam lists. Banner captions and images are paired by index, and
 * so are tab labels and pager fragments. PageChangeListener reads indicator and titleView from
 * this fragment, so both are assigned before the callback is registered.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.BannerAdapter;
import app.adapter.FragmentPageAdapter;
import app.base.BaseBusFragment;
import app.session.SessionState;

import app.util.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lin.linbase.view.viewpager.indicator.LineIndicator;
import com.lin.majiabao.activity.data.UserProblemActivity;
import com.lin.majiabao.activity.user.LoginActivity;
import com.lin.wenhuaqihuo.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseBusFragment implements View.OnClickListener {


    public TextView titleView;
    public ViewPager2 bannerPager, contentPager;
    public LineIndicator indicator;
    public TabLayout tabLayout;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {


        AppUtils.setStatusBarHeight(activity, view.findViewById(R.id.statusBar));


        bannerPager = view.findViewById(R.id.viewPager);
        titleView = view.findViewById(R.id.tv_looper_title);
        indicator = view.findViewById(R.id.dot);
        contentPager = view.findViewById(R.id.viewPager1);
        tabLayout = view.findViewById(R.id.tabLayout);


        view.findViewById(R.id.tv_collection).setOnClickListener(this);
        view.findViewById(R.id.tv_error).setOnClickListener(this);


        // Captions are index-aligned with the banner images below. PageChangeListener looks a
        // caption up by page position, so both lists need the same length.
        List<String> titles = new ArrayList<>();
        titles.add("考试动态");
        titles.add("考试大纲");
        titles.add("辅导资料");

        List<String> images = new ArrayList<>();
        images.add("http://img.wangxiao.cn/bjupload/2019-04-28/594cde2e-39fd-4efc-a9f8-efff4899935c.jpg");
        images.add("http://img.wangxiao.cn/bjupload/2018-09-14/e2d84eb3-e4f7-428d-a6d8-eae6d43a5866.jpg");
        images.add("http://img.wangxiao.cn/bjupload/2019-09-20/a1209822-e2ba-453e-826a-69d6aa8d41c9.jpg");
        BannerAdapter bannerAdapter = new BannerAdapter(activity, images);
        bannerPager.setAdapter(bannerAdapter);
        // The indicator and caption are set for the first page here; after that PageChangeListener
        // keeps them in step.
        indicator.setCircleCount(images.size());
        indicator.setSelectPosition(0);
        titleView.setText(titles.get(0));

        bannerPager.registerOnPageChangeCallback(new PageChangeListener(this, titles));


        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new ChapterFragment());

        Fragment historyFragment = new ExamFragment();
        Bundle historyBundle = new Bundle();
        // open_type 0 makes ExamFragment load history exams; the value 1 below makes it load
        // simulation exams.
        historyBundle.putInt("open_type", 0);
        historyFragment.setArguments(historyBundle);
        fragmentList.add(historyFragment);

        Fragment simulationFragment = new ExamFragment();
        Bundle simulationBundle = new Bundle();
        simulationBundle.putInt("open_type", 1);
        simulationFragment.setArguments(simulationBundle);
        fragmentList.add(simulationFragment);


        // Tab labels are matched to fragmentList by position, so their order must follow the
        // fragment order above.
        List<String> tabList = new ArrayList<>();
        tabList.add(activity.getString(R.string.home_tab_text_3));
        tabList.add(activity.getString(R.string.home_tab_text_4));
        tabList.add(activity.getString(R.string.home_tab_text_5));


        FragmentPageAdapter fragmentPageAdapter = new FragmentPageAdapter(this, fragmentList);
        contentPager.setAdapter(fragmentPageAdapter);
        // With three pages, a limit of 2 keeps every page within reach of whichever one is shown,
        // so switching tabs does not recreate a list fragment.
        contentPager.setOffscreenPageLimit(2);


        // attach comes after setAdapter because TabLayoutMediator needs the pager to have an
        // adapter already; the number of tabs follows the adapter.
        new TabLayoutMediator(tabLayout, contentPager, new TabTextConfigurator(this, tabList)).attach();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_collection:
                // Favorites (0) and errors (1) both require SessionState.loggedIn; otherwise the
                // login screen opens.
                if (SessionState.loggedIn) {
                    UserProblemActivity.start(activity, 0);
                } else {
                    AppUtils.showToast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.please_login));
                    intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent,null);
                }

                break;
            case R.id.tv_error:

                if (SessionState.loggedIn) {
                    UserProblemActivity.start(activity, 1);
                } else {
                    AppUtils.showToast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.please_login));
                    intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent,null);
                }

                break;
        }
    }
}
