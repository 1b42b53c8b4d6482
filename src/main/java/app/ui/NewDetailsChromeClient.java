/*
 * Chrome client for the details page that ignores load progress and copies each page title the
 * WebView reports into the activity's title view.
 */
package app.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lin.majiabao.activity.NewDetailsActivity;

public class NewDetailsChromeClient extends WebChromeClient {

    public final NewDetailsActivity activity;

    public NewDetailsChromeClient(NewDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    // 不处理加载进度
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * 把网页标题显示到标题栏
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        NewDetailsActivity.getTitleView(this.activity).setText(title);
    }
}
