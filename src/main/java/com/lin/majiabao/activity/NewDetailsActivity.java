/*
 * Shows an article page in a WebView whose address comes from the key_url extra that start() puts
 * on the intent. initViews reads the address, wires the toolbar back button and the WebView
 * clients, and loads the page. The back key steps through the WebView history before leaving, and
 * onDestroy tears the WebView down.
 */
package com.lin.majiabao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.ui.NewDetailsBackListener;
import app.ui.NewDetailsChromeClient;
import app.ui.NewDetailsWebViewClient;
import app.ui.PageLoadLogClient;

import app.util.AppUtils;

import com.lin.linbase.base.BaseActivity;
import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.wenhuaqihuo.R;

/**
 * 内容：咨询详情
 */
public class NewDetailsActivity extends BaseThemeActivity {
    public String url;// 详情地址
    public WebView webView;
    public TextView titleView;

    /**
     * Static access for other classes; it returns null until initViews has run.
     */
    public static TextView getTitleView(NewDetailsActivity activity) {
        return activity.titleView;
    }

    /**
     * The extra name must match the one read in initViews.
     */
    public static void start(BaseActivity activity, String url) {
        Intent intent = new Intent(activity, NewDetailsActivity.class);
        intent.putExtra("key_url", url);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_details;
    }

    @Override
    public void initViews(@NonNull View container, Bundle savedInstanceState) {
        AppUtils.setStatusBarTransparent(this);

        url = getIntent().getStringExtra("key_url");
        if (url == null) {
            finish(); // 没有详情地址关闭页面
        }

        // 返回键
        Toolbar toolbar = container.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new NewDetailsBackListener(this));

        titleView = container.findViewById(R.id.toolbar_title);

        webView = container.findViewById(R.id.webView);
        webView.loadUrl(url);
        webView.getSettings().setBuiltInZoomControls(true);
        // A WebView keeps only one WebViewClient; the PageLoadLogClient set below replaces this
        // one and, as a NewDetailsWebViewClient, keeps its link handling.
        webView.setWebViewClient(new NewDetailsWebViewClient(this));
        webView.setWebChromeClient(new NewDetailsChromeClient(this));
        webView.setWebViewClient(new PageLoadLogClient(this));
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Loads an empty page and clears the history before the view is detached and
            // destroyed, and the field is then nulled so later code sees no WebView.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history, and only when there is no history left does
        // the activity handle it and close.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            // 表示按返回键时的操作
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
