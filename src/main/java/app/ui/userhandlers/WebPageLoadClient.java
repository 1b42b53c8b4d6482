/*
 * Web view client that only writes a DebugLog line when a page starts and when it finishes
 * loading; it leaves the URL, favicon and loading behaviour untouched.
 */
package app.ui.userhandlers;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lin.majiabao.activity.user.WebActivity;
import app.util.DebugLog;

public class WebPageLoadClient extends WebViewClient {
    public WebPageLoadClient(WebActivity activity) {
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
