/*
 * Sizes a banner container to a 16:9 aspect ratio once its width has been laid out, then
 * unregisters itself so the resize happens only once.
 */
package app.fragment;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class BannerSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewGroup container;

    public BannerSizeListener(MenuFragment menuFragment, ViewGroup layoutBanner) {
        container = layoutBanner;
    }

    @Override
    public void onGlobalLayout() {

        // Once the width is known, give the banner a 16:9 height and stop listening
        int width = container.getWidth();
        // Integer math truncates: a width of 1080 gives 9 * 1080 / 16 = 607.
        int height = 9 * width / 16;
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        container.setLayoutParams(lp);

        // Setting new params requests another layout pass, so removing the listener here keeps it
        // from firing again on that pass and every later one.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

    }
}
