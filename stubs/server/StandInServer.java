// Stand-in for three outside hosts the app calls (keyword search server, YouTube Data API search, thumbnail host), on 127.0.0.1; answers computed from catalogue.tsv.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StandInServer {

    private static final Map<String, int[]> SIZES = new HashMap<>();

    static {
        SIZES.put("maxresdefault", new int[] {1280, 720});
        SIZES.put("mqdefault", new int[] {320, 180});
        SIZES.put("hqdefault", new int[] {480, 360});
    }

    private static class Video {
        String id;
        String title;
        List<String> lacks;
    }

    private final Map<String, Video> videos;
    private final List<String> apiKeys;
    private final HttpServer server;

    private StandInServer(Map<String, Video> videos, List<String> apiKeys) throws IOException {
        this.videos = videos;
        this.apiKeys = apiKeys;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start(String... apiKeys) throws IOException {
        Map<String, Video> videos = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Paths.get("stubs/server/catalogue.tsv"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cols = line.split("\t");
            Video v = new Video();
            v.id = cols[0];
            v.title = cols[1];
            v.lacks = "-".equals(cols[2]) ? new ArrayList<String>() : Arrays.asList(cols[2].split(","));
            videos.put(v.id, v);
        }
        return new StandInServer(videos, Arrays.asList(apiKeys));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 404, null, new byte[0]);
            } else if (path.equals("/youtube/search")) {
                keywordSearch(exchange, query);
            } else if (path.equals("/youtube/v3/search")) {
                dataApiSearch(exchange, query);
            } else if (path.startsWith("/vi/")) {
                thumbnail(exchange, path);
            } else {
                send(exchange, 404, null, new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private void keywordSearch(HttpExchange exchange, Map<String, String> query) throws IOException {
        String keyword = query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        JsonArray result = new JsonArray();
        for (Video v : videos.values()) {
            if (v.title.toLowerCase(Locale.ROOT).contains(keyword)) {
                JsonObject item = new JsonObject();
                item.addProperty("videoId", v.id);
                item.addProperty("title", v.title);
                result.add(item);
            }
        }
        sendJson(exchange, 200, result);
    }

    private void dataApiSearch(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!apiKeys.contains(query.get("key"))) {
            // This error body has only code and message, while the real API also sends an errors
            // array and a status.
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("message", "API key not valid. Please pass a valid API key.");
            JsonObject body = new JsonObject();
            body.add("error", error);
            sendJson(exchange, 400, body);
            return;
        }
        String max = query.get("maxResults");
        int limit = max == null ? 5 : Integer.parseInt(max);
        // Matching here is a substring test of every lower-cased word against the title alone,
        // where the real search ranks by relevance. maxResults also has no upper cap here, while
        // the real API accepts at most 50.
        String[] words = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        JsonArray items = new JsonArray();
        for (Video v : videos.values()) {
            if (items.size() >= limit) {
                break;
            }
            String title = v.title.toLowerCase(Locale.ROOT);
            boolean matches = true;
            for (String word : words) {
                if (!title.contains(word)) {
                    matches = false;
                }
            }
            if (!matches) {
                continue;
            }
            JsonObject id = new JsonObject();
            id.addProperty("videoId", v.id);
            // Only medium and high are offered, both pointing at this server's /vi/ path. Real
            // results also carry a default thumbnail and link to the YouTube image host.
            JsonObject thumbnails = new JsonObject();
            if (!v.lacks.contains("mqdefault")) {
                thumbnails.add("medium", urlObject(baseUrl() + "/vi/" + v.id + "/mqdefault.jpg"));
            }
            if (!v.lacks.contains("hqdefault")) {
                thumbnails.add("high", urlObject(baseUrl() + "/vi/" + v.id + "/hqdefault.jpg"));
            }
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", v.title);
            snippet.add("thumbnails", thumbnails);
            JsonObject item = new JsonObject();
            item.add("id", id);
            item.add("snippet", snippet);
            items.add(item);
        }
        JsonObject body = new JsonObject();
        // As with the API's fields filter, an empty list is left out of the answer.
        if (items.size() > 0) {
            body.add("items", items);
        }
        sendJson(exchange, 200, body);
    }

    private void thumbnail(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length != 4 || !parts[3].endsWith(".jpg")) {
            send(exchange, 404, null, new byte[0]);
            return;
        }
        Video v = videos.get(parts[2]);
        String name = parts[3].substring(0, parts[3].length() - ".jpg".length());
        // Only these three names are served, so default.jpg and sddefault.jpg give 404 here. The
        // real host serves them, and with actual pictures rather than a solid colour with one
        // band.
        int[] size = SIZES.get(name);
        if (v == null || size == null || v.lacks.contains(name)) {
            send(exchange, 404, null, new byte[0]);
            return;
        }
        int h = v.id.hashCode();
        int colour = h & 0xFFFFFF;
        int contrast = ~h & 0xFFFFFF;
        int bandHeight = size[1] / 4;
        int bandTop = Math.floorMod(h, 4) * bandHeight;
        BufferedImage image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size[1]; y++) {
            int rgb = y >= bandTop && y < bandTop + bandHeight ? contrast : colour;
            for (int x = 0; x < size[0]; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        send(exchange, 200, "image/jpeg", out.toByteArray());
    }

    private static JsonObject urlObject(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        return o;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = exchange.getResponseBody();
            os.write(body);
        }
    }
}
