/*
 * Hosts the main screen: a left drawer holding a menu fragment, and four pages in a ViewPager2
 * that only the bottom navigation can switch, because swiping is turned off. All setup happens in
 * initViews, which sizes the drawer, wires the pager and the navigation, starts an auto-login task
 * and asks for storage permission under request code 1. That same code links the permission
 * callbacks, the settings dialog and onActivityResult, and the activity finishes if storage is
 * still missing when the user comes back from settings. The back key closes an open drawer first;
 * otherwise it takes two presses within two seconds to exit the app.
 */
package com.lin.majiabao.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.ActivityPageAdapter;
import app.fragment.HomeFragment;
import app.fragment.MenuFragment;
import app.fragment.NewsFragment;
import app.fragment.RankingFragment;
import app.fragment.UserFragment;
import app.ui.AutoLoginRunnable;
import app.modules.common.base.BaseFragment;

import app.util.AppUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.majiabao.base.MyApplication;
import com.lin.wenhuaqihuo.R;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public class MainActivity extends BaseThemeActivity implements EasyPermissions.PermissionCallbacks, BottomNavigationView.OnNavigationItemSelectedListener {
    public DrawerLayout drawerLayout;
    public ViewPager2 viewPager;
    public BottomNavigationView bottomNavigationView;
    /**
     * Starts at 0, so the first back press always comes far more than 2000 ms later and shows the
     * toast instead of exiting.
     */
    public long lastBackPressTime = 0; // 上次点击返回键的时间
    /**
     * Checked again in onPermissionsGranted and onActivityResult, so it must list every permission
     * this screen depends on.
     */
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
        // The smaller side is used so the tablet test gives the same answer in portrait and
        // landscape.
        int minWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        // A smallest side of at least 600 dp counts as a tablet; for example, 1200 px at density
        // 2.0 gives 600 dp, so isPad is true.
        boolean isPad = (int) (minWidth / metrics.density) >= 600;
        int width = isPad ? AppUtils.getScreenWidth(this) - AppUtils.dpToPx(this, 64.0F) :
                AppUtils.getScreenWidth(this) - AppUtils.dpToPx(this, 56.0F);
        // The drawer width is the screen width less a 56 dp (phone) or 64 dp (tablet) margin,
        // capped at 280 or 320 dp; on a phone 360 dp wide that is min(304, 280) = 280 dp.
        int maxWidth = AppUtils.dpToPx(this, isPad ? 320.0F : 280.0F);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(Math.min(width, maxWidth), DrawerLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.LEFT;
        drawerView.setLayoutParams(params);

        // 第一次启动
        if (savedInstanceState == null) {
            // 侧边栏添加 Fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.main_menu, new MenuFragment(), MenuFragment.class.getName());
            transaction.commit();
        }

        drawerLayout = findViewById(R.id.drawerLayout);
        viewPager = findViewById(R.id.viewPager);
        bottomNavigationView = findViewById(R.id.nav_view);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        // 初始化 ViewPager2
        List<BaseFragment> pageItems = new ArrayList<>();
        pageItems.add(new HomeFragment());
        pageItems.add(new NewsFragment());
        pageItems.add(new RankingFragment());
        pageItems.add(new UserFragment());
        ActivityPageAdapter adapter = new ActivityPageAdapter(this, pageItems);
        viewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through the bottom navigation.
        viewPager.setUserInputEnabled(false);
        // A limit of 3 on either side keeps all four pages alive, so switching tabs does not
        // rebuild a fragment.
        viewPager.setOffscreenPageLimit(3);

        // 自动登录
        AppUtils.runTask(new AutoLoginRunnable(this));
        // 请求存储权限
        EasyPermissions.requestPermissions(this, getString(R.string.permission_storage_ask), 1, permissions);
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // An open drawer takes the back press, so that press never counts toward the exit
        // double-press.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // 双击退出
            if ((System.currentTimeMillis() - lastBackPressTime) < 2000) {
                ((MyApplication) getApplication()).exitApp();
            } else {
                // Records this press so a second one within 2000 ms exits; presses at t=5000 and
                // t=6500 differ by 1500 and quit, while t=5000 and t=7500 only show the toast
                // again.
                AppUtils.showToast(this, Toast.LENGTH_SHORT, getResources().getString(R.string.exit_app_confirm));
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        // The helper reports the outcome through the PermissionCallbacks methods below.
        AppUtils.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults, this);
    }

    // ======================================== PermissionCallbacks ========================================

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 提示打开权限设置
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        builder.setTitle(getString(R.string.permission_open));
        builder.setRationale(getString(R.string.permission_storage_ask_again));
        // Code 1 matches the runtime request, so onActivityResult can recognise the return from
        // the settings screen.
        builder.setRequestCode(1);
        builder.build().show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A partly granted request still lands here, so the full list is checked again and any
        // permission still missing leads to the settings dialog.
        if (!AppUtils.hasPermissions(this, permissions)) {
            onPermissionsDenied(requestCode, perms);
        }
    }

    // ======================================== BottomNavigationView.OnNavigationItemSelectedListener ========================================

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false for an unknown id leaves that item unselected in the navigation bar.
        switch (item.getItemId()) {
            case R.id.navigation_home:
                // Passing false switches the page without the scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.navigation_info:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.navigation_ranking:
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.navigation_center:
                viewPager.setCurrentItem(3, false);
                break;
            default:
                return false;
        }
        return true;
    }

    // ======================================== Method ========================================

    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            // Closes without animation, unlike the back-press path, which animates.
            drawerLayout.closeDrawer(Gravity.START, false);
        }
    }

    // ======================================== onActivityResult ========================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the user comes back from the settings screen with storage still denied, the activity
        // ends.
        if (requestCode == 1) {
            if (!AppUtils.hasPermissions(this, permissions)) {
                finish();
            }
        }
    }
}
