/*
 * Calls the news API through ApiClient against a MockWebServer holding one response and checks
 * both directions. The parsed NewBean must hold the whole oversized title. The request must be a
 * POST to toutiao/index under the configured base path, carrying a form of key, type and
 * timestamp. The server is shut down in finally, so a failed assertion does not leave it running.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lin.majiabao.AppTestCase;
import com.lin.majiabao.entity.NewBean;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import retrofit2.Response;

public class ApiClientTest extends AppTestCase {

    @Test
    public void newsPostCarriesATimestampFieldAndGetsTheWholeBody() throws Exception {
        // a body over the 1 MB that LoggingInterceptor copies for its log
        String title = "t".repeat(1200 * 1024);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"result\":{\"data\":[{\"title\":\"" + title + "\"}]}}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The base URL ends in /news/, so the path asserted below joins that prefix with
        // toutiao/index.
        System.setProperty("api.news.url", "http://127.0.0.1:" + server.getPort() + "/news/");
        try {
            Response<NewBean> response = ApiClient.getInstance().getNewsApi().getNews("k1", "top").execute();
            assertEquals(title, response.body().getResult().getData().get(0).getTitle());

            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals("/news/toutiao/index", request.getPath());
            String form = request.getBody().readString(StandardCharsets.UTF_8);
            // key and type appear exactly as passed to getNews, and the timestamp must be exactly
            // 13 digits.
            assertTrue(form, form.matches("key=k1&type=top&timestamp=\\d{13}"));
        } finally {
            server.shutdown();
        }
    }
}
