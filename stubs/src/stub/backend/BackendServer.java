// Stand-in for the app's backend (ApiClient's base URL): getInfoApi.php answers action=getData with
// the settings of data/settings.json and action=getInfo with a post's details from data/posts/, and
// the post's media files are served under /media/<post>/<file>.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {

    /** The post fields that name one of the post's media files; they are answered as links. */
    private static final String[] MEDIA_FIELDS = {"thumbnailUrl", "videoWatermark", "videoNoWatermark",
            "profilePicture", "musicMp3DownloadUrl"};

    private final HttpServer server;
    private final File dataDir;

    private BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one) serving the given data folder. */
    public static BackendServer start(int port, File dataDir) throws IOException {
        BackendServer backend = new BackendServer(port, dataDir);
        backend.server.start();
        return backend;
    }

    /** The base URL to give the app, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: port (default 8080) and data folder (default stubs/backend). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/backend");
        System.out.println("Backend stand-in at " + start(port, dir).baseUrl() + " serving " + dir);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/getInfoApi.php")) {
                Map<String, String> params = params(exchange);
                if ("getData".equals(params.get("action")) && params.containsKey("packageName")) {
                    send(exchange, 200, "application/json", Files.readAllBytes(new File(dataDir, "settings.json").toPath()));
                } else if ("getInfo".equals(params.get("action")) && params.containsKey("videoUrl")) {
                    JsonObject post = findPost(params.get("videoUrl"));
                    if (post == null) {
                        send(exchange, 404, "application/json", "{\"error\":\"video not found\"}".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(exchange, 200, "application/json", post.toString().getBytes(StandardCharsets.UTF_8));
                    }
                } else {
                    send(exchange, 400, "application/json", "{\"error\":\"unknown request\"}".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/media/") && !path.contains("..")) {
                File file = new File(new File(dataDir, "posts"), path.substring("/media/".length()));
                if (file.isFile()) {
                    sendMedia(exchange, file);
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** Query parameters, plus form fields of a url-encoded body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The details of the post whose "link" is the given one, media names turned into links; null if none. */
    private JsonObject findPost(String videoUrl) throws IOException {
        File[] posts = new File(dataDir, "posts").listFiles(File::isDirectory);
        if (posts == null) return null;
        for (File post : posts) {
            File details = new File(post, "details.json");
            if (!details.isFile()) continue;
            JsonObject info;
            try (Reader reader = Files.newBufferedReader(details.toPath(), StandardCharsets.UTF_8)) {
                info = new Gson().fromJson(reader, JsonObject.class);
            }
            JsonElement link = info.remove("link");
            if (link == null || !link.getAsString().equals(videoUrl.trim())) continue;
            for (String field : MEDIA_FIELDS) {
                if (info.has(field)) {
                    info.addProperty(field, baseUrl() + "media/" + post.getName() + "/" + info.get(field).getAsString());
                }
            }
            return info;
        }
        return null;
    }

    private static String contentType(String name) {
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        return "application/octet-stream";
    }

    /** Sends a media file; a "Range: bytes=N-" header gets the bytes from N on (206), so downloads can resume. */
    private static void sendMedia(HttpExchange exchange, File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from < bytes.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
                send(exchange, 206, contentType(file.getName()), Arrays.copyOfRange(bytes, from, bytes.length));
                return;
            }
        }
        send(exchange, 200, contentType(file.getName()), bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
