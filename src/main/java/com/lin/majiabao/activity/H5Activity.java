package com.lin.majiabao.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.ui.H5ChromeClient;
import app.core.main.ui.H5WebViewClient;

import b.s.ka;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lin.wenhuaqihuo.R;

import g.a.a.a.e_2;
import g.a.a.c_2;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * 内容：WebView H5 页面
 */
public class H5Activity extends Activity implements c_2 {
    /**
     * Set once in onCreate; the lifecycle and key handlers check for null so they are harmless if
     * creation did not complete.
     */
    public AgentWeb agentWeb; // WebView 浏览器控制器
    // 请求权限
    public static final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * Field initializers pass this before onCreate runs, so these clients must not touch views or
     * agentWeb in their constructors.
     */
    public WebViewClient webViewClient = new H5WebViewClient(this);
    public WebChromeClient webChromeClient = new H5ChromeClient(this);

    // ======================================== Activity ========================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);

        LinearLayout container = findViewById(R.id.container);

        // 创建 AgentWeb 并初始化
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url"));

        // 请求权限
        if (!ka.a(this, permissions)) {
            // Only reached when at least one of the two permissions is missing; the rationale
            // depends on which one.
            e_2 helper = e_2.a(this);
            // If camera is already granted, only storage can be missing, so the storage prompt is
            // shown; otherwise the camera prompt.
            int rationaleId = ka.a(this, new String[]{Manifest.permission.CAMERA})
                    ? R.string.permission_storage_ask : R.string.permission_camera_ask;
            String rationale = helper.a().getString(rationaleId);
            // Falls back to the library's generic rationale text when the chosen string resolves
            // to null.
            if (rationale == null) {
                rationale = helper.a().getString(g.a.a.e_2.rationale_ask);
            }
            String positiveText = helper.a().getString(android.R.string.ok);
            String negativeText = helper.a().getString(android.R.string.cancel);
            String[] requested = permissions.clone();
            // Re-checks all permissions; if every one is granted, results are delivered directly
            // without showing a system dialog.
            if (ka.a(helper.a(), requested.clone())) {
                // 权限均已授予，直接回调结果
                Object host = helper.a;
                String[] granted = requested.clone();
                int[] results = new int[granted.length];
                for (int index = 0; index < granted.length; index++) {
                    // 0 equals PackageManager.PERMISSION_GRANTED, so each entry reports the
                    // permission as granted.
                    results[index] = 0;
                }
                // Request code 80 is shared with the settings dialog and onActivityResult; all
                // three must stay in step.
                ka.a(80, granted, results, host);
            } else {
                // -1 leaves the dialog theme at its default; a copy of the array is passed so the
                // static permissions list is never handed out.
                helper.a(rationale, positiveText, negativeText, -1, 80, requested.clone());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 80 is the code set on the settings dialog in a(), so this runs when the user returns
        // from the app settings screen.
        if (requestCode == 80) {
            ka.a(this, permissions);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onDestroy() {
        // super runs first here, before the WebView lifecycle is torn down.
        super.onDestroy();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        super.onRequestPermissionsResult(i, strings, ints);
        // Forwards results to the permission helper, which calls back into a() or b() on this
        // activity.
        ka.a(i, strings, ints, this);
    }

    // ======================================== c_2 ========================================

    @Override
    public void a(int requestCode, @NonNull List<String> perms) {
        // 提示打开权限设置
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        // Shown when permissions were permanently denied; the user must grant them from system
        // settings.
        builder.e = builder.b.getString(R.string.permission_open);
        int rationaleId = ka.a(this, new String[]{Manifest.permission.CAMERA}) ?
                R.string.permission_storage_ask_again :
                R.string.permission_camera_ask_again;
        builder.d = builder.b.getString(rationaleId);
        // Must match the requestCode checked in onActivityResult.
        builder.h = 80;
        builder.a().b();
    }

    @Override
    public void b(int requestCode, @NonNull List<String> perms) {
        // Any denial reopens the settings prompt while either permission is still missing.
        if (!ka.a(this, permissions)) {
            a(requestCode, perms);
        }
    }

    // ======================================== Key event ========================================

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
