/*
 * Stand-in for the app's remote servers (switch/config server and juhe news server), for local runs.
 * Run: java stubs/server/ApiServer.java [port]   (default: `port` in server.properties, else 8089). server.properties
 * and news.json come from -Dapi.dir, else stubs/server/, else the current folder, and are re-read on every request.
 * ApiClient bases -> local bases (PORT = port in use):
 *   SwitchApi https://my-json-server.typicode.com/demo-owner-a/Api/ -> http://127.0.0.1:PORT/switch/
 *   ConfigApi https://my-json-server.typicode.com/demo-owner-b/Api/ -> http://127.0.0.1:PORT/config/
 *   NewsApi   http://v.juhe.cn/                                     -> http://127.0.0.1:PORT/news/
 * GET  <any>/switch       {"status":n,"url":"u"}: paths starting /config/ use config.status/config.url (each falling
 *                         back to switch.*), all others switch.status/switch.url.
 * POST <any>toutiao/index form key,type,timestamp -> {"reason":..,"result":{"stat":"1","data":[news.json items
 *                         under `type`, or []]},"error_code":0}.
 * GET /page/<id> small HTML page (title of the news item linking there); GET /img/<name> 1x1 PNG. Else 404/405.
 * "http://127.0.0.1:8089/" in news.json and switch urls is replaced by links.base (default http://127.0.0.1:PORT/).
 */
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;

public class ApiServer {
    static final String WRITTEN_BASE = "http://127.0.0.1:8089/", TEXT = "text/plain; charset=utf-8";
    static Path dir;
    static int port;

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        String d = System.getProperty("api.dir");
        dir = Path.of(d != null ? d : Files.exists(Path.of("stubs/server/server.properties")) ? "stubs/server" : ".");
        Properties p = settings();
        port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.parseInt(p.getProperty("port", "8089"));
        HttpServer server = HttpServer.create(new InetSocketAddress(p.getProperty("bind", "127.0.0.1"), port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        String b = "http://127.0.0.1:" + port + "/";
        System.out.println("ApiServer on port " + port + ": SwitchApi base " + b + "switch/  ConfigApi base " + b
                + "config/  NewsApi base " + b + "news/");
    }

    static Properties settings() throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(dir.resolve("server.properties"), UTF_8)) { p.load(r); }
        return p;
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            System.out.println(method + " " + ex.getRequestURI());
            Properties p = settings();
            String links = p.getProperty("links.base", "http://127.0.0.1:" + port + "/");
            boolean get = method.equals("GET");
            Map<String, Object> m = new LinkedHashMap<>();
            if (path.endsWith("/switch")) {
                if (!get) { send(ex, 405, TEXT, "GET only"); return; }
                String k = path.startsWith("/config/") ? "config" : "switch";
                m.put("status", new BigDecimal(p.getProperty(k + ".status", p.getProperty("switch.status", "0")).trim()));
                m.put("url", p.getProperty(k + ".url", p.getProperty("switch.url", "")).replace(WRITTEN_BASE, links));
                send(ex, 200, "application/json; charset=utf-8", write(m, new StringBuilder()));
            } else if (path.endsWith("toutiao/index")) {
                if (!method.equals("POST")) { send(ex, 405, TEXT, "POST only"); return; }
                Map<String, String> form = new HashMap<>();
                for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
                }
                Object items = news(links).get(form.getOrDefault("type", ""));
                m.put("reason", p.getProperty("news.reason", "success"));
                m.put("result", new LinkedHashMap<>(Map.of("stat", "1", "data", items != null ? items : List.of())));
                m.put("error_code", BigDecimal.ZERO);
                send(ex, 200, "application/json; charset=utf-8", write(m, new StringBuilder()));
            } else if (get && path.startsWith("/page/")) {
                String title = news(links).values().stream().flatMap(l -> ((List<?>) l).stream()).map(it -> (Map<?, ?>) it)
                        .filter(it -> String.valueOf(it.get("url")).endsWith(path)).map(it -> String.valueOf(it.get("title")))
                        .findFirst().orElse(path.substring(6)).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1><p>本地测试页面。</p></body></html>");
            } else if (get && path.startsWith("/img/")) {
                BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
                img.setRGB(0, 0, path.hashCode() & 0xFFFFFF);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                send(ex, 200, "image/png", out.toByteArray());
            } else {
                send(ex, 404, TEXT, "not found: " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, TEXT, e);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> news(String links) throws IOException {
        return (Map<String, Object>) new Json(Files.readString(dir.resolve("news.json")).replace(WRITTEN_BASE, links)).value();
    }

    static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Writes maps, lists, strings, numbers, booleans and null as JSON. */
    static StringBuilder write(Object o, StringBuilder b) {
        if (o instanceof Map || o instanceof List) {
            boolean obj = o instanceof Map;
            b.append(obj ? '{' : '[');
            int n = 0;
            for (Object e : obj ? ((Map<?, ?>) o).entrySet() : (List<?>) o) {
                if (n++ > 0) b.append(',');
                if (obj) write(((Map.Entry<?, ?>) e).getKey(), b).append(':');
                write(obj ? ((Map.Entry<?, ?>) e).getValue() : e, b);
            }
            return b.append(obj ? '}' : ']');
        }
        if (!(o instanceof String)) return b.append(o);
        b.append('"');
        for (char c : ((String) o).toCharArray())
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else b.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"');
    }

    /** A small JSON reader: objects (kept in order), arrays, strings, numbers, true, false, null. */
    static final class Json {
        final String s;
        int i;
        Json(String s) { this.s = s; }
        char next() { // skips whitespace, then consumes one character
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i++);
        }

        Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                boolean obj = c == '{';
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                if (next() == (obj ? '}' : ']')) return obj ? m : l;
                i--; // not empty: step back onto the first element
                do {
                    if (!obj) { l.add(value()); continue; }
                    String k = (String) value();
                    next(); // the ':'
                    m.put(k, value());
                } while ((c = next()) == ',');
                if (c != (obj ? '}' : ']')) throw new IllegalArgumentException("bad JSON at " + (i - 1));
                return obj ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                while ((c = s.charAt(i++)) != '"') {
                    if (c != '\\') { b.append(c); continue; }
                    char e = s.charAt(i++);
                    if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    else b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                }
                return b.toString();
            }
            for (String lit : new String[] {"true", "false", "null"})
                if (s.startsWith(lit, i - 1)) { i += lit.length() - 1; return lit.equals("null") ? null : Boolean.valueOf(lit); }
            int start = --i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
            return new BigDecimal(s.substring(start, i));
        }
    }
}
