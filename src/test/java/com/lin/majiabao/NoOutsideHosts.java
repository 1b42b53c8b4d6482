package com.lin.majiabao;

import java.io.IOException;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;

/**
 * Rule for screens that reach the network as they start (the news list, the banner images Glide
 * loads): a server on 127.0.0.1 answers 404 to everything; ApiClient's base URLs point at it and
 * plain HTTP to other hosts goes through it as a proxy, so no test reaches a real host.
 */
public class NoOutsideHosts extends ExternalResource {
    private static final String[] KEYS = {"api.switch.url", "api.config.url", "api.news.url",
            "http.proxyHost", "http.proxyPort"};
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String url = server.url("/").toString();
        System.setProperty(KEYS[0], url);
        System.setProperty(KEYS[1], url);
        System.setProperty(KEYS[2], url);
        System.setProperty(KEYS[3], "127.0.0.1");
        System.setProperty(KEYS[4], String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        for (String key : KEYS) {
            System.clearProperty(key);
        }
        try {
            server.shutdown();
        } catch (IOException ignored) {
            // the server is gone either way
        }
    }
}
