/*
 * Chrome client for the H5 page; its title callback only defers to the base WebChromeClient
 * behavior of the library.
 */
package app.ui;

import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;
import com.lin.majiabao.activity.H5Activity;

public class H5ChromeClient extends WebChromeClient {

    public H5ChromeClient(final H5Activity activity) {
        super();
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {
        super.onReceivedTitle(view, title);
    }

}
