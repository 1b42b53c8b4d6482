/*
 * Extends the details client to log when a page starts and finishes loading through DebugLog, so
 * these lines appear only while debug logging is enabled.
 */
package app.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;

import app.util.DebugLog;

import com.lin.majiabao.activity.NewDetailsActivity;

// 记录页面加载开始和结束的日志; links still open in the same WebView
public class PageLoadLogClient extends NewDetailsWebViewClient {

    public PageLoadLogClient(NewDetailsActivity activity) {
        super(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        DebugLog.log("结束加载了");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        DebugLog.log("开始加载了");
    }
}
