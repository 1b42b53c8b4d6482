/*
 * Shows one of two fixed web pages in a WebView under a toolbar, picked by an int that the
 * launching Intent carries. start stores that int under the "open_type" extra, and initViews reads
 * it back to choose the title and the page URL. onKeyDown sends Back into the page history.
 * onDestroy tears the WebView down before the base class unregisters the activity from theme
 * updates.
 */
package com.lin.majiabao.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.util.AppUtils;

import app.ui.userhandlers.WebBackClickListener;
import app.ui.userhandlers.WebChromeHandler;
import app.ui.userhandlers.WebPageLoadClient;
import app.ui.userhandlers.WebUrlOverrideClient;

import com.lin.linbase.base.BaseActivity;
import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.wenhuaqihuo.R;

/**
 * Description:WebView Activity
 */
public class WebActivity extends BaseThemeActivity {

    public int openType;
    public Toolbar toolbar;
    public WebView webView;

    /**
     * The extra key written here must stay identical to the one initViews reads, or every launch
     * falls back to the default value 0.
     */
    public static void start(BaseActivity fromActivity, int openType) {
        Intent intent = new Intent(fromActivity, WebActivity.class);
        intent.putExtra("open_type", openType);
        fromActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews(View root, Bundle bundle) {
        AppUtils.setStatusBarTransparent(this);
        // Defaults to 0, so a launch without the extra shows the agreement page.
        this.openType = getIntent().getIntExtra("open_type", 0);

        this.toolbar = root.findViewById(R.id.toolbar);
        this.toolbar.setNavigationOnClickListener(new WebBackClickListener(this));
        this.webView = root.findViewById(R.id.webView);

        // 0 shows the user agreement, 1 the privacy policy
        if (this.openType == 0) {
            this.toolbar.setTitle(getString(R.string.title_agreement));
            this.webView.loadUrl("https://pages.example/app/agreement.html");
        } else if (this.openType == 1) {
            this.toolbar.setTitle(getString(R.string.title_privacy));
            this.webView.loadUrl("https://pages.example/app/privacy.html");
        }

        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.setWebViewClient(new WebUrlOverrideClient(this));
        this.webView.setWebChromeClient(new WebChromeHandler(this));
        this.webView.setWebViewClient(new WebPageLoadClient(this));
    }

    @Override
    public void onDestroy() {
        // The WebView is emptied and its history cleared before it is detached and destroyed.
        // Nulling the field afterwards makes a second pass skip this block.
        if (this.webView != null) {
            this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.webView.clearHistory();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        // Runs after the WebView teardown. BaseThemeActivity.onDestroy then removes this activity
        // from the ThemeManager listeners.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and only closes the
        // activity when there is no page to return to.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.webView.goBack();
        return true;
    }
}
