/*
 * Drives the drawer menu and the banner of MainActivity under Robolectric. Each menu test starts
 * from withOpenDrawer, clicks one entry, then checks that the drawer closed and which intent or
 * finish followed. The banner test instead idles the main looper so that layout has run before any
 * sizes are read.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.lin.majiabao.AppTestCase;
import com.lin.majiabao.activity.AboutActivity;
import com.lin.majiabao.activity.MainActivity;
import com.lin.majiabao.activity.ThemeActivity;
import com.lin.wenhuaqihuo.R;

import org.junit.Test;

public class MenuFragmentTest extends AppTestCase {


    /**
     * Opens the drawer with animation off, so isDrawerOpen is already true on return and any close
     * seen after a click comes from the menu entry.
     */
    private static MainActivity withOpenDrawer() {
        MainActivity activity = launch(MainActivity.class);
        activity.drawerLayout.openDrawer(Gravity.START, false);
        return activity;
    }

    @Test
    public void themeAndAboutCloseTheDrawerAndOpenTheirScreens() {
        MainActivity activity = withOpenDrawer();
        activity.findViewById(R.id.menu_theme).performClick();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(ThemeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The theme click closed the drawer, so it is opened again before the about entry is
        // clicked.
        activity.drawerLayout.openDrawer(Gravity.START, false);
        activity.findViewById(R.id.menu_about).performClick();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shareStartsAChooserWithTheShareText() {
        MainActivity activity = withOpenDrawer();
        activity.findViewById(R.id.menu_share).performClick();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(string(R.string.share_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(string(R.string.share_content), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitFinishesEveryOpenScreen() {
        MainActivity activity = withOpenDrawer();
        // A second activity is launched so the test can show that the exit entry finishes screens
        // other than the one holding the drawer.
        Activity other = launch(AboutActivity.class);
        activity.findViewById(R.id.menu_exit).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void bannerTakesA16To9HeightOnceLaidOut() {
        MainActivity activity = launch(MainActivity.class);
        // Layout runs on the main looper; without idling it the banner's width and height would
        // still read zero.
        shadowOf(Looper.getMainLooper()).idle();
        View banner = activity.findViewById(R.id.layout_banner);
        assertEquals(560, banner.getWidth());
        // Height is the width times 9/16 in integer arithmetic: 560 * 9 / 16 = 315.
        assertEquals(560 * 9 / 16, banner.getHeight());
    }
}
