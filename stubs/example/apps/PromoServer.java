/*
 * Stand-in for the promoted-apps ad server (http://apps.example/inter_ad/admin/db_fun.php) that the
 * home and settings screens ask for other apps to show. It runs on this machine only: tests and the
 * start runner point the app at it with the JVM properties http.proxyHost=127.0.0.1 and
 * http.proxyPort=<its port>; the app's URLs stay as they are.
 *
 * Data file, read on each request:
 *   {"ad_type": 0, "apps": [{"title": "..", "img_url": "..", "package": "..", "featured": true}, ..]}
 * POST /inter_ad/admin/db_fun.php?task=get_interad_apps_new&package=P (query parameters) answers
 *   {"success": 1, "ad_type": n, "response": {"interad_apps": [every app but P],
 *                                            "featured_apps": [every featured app but P]}}
 * success is 0 (lists empty) when the request names no package or no app other than P is on offer.
 * GET /inter_ad/icons/NAME.png answers the PNG file NAME.png kept beside the data file (the icons that
 * the data's img_url values name), as image/png.
 * Any other path, method or task, or an icon with no such file, gets 404.
 */
package example.apps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PromoServer {
    static final String PATH = "/inter_ad/admin/db_fun.php";
    static final String ICONS = "/inter_ad/icons/";

    private final HttpServer server;
    private final Path dataFile;
    private final AtomicInteger requests = new AtomicInteger();

    private PromoServer(HttpServer server, Path dataFile) {
        this.server = server;
        this.dataFile = dataFile;
    }

    /** Serves dataFile on 127.0.0.1:port (0 = any free port). */
    public static PromoServer start(Path dataFile, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PromoServer promo = new PromoServer(http, dataFile);
        http.createContext("/", promo::handle);
        http.start();
        return promo;
    }

    public int port() { return server.getAddress().getPort(); }

    /** Requests received so far, on any path. */
    public int requests() { return requests.get(); }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        int status = 404;
        String type = "text/plain";
        byte[] bytes = "not found".getBytes(StandardCharsets.UTF_8);
        try {
            // Behind a proxy setting the request line holds the absolute URI; the path is the same.
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod()) && PATH.equals(path)
                    && "get_interad_apps_new".equals(params.get("task"))) {
                bytes = answer(params.get("package")).getBytes(StandardCharsets.UTF_8);
                type = "application/json";
                status = 200;
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith(ICONS)) {
                String name = path.substring(ICONS.length());
                Path icon = dataFile.toAbsolutePath().getParent().resolve(name);
                if (name.matches("[\\w.-]+\\.png") && Files.isRegularFile(icon)) {
                    bytes = Files.readAllBytes(icon);
                    type = "image/png";
                    status = 200;
                }
            }
        } catch (IOException | JSONException e) {
            status = 500;
            type = "text/plain";
            bytes = ("bad data file: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String pkg) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        JSONArray apps = data.optJSONArray("apps");
        JSONArray all = new JSONArray();
        JSONArray featured = new JSONArray();
        boolean named = pkg != null && !pkg.isEmpty();
        for (int i = 0; named && apps != null && i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            if (pkg.equals(app.getString("package"))) continue;
            JSONObject entry = new JSONObject().put("title", app.getString("title"))
                    .put("img_url", app.getString("img_url")).put("package", app.getString("package"));
            all.put(entry);
            if (app.optBoolean("featured")) featured.put(entry);
        }
        return new JSONObject().put("success", all.length() > 0 ? 1 : 0)
                .put("ad_type", data.getInt("ad_type"))
                .put("response", new JSONObject().put("interad_apps", all).put("featured_apps", featured))
                .toString();
    }

    private static Map<String, String> params(String encoded) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return out;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return out;
    }

    /** Args: data-file path, port. Serves until the process is stopped. */
    public static void main(String[] args) throws Exception {
        PromoServer promo = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Promo stand-in on http://127.0.0.1:" + promo.port() + PATH + " serving " + args[0]);
        Thread.currentThread().join();
    }
}
