/*
 * Keeps link navigation inside the same web view.
 */
package app.ui.userhandlers;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lin.majiabao.activity.user.WebActivity;

public class WebUrlOverrideClient extends WebViewClient {
    public WebUrlOverrideClient(WebActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the link here and returns true so the system does not pass it to another app.
        view.loadUrl(url);
        return true;
    }
}
