/*
 * Stand-in for the news site's WordPress server (REST API v2), for the tests and the start only.
 * It serves the four host names the app's code names (a hosts file points them at 127.0.0.1) over
 * http on port 80 and https on port 443, from the data file named by the system property
 * "standin.data", read anew on each request. It does the real work over that data: posts newest
 * first with page, per_page, search, filter[cat] and filter[tag]; one post; categories; media
 * records and the image files they name; and the contact form, whose messages it keeps.
 */
package wordpress;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WordPressStandIn implements HttpHandler {

    /** The contact form messages taken, each as its form fields. */
    public static final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private static HttpServer http;
    private static HttpsServer https;

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        WordPressStandIn handler = new WordPressStandIn();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", handler);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        https.createContext("/", handler);
        http.start();
        https.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = null;
            https = null;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        try {
            JsonObject data = load();
            if ("POST".equals(ex.getRequestMethod()) && path.equals("/contact-us/")) {
                contact(ex, form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            } else if (path.startsWith("/wp-content/uploads/")) {
                image(ex, data, path.substring(path.lastIndexOf('/') + 1));
            } else if (path.equals("/wp-json/wp/v2/posts")) {
                send(ex, 200, "application/json", posts(data, query, ex));
            } else if (path.equals("/wp-json/wp/v2/categories")) {
                // Categories come back in the data file's order, whereas WordPress orders them by
                // name by default.
                send(ex, 200, "application/json", page(list(data, "categories"), query, 10).toString());
            } else if (path.startsWith("/wp-json/wp/v2/")) {
                single(ex, data, path.substring("/wp-json/wp/v2/".length()).split("/"));
            } else {
                notFound(ex, "rest_no_route", "No route was found matching the URL and request method");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static JsonObject load() throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("standin.data")), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    private static List<JsonObject> list(JsonObject data, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject byId(JsonObject data, String name, String id) {
        for (JsonObject o : list(data, name)) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static String posts(JsonObject data, Map<String, String> query, HttpExchange ex) {
        List<JsonObject> found = new ArrayList<>();
        String search = query.get("search");
        String cat = query.get("filter[cat]");
        String tag = query.get("filter[tag]");
        for (JsonObject post : list(data, "posts")) {
            String text = (post.get("title").getAsString() + " " + post.get("content").getAsString()).toLowerCase();
            if ((search == null || text.contains(search.toLowerCase()))
                    && (cat == null || contains(post.getAsJsonArray("categories"), cat))
                    && (tag == null || contains(post.getAsJsonArray("tags"), tag))) {
                found.add(post);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("date").getAsString().compareTo(a.get("date").getAsString());
            }
        });
        JsonArray out = new JsonArray();
        for (JsonElement post : page(found, query, 10)) {
            out.add(render(post.getAsJsonObject()));
        }
        return out.toString();
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray page(List<JsonObject> all, Map<String, String> query, int defaultSize) {
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        int size = query.containsKey("per_page") ? Integer.parseInt(query.get("per_page")) : defaultSize;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** A post in the REST API's shape, with only the fields the app reads. */
    private static JsonObject render(JsonObject post) {
        JsonObject out = new JsonObject();
        out.add("id", post.get("id"));
        out.add("date", post.get("date"));
        out.add("title", rendered(post.get("title")));
        out.add("content", rendered(post.get("content")));
        // The link is always built from the id on one fixed host, whereas WordPress returns the
        // post's permalink.
        out.addProperty("link", "http://news.example/?p=" + post.get("id").getAsString());
        out.add("categories", post.get("categories"));
        out.add("author", post.get("author"));
        out.add("featured_media", post.get("featured_media"));
        return out;
    }

    private static JsonObject rendered(JsonElement text) {
        JsonObject out = new JsonObject();
        out.add("rendered", text);
        return out;
    }

    /** posts/<id>, categories/<id> and media/<id>. */
    private static void single(HttpExchange ex, JsonObject data, String[] parts) throws IOException {
        String collection = parts[0];
        JsonObject found = parts.length == 2 && data.has(collection) ? byId(data, collection, parts[1]) : null;
        if (found == null) {
            // A missing id gives rest_post_invalid_id for every collection here, but WordPress
            // answers a missing category with rest_term_invalid.
            notFound(ex, "rest_post_invalid_id", "Invalid ID.");
        } else if (collection.equals("posts")) {
            send(ex, 200, "application/json", render(found).toString());
        } else if (collection.equals("media")) {
            String host = ex.getRequestHeaders().getFirst("Host");
            String scheme = ex instanceof com.sun.net.httpserver.HttpsExchange ? "https" : "http";
            JsonObject medium = new JsonObject();
            // Only a medium size is listed, always a 300x200 png on the requesting host, while
            // WordPress lists each generated size and the original file.
            medium.addProperty("source_url", scheme + "://" + host + "/wp-content/uploads/" + parts[1] + "-300x200.png");
            JsonObject sizes = new JsonObject();
            sizes.add("medium", medium);
            JsonObject details = new JsonObject();
            details.add("sizes", sizes);
            JsonObject out = new JsonObject();
            out.add("id", found.get("id"));
            out.addProperty("media_type", "image");
            out.add("media_details", details);
            send(ex, 200, "application/json", out.toString());
        } else {
            send(ex, 200, "application/json", found.toString());
        }
    }

    /** The image file a media record names: a solid picture in the record's colour. */
    private static void image(HttpExchange ex, JsonObject data, String file) throws IOException {
        JsonObject media = byId(data, "media", file.split("-")[0]);
        if (media == null) {
            notFound(ex, "not_found", "No such file.");
            return;
        }
        BufferedImage picture = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(media.get("color").getAsString()).getRGB();
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 300; x++) {
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void contact(HttpExchange ex, Map<String, String> fields) throws IOException {
        for (String field : new String[]{"g10949-name", "g10949-email", "g10949-subject", "g10949-comment"}) {
            if (fields.get(field) == null || fields.get(field).isEmpty()) {
                send(ex, 200, "text/html", "<html><body><p>Please fill in every field.</p></body></html>");
                return;
            }
        }
        messages.add(fields);
        send(ex, 200, "text/html", "<html><body><h3>Message Sent</h3><p>Thanks for your message!</p></body></html>");
    }

    private static void notFound(HttpExchange ex, String code, String message) throws IOException {
        JsonObject status = new JsonObject();
        status.addProperty("status", 404);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("data", status);
        send(ex, 404, "application/json", error.toString());
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                out.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** TLS with the build's certificate. Robolectric's JVM puts Conscrypt first, so take the default "TLS" provider. */
    private static SSLContext serverContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("standin.tls.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
