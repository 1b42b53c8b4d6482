/*
 * A WebViewClient that adds no behaviour of its own; the activity passed in is not kept.
 */
package app.core.main.ui;

import com.just.agentweb.WebViewClient;
import com.lin.majiabao.activity.H5Activity;

public class H5WebViewClient extends WebViewClient {

    public H5WebViewClient(final H5Activity activity) {
        super();
    }

}
