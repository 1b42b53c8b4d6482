/*
 * Runs the news page of MainActivity against a local MockWebServer. The tests check the form the
 * app posts, how each result row is drawn and what a click on it starts, and what the page shows
 * for an empty body, an error answer without a result and a refused connection. startServer points
 * the news, switch and config endpoints at the server through system properties before any test
 * launches the activity. stopServer shuts the server down after each test.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lin.majiabao.AppTestCase;
import com.lin.majiabao.activity.MainActivity;
import com.lin.majiabao.activity.NewDetailsActivity;
import com.lin.wenhuaqihuo.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NewsFragmentTest extends AppTestCase {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the base URL is read back from the server once
        // it has started.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String url = server.url("/").toString();
        System.setProperty("api.news.url", url);
        System.setProperty("api.switch.url", url);
        System.setProperty("api.config.url", url);
        // The permission is granted before launch so the main screen starts the same way as under
        // MainScreen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Opens the main screen and goes to the news page as the user does. */
    private NewsFragment openNews() {
        // Clicking the info item should bring the pager to page 1. The loop below then polls until
        // a NewsFragment exists and its recyclerView is non-null, so callers can use the list
        // without a null check.
        MainActivity activity = launch(MainActivity.class);
        activity.findViewById(R.id.navigation_info).performClick();
        waitUntil(() -> activity.viewPager.getCurrentItem() == 1);
        // A one-slot array, because the lambda may only write through an effectively final holder.
        NewsFragment[] news = new NewsFragment[1];
        waitUntil(() -> {
            activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof NewsFragment).forEach(f -> news[0] = (NewsFragment) f);
            return news[0] != null && news[0].recyclerView != null;
        });
        return news[0];
    }

    /**
     * thumbs gives the expected visibility of the three thumbnail views in order; in the rows
     * below, a missing picture is expected as INVISIBLE rather than GONE.
     */
    private static void assertRow(View row, String title, String date, String author, int... thumbs) {
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(date, ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(author, ((TextView) row.findViewById(R.id.tv_author)).getText().toString());
        int[] ids = {R.id.iv_one, R.id.iv_two, R.id.iv_three};
        for (int i = 0; i < 3; i++) {
            assertEquals("thumbnail " + (i + 1), thumbs[i], row.findViewById(ids[i]).getVisibility());
        }
    }

    @Test
    public void listsTheNewsAndOpensAnItem() throws Exception {
        String img = server.url("/img.png").toString();
        // The first item carries the first and third picture fields and the second item only the
        // second field, so each field is checked against its own thumbnail slot.
        server.enqueue(new MockResponse().setBody("{\"result\":{\"data\":["
                + "{\"title\":\"A\",\"date\":\"2024-05-20\",\"author_name\":\"X\",\"url\":\"http://127.0.0.1/a\","
                + "\"thumbnail_pic_s\":\"" + img + "\",\"thumbnail_pic_s03\":\"" + img + "\"},"
                + "{\"title\":\"B\",\"date\":\"2024-05-21\",\"author_name\":\"Y\",\"url\":\"http://127.0.0.1/b\","
                + "\"thumbnail_pic_s02\":\"" + img + "\"}]}}"));
        NewsFragment fragment = openNews();
        waitUntil(() -> fragment.recyclerView.getChildCount() == 2);

        // takeRequest returns the first request the server recorded. Its form body must hold key,
        // then type caijing, then a numeric timestamp, in that order.
        RecordedRequest request = server.takeRequest();
        assertEquals("/toutiao/index", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.matches("key=YOUR_API_KEY&type=caijing&timestamp=\\d+"));

        View first = fragment.recyclerView.getChildAt(0);
        assertRow(first, "A", "2024-05-20", "X", View.VISIBLE, View.INVISIBLE, View.VISIBLE);
        assertRow(fragment.recyclerView.getChildAt(1), "B", "2024-05-21", "Y",
                View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
        // Once rows are present, the empty view must be hidden.
        assertEquals(View.GONE, fragment.emptyView.getVisibility());

        // Clicking a row starts NewDetailsActivity with that item's url under key_url.
        first.performClick();
        Intent next = nextStarted();
        assertEquals(NewDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a", next.getStringExtra("key_url"));
    }

    @Test
    public void aResponseWithoutBodyShowsTheEmptyView() {
        // A 204 carries no body, and the page treats it as no data: the empty view is shown and
        // the list is hidden.
        server.enqueue(new MockResponse().setResponseCode(204));
        NewsFragment fragment = openNews();
        waitUntil(() -> fragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
    }

    @Test
    public void anErrorAnswerWithoutResultShowsTheEmptyView() {
        // result is null here, so there is no data list, and the page is expected to fall back to
        // the empty view as it does for a 204.
        server.enqueue(new MockResponse().setBody("{\"reason\":\"bad key\",\"result\":null,\"error_code\":10001}"));
        NewsFragment fragment = openNews();
        waitUntil(() -> fragment.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
    }

    @Test
    public void aFailedRequestToasts() throws Exception {
        // Shutting the server down before launch makes the connection fail, which should end in
        // the fixed failure toast.
        server.shutdown();
        openNews();
        waitForToast("请求失败");
    }
}
