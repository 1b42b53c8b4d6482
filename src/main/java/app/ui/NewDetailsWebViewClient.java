/*
 * WebView client for the details page.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lin.majiabao.activity.NewDetailsActivity;

// 在当前 WebView 中打开链接
public class NewDetailsWebViewClient extends WebViewClient {

    public NewDetailsWebViewClient(NewDetailsActivity activity) {
        super();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the load was handled here, so the link is not passed on
        // to another app.
        view.loadUrl(url);
        return true;
    }

}
