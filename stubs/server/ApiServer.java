/*
 * Stand-in for the app's config/switch server and news server, for local runs:
 *   java stubs/server/ApiServer.java [port]        (port 8089 by default)
 * Point ApiClient at it: -Dapi.config.url=http://127.0.0.1:8089/config/
 * -Dapi.switch.url=http://127.0.0.1:8089/switch/ -Dapi.news.url=http://127.0.0.1:8089/news/
 * GET  /config/switch, /switch/switch  {"status":..,"url":..} from server.properties (config.*, switch.*)
 * POST /news/toutiao/index             the news.tsv items of the form field `type`, as result.data
 * GET  /page/<id>, /img/<name>         the pages and thumbnails the news items link to
 * Paths in the answers are made absolute with the request's Host, so they point back here.
 */
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ApiServer {
    // Run from the project folder; the settings and data sit beside this file.
    static final Path DIR = Path.of("stubs/server");
    // A 1x1 PNG: the thumbnails are plain placeholders.
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYGAAAAAEAAH2FzhVAAAAAElFTkSuQmCC");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("ApiServer on http://127.0.0.1:" + port + "/ (config/, switch/, news/)");
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
        if (path.equals("/config/switch") || path.equals("/switch/switch")) {
            Properties settings = new Properties();
            try (Reader reader = Files.newBufferedReader(DIR.resolve("server.properties"), UTF_8)) {
                settings.load(reader);
            }
            String key = path.substring(1, path.indexOf('/', 1));
            send(ex, 200, "application/json", "{\"status\":" + Integer.parseInt(settings.getProperty(key + ".status", "0"))
                    + ",\"url\":" + quote(base + settings.getProperty(key + ".url", "")) + "}");
        } else if (path.equals("/news/toutiao/index") && ex.getRequestMethod().equals("POST")) {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
            StringBuilder data = new StringBuilder();
            for (String[] item : news()) {
                if (item[0].equals(form.get("type"))) {
                    data.append(data.length() == 0 ? "" : ",").append("{\"title\":").append(quote(item[1]))
                            .append(",\"date\":").append(quote(item[2])).append(",\"author_name\":").append(quote(item[3]))
                            .append(",\"url\":").append(quote(base + item[4]));
                    String[] thumbnails = {"thumbnail_pic_s", "thumbnail_pic_s02", "thumbnail_pic_s03"};
                    for (int i = 0; i < 3; i++) {
                        if (item.length > 5 + i && !item[5 + i].isEmpty()) {
                            data.append(",\"").append(thumbnails[i]).append("\":").append(quote(base + item[5 + i]));
                        }
                    }
                    data.append('}');
                }
            }
            send(ex, 200, "application/json", "{\"reason\":\"success\",\"result\":{\"stat\":\"1\",\"data\":[" + data
                    + "]},\"error_code\":0}");
        } else if (path.startsWith("/page/")) {
            String title = path.substring(6);
            for (String[] item : news()) {
                if (item[4].equals(path)) {
                    title = item[1];
                }
            }
            send(ex, 200, "text/html", "<html><head><title>" + title + "</title></head><body><h1>" + title
                    + "</h1></body></html>");
        } else if (path.startsWith("/img/")) {
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, PNG.length);
            ex.getResponseBody().write(PNG);
            ex.close();
        } else {
            send(ex, 404, "text/plain", "not found: " + path);
        }
    }

    static List<String[]> news() throws IOException {
        List<String[]> items = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("news.tsv"), UTF_8)) {
            if (!line.startsWith("#") && !line.isBlank()) {
                items.add(line.split("\t", -1));
            }
        }
        return items;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
