/*
 * Tests MainActivity: the drawer width it works out from the screen qualifiers, the navigation
 * items that switch its four-page ViewPager2 without animation, the demo account stored at start,
 * the storage request with code 1 and what follows a denial, and the back key rules for closing
 * the drawer, hinting and exiting. The Screens helpers supply back presses, drawn frames and the
 * fragment on the current page, and deny is shared by the two settings tests.
 */
package com.lin.majiabao.activity;

import static com.lin.majiabao.Screens.drawFrames;
import static com.lin.majiabao.Screens.pressBack;
import static com.lin.majiabao.Screens.shownPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.Gravity;

import androidx.viewpager2.widget.ViewPager2;

import app.exam.db.DatabaseManager;
import app.fragment.HomeFragment;
import app.fragment.NewsFragment;
import app.fragment.RankingFragment;
import app.fragment.UserFragment;

import com.lin.majiabao.AppTestCase;
import com.lin.wenhuaqihuo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

public class MainActivityTest extends AppTestCase {


    @Test
    public void startsWithDrawerFourPagesDemoAccountAndStorageRequest() {
        MainActivity activity = launch(MainActivity.class);
        // phone, 360dp wide: 360 - 56 = 304dp, capped at 280dp (xhdpi: 560px)
        assertEquals(560, activity.findViewById(R.id.main_menu).getLayoutParams().width);

        // items and pages are parallel: clicking items[i] must show pages[i], and home is clicked
        // last, after the pager has moved through the other three.
        int[] items = {R.id.navigation_info, R.id.navigation_ranking, R.id.navigation_center,
                R.id.navigation_home};
        Class<?>[] pages = {NewsFragment.class, RankingFragment.class, UserFragment.class,
                HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            // no page animation: the pager never settles through a scroll
            assertEquals(ViewPager2.SCROLL_STATE_IDLE, activity.viewPager.getScrollState());
            assertEquals(pages[i],
                    shownPage(activity.viewPager, activity.getSupportFragmentManager()).getClass());
        }

        // The demo account is stored by background work, so waitUntil idles the main looper until
        // it can be read back by its account name.
        waitUntil(() -> "demo_user".equals(
                DatabaseManager.getInstance().findUserByAccount("demo_user").getAccount()));
        // Launching also asks for storage under request code 1, with WRITE_EXTERNAL_STORAGE as the
        // first permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void narrowPhoneDrawerLeaves56dp() {
        MainActivity activity = launch(MainActivity.class);
        // 320 - 56 = 264 dp is below the 280 dp cap, so the width is 528 px at xhdpi.
        assertEquals(2 * (320 - 56), activity.findViewById(R.id.main_menu).getLayoutParams().width);
    }

    @Test
    @Config(qualifiers = "w600dp-h960dp-xhdpi")
    public void tabletDrawerIsCappedAt320dp() {
        MainActivity activity = launch(MainActivity.class);
        // shortest side 600dp counts as a tablet: 600 - 64 = 536dp, capped at 320dp
        assertEquals(2 * 320, activity.findViewById(R.id.main_menu).getLayoutParams().width);
    }

    @Test
    public void backClosesAnOpenDrawerOnly() {
        MainActivity activity = launch(MainActivity.class);
        // false opens the drawer without animation, so it is open at once.
        activity.drawerLayout.openDrawer(Gravity.START, false);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));

        pressBack(activity);
        drawFrames(activity); // the closing slide
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        // No toast: a back press that only closes the drawer does not start the exit hint.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstBackHintsAndSecondWithinTwoSecondsExitsTheApp() {
        MainActivity activity = launch(MainActivity.class);
        // A second activity is open so the test can see that exiting finishes it as well, not only
        // the main screen.
        Activity other = launch(AboutActivity.class);

        // The first back only shows the exit_app_confirm toast.
        pressBack(activity);
        assertEquals(string(R.string.exit_app_confirm), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        pressBack(activity);
        // A second back within two seconds finishes both activities.
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void secondBackAfterTwoSecondsOnlyHintsAgain() throws InterruptedException {
        MainActivity activity = launch(MainActivity.class);
        pressBack(activity);
        // Sleeps 2.1 s of real time, past the two-second window, so the next press counts as a
        // first press again.
        Thread.sleep(2100);

        pressBack(activity);
        // Two hints and no exit: the late second press starts the hint over.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deniedStorageOpensSettingsAndReturningWithoutItClosesTheScreen() {
        MainActivity activity = launch(MainActivity.class);
        // deny delivers the refusal; the screen opens the settings dialog holder for result under
        // code 1.
        ShadowActivity.IntentForResult settings = deny(activity);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                settings.intent.getComponent().getClassName());
        assertEquals(1, settings.requestCode);

        // Coming back without storage granted closes the screen.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningFromSettingsWithStorageKeepsTheScreen() {
        MainActivity activity = launch(MainActivity.class);
        ShadowActivity.IntentForResult settings = deny(activity);
        // Storage is granted before the result arrives, so the same cancelled result keeps the
        // screen: the permission check decides, not the result code.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
    }

    /** The user denies the storage request; returns what the screen opened for result. */
    static ShadowActivity.IntentForResult deny(MainActivity activity) {
        // The activity's own permissions array is passed with one denial, under code 1 as in the
        // launch request.
        activity.onRequestPermissionsResult(1, activity.permissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The test fails here unless the denial started something for result.
        assertNotNull(started);
        return started;
    }
}
