/*
 * Chrome client for a WebActivity's web view whose progress and title callbacks are empty, so
 * loading progress and page titles cause no change on screen.
 */
package app.ui.userhandlers;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lin.majiabao.activity.user.WebActivity;

// 网页的主窗口,并无实际内容,用于访问网页
public class WebChromeHandler extends WebChromeClient {
    public WebChromeHandler(WebActivity activity) {
    }

    // 当前链接的加载进度
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    // 网页标题加载
    @Override
    public void onReceivedTitle(WebView view, String title) {
    }
}
