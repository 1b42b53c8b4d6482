package app.fragment;

import static com.lin.majiabao.AppTestCase.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;

import com.lin.majiabao.activity.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity as the user reaches it (storage permission granted) and opens one of its
 * bottom-navigation pages; the screen is destroyed afterwards so its pages leave EventBus.
 */
public class MainScreen extends ExternalResource {
    /**
     * Stays null until open() runs, so after() skips teardown in a test that never opened a page.
     */
    private ActivityController<MainActivity> controller;

    @Override
    protected void before() {
        // Granted in before() so the permission is already in place when open() builds the
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void after() {
        if (controller != null) {
            // Runs the lifecycle down in order, so the pages get their pause and stop callbacks
            // before destroy.
            controller.pause().stop().destroy();
        }
    }

    /** Launches MainActivity and taps the bottom-navigation item; returns that page. */
    public <T extends Fragment> T open(int navigationItem, Class<T> page) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(navigationItem).performClick();
        // The tap may switch pages later. Polling until the page exists and is resumed means
        // callers get a page whose view is already there.
        waitUntil(() -> find(main, page) != null && find(main, page).isResumed());
        return find(main, page);
    }

    /**
     * Only the activity's own fragment manager is searched, not child managers. Returns the first
     * fragment of the class, or null.
     */
    private static <T extends Fragment> T find(MainActivity main, Class<T> page) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        return null;
    }
}
