package com.lin.majiabao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;

/** What a user does and sees on a screen, for the screen tests. */
public final class Screens {

    private Screens() {
    }

    /** The back key as the device sends it. */
    public static void pressBack(Activity activity) {
        // Down then up, as a device sends them; the idle runs whatever the back key posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a second of frames pass (slides such as the drawer's move as the window draws). */
    public static void drawFrames(Activity activity) {
        // A 1 x 1 bitmap is enough because only the drawing calls matter, not the pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms is about 960 ms. The clock moves first and then the window draws, as
        // a real frame would.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The view of the pager's page at this position (once laid out). */
    public static View page(ViewPager2 pager, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's first child is its RecyclerView. The holder is null for a position that is
        // not attached yet.
        RecyclerView.ViewHolder holder =
                ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("page " + position + " not laid out");
        }
        return holder.itemView;
    }

    /** The fragment (from this manager) whose view fills the pager's current page. */
    public static Fragment shownPage(ViewPager2 pager, FragmentManager manager) {
        View page = page(pager, pager.getCurrentItem());
        for (Fragment fragment : manager.getFragments()) {
            // Only a fragment whose view is a direct child of the page's item view matches.
            if (fragment.getView() != null && fragment.getView().getParent() == page) {
                return fragment;
            }
        }
        throw new AssertionError("no fragment on page " + pager.getCurrentItem());
    }

    /** The first fragment of this type the manager holds. */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // This follows the manager's fragment order, so with two of the type the first one added
        // is returned.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
