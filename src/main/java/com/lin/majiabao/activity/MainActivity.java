package com.lin.majiabao.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.core.base.page.PageItem;
import app.adapter.ActivityPageAdapter;
import app.fragment.HomeFragment;
import app.fragment.MenuFragment;
import app.fragment.NewsFragment;
import app.fragment.RankingFragment;
import app.fragment.UserFragment;
import app.ui.AutoLoginRunnable;

import b.l.a.B;
import b.s.ka;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.majiabao.base.MyApplication;
import com.lin.wenhuaqihuo.R;

import g.a.a.c_2;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * 首页
 */
public class MainActivity extends BaseThemeActivity implements c_2, BottomNavigationView.OnNavigationItemSelectedListener {
    public DrawerLayout drawerLayout;
    public ViewPager2 viewPager;
    public BottomNavigationView bottomNavigationView;
    /**
     * 0 means the first back press always shows the exit hint rather than exiting.
     */
    public long lastBackPressTime = 0; // 上次点击返回键的时间
    public final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(@NonNull View container, @Nullable Bundle savedInstanceState) {
        // 设置侧边栏宽度
        View drawerView = findViewById(R.id.main_menu);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        // The shorter side is used so the tablet check does not change with orientation.
        int minWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        // 600dp on the smallest side is the usual tablet threshold. Example: 1200px at density 2.0
        // gives 600dp, so it counts as a tablet.
        boolean isPad = (int) (minWidth / metrics.density) >= 600;
        // The drawer leaves a margin of 64dp on tablets and 56dp on phones, capped at 320dp or
        // 280dp respectively.
        int width = isPad ? ka.a((Context) this) - ka.a(this, 64.0F) :
                ka.a((Context) this) - ka.a(this, 56.0F);
        int maxWidth = ka.a(this, isPad ? 320.0F : 280.0F);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(Math.min(width, maxWidth), -1);
        params.a = Gravity.LEFT;
        drawerView.setLayoutParams(params);

        // 第一次启动
        if (savedInstanceState == null) {
            // 侧边栏添加 Fragment
            B transaction = d().a();
            transaction.b(R.id.main_menu, new MenuFragment(), MenuFragment.class.getName());
            transaction.b();
        }

        drawerLayout = findViewById(R.id.drawerLayout);
        viewPager = findViewById(R.id.viewPager);
        bottomNavigationView = findViewById(R.id.nav_view);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        // 初始化 ViewPager2
        List<PageItem> pageItems = new ArrayList<>();
        pageItems.add(new HomeFragment());
        pageItems.add(new NewsFragment());
        pageItems.add(new RankingFragment());
        pageItems.add(new UserFragment());
        ActivityPageAdapter adapter = new ActivityPageAdapter(this, pageItems);
        viewPager.setAdapter(adapter);
        // Swiping is disabled so pages change only through the bottom navigation.
        viewPager.setUserInputEnabled(false);
        // 3 keeps all four pages alive off screen, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);

        // 自动登录
        ka.a(new AutoLoginRunnable(this));
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.f(Gravity.START)) {
            drawerLayout.a(Gravity.START);
        } else {
            // 双击退出
            if ((System.currentTimeMillis() - lastBackPressTime) < 2000) {
                MyApplication application = ((MyApplication) getApplication());
                application.a();
            } else {
                ka.a(this, 0, getResources().getString(R.string.exit_app_confirm));
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        g.a();
        // The upper 16 bits carry the fragment index plus one; 0 means the request came from the
        // activity itself. The lower 16 bits are the fragment's own request code.
        int index = (i >> 16) & 0xffff;
        if (index != 0) {
            // The index was stored offset by one so that 0 can mean "no fragment".
            index--;
            String who = p.a(index);
            // The pending entry is removed before dispatch so that a result is only delivered
            // once.
            p.c(index);
            if (who == null) {
                Log.w("FragmentActivity", "Activity result delivered for unknown Fragment.");
            } else {
                Fragment frag = g.a(who);
                if (frag == null) {
                    Log.w("FragmentActivity", "Activity result no fragment exists for who: " + who);
                } else {
                    frag.onRequestPermissionsResult(i & 0xffff, strings, ints);
                }
            }
        }
        // The activity's permission helper receives every result, including ones routed to a
        // fragment.
        ka.a(i, strings, ints, this);
    }

    // ======================================== c_2 ========================================

    @Override
    public void a(int requestCode, @NonNull List<String> perms) {
        // 提示打开权限设置
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        builder.e = builder.b.getString(R.string.permission_open);
        builder.d = builder.b.getString(R.string.permission_storage_ask_again);
        // Request code 1 ties this settings dialog to onActivityResult.
        builder.h = 1;
        builder.a().b();
    }

    @Override
    public void b(int requestCode, @NonNull List<String> perms) {
        if (!ka.a(this, permissions)) {
            a(requestCode, perms);
        }
    }

    // ======================================== BottomNavigationView.OnNavigationItemSelectedListener ========================================

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                // false switches page with no animation; the order of cases must match the order
                // of pages added in initViews.
                viewPager.a(0, false);
                break;
            case R.id.navigation_info:
                viewPager.a(1, false);
                break;
            case R.id.navigation_ranking:
                viewPager.a(2, false);
                break;
            case R.id.navigation_center:
                viewPager.a(3, false);
                break;
            // Returning false leaves unknown items unselected in the bottom bar.
            default:
                return false;
        }
        return true;
    }

    // ======================================== Method ========================================

    public void closeDrawer() {
        if (drawerLayout.f(Gravity.START)) {
            // false closes the drawer at once, without the slide animation.
            drawerLayout.a(Gravity.START, false);
        }
    }

    // ======================================== onActivityResult ========================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // Returning from settings without storage permission closes the home page.
            if (!ka.a(this, permissions)) {
                finish();
            }
        }
    }
}
