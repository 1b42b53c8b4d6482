package app.fragment;

import static com.lin.majiabao.AppTestCase.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;

import com.lin.majiabao.activity.MainActivity;

import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity as the user reaches it (storage permission granted, the news page answered
 * by a local server with an empty list) and opens one of its bottom-navigation pages; the screen
 * is destroyed afterwards so its pages leave EventBus.
 */
public class MainScreen extends ExternalResource {
    private final MockWebServer news = new MockWebServer();
    private ActivityController<MainActivity> controller;
    private String savedUrl;

    @Override
    protected void before() throws Throwable {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        news.enqueue(new MockResponse().setBody("{\"result\":{\"data\":[]}}"));
        news.start(InetAddress.getByName("127.0.0.1"), 0);
        savedUrl = System.getProperty("api.news.url");
        System.setProperty("api.news.url", news.url("/").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void after() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (savedUrl == null) {
            System.clearProperty("api.news.url");
        } else {
            System.setProperty("api.news.url", savedUrl);
        }
        try {
            news.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Launches MainActivity and taps the bottom-navigation item; returns that page. */
    public <T extends Fragment> T open(int navigationItem, Class<T> page) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(navigationItem).performClick();
        waitUntil(() -> find(main, page) != null && find(main, page).isResumed());
        return find(main, page);
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> page) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        return null;
    }
}
