/*
 * Builds the about screen. It makes the status bar transparent, gives the toolbar's navigation
 * button an AboutBackListener, and shows the app's version name from the package manager, prefixed
 * with "v ".
 */
package com.lin.majiabao.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util.DataUtils;
import app.ui.AboutBackListener;
import app.util.AppUtils;

import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.wenhuaqihuo.R;

public class AboutActivity extends BaseThemeActivity {
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        AppUtils.setStatusBarTransparent(this);
        Toolbar toolbar =view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new AboutBackListener(this));
        TextView tv_name = view.findViewById(R.id.tv_version_name);
        String versionName = "";
        try {
            // If this lookup throws, the stack trace is printed and versionName keeps its initial
            // value.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_name.setText(DataUtils.newBuilder("v ").append(versionName).toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
