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

import app.util.AppUtils;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lin.wenhuaqihuo.R;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 内容：WebView H5 页面
 */
public class H5Activity extends Activity implements EasyPermissions.PermissionCallbacks {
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
                .setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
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
        if (!AppUtils.hasPermissions(this, permissions)) {
            // Only reached when at least one of the two permissions is missing; the rationale
            // depends on which one.
            // If camera is already granted, only storage can be missing, so the storage prompt is
            // shown; otherwise the camera prompt.
            int rationaleId = AppUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA})
                    ? R.string.permission_storage_ask : R.string.permission_camera_ask;
            String rationale = getString(rationaleId);
            // Falls back to the library's generic rationale text when the chosen string resolves
            // to null.
            if (rationale == null) {
                rationale = getString(pub.devrel.easypermissions.R.string.rationale_ask);
            }
            // Request code 80 is shared with the settings dialog and onActivityResult; all
            // three must stay in step. A copy of the array is passed so the static permissions
            // list is never handed out.
            EasyPermissions.requestPermissions(this, rationale, 80, permissions.clone());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 80 is the code set on the settings dialog in onPermissionsDenied, so this runs when the user returns
        // from the app settings screen.
        if (requestCode == 80) {
            AppUtils.hasPermissions(this, permissions);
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
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        // Forwards results to the permission helper, which calls back into onPermissionsDenied
        // or onPermissionsGranted on this activity.
        AppUtils.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults, this);
    }

    // ======================================== PermissionCallbacks ========================================

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 提示打开权限设置
        AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
        // Shown when permissions were permanently denied; the user must grant them from system
        // settings.
        builder.setTitle(getString(R.string.permission_open));
        int rationaleId = AppUtils.hasPermissions(this, new String[]{Manifest.permission.CAMERA}) ?
                R.string.permission_storage_ask_again :
                R.string.permission_camera_ask_again;
        builder.setRationale(getString(rationaleId));
        // Must match the requestCode checked in onActivityResult.
        builder.setRequestCode(80);
        builder.build().show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Any denial reopens the settings prompt while either permission is still missing.
        if (!AppUtils.hasPermissions(this, permissions)) {
            onPermissionsDenied(requestCode, perms);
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
