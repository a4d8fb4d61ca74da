/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on this machine
 * (the JDK's com.sun.net.httpserver, fastjson for JSON). Its state lives in memory, seeded from
 * seed.json beside this file; every answer is computed from the request and that state, in the
 * app's envelope (status "1" for success, msg, code, data, pagesMsg for pages, "?page=N").
 * Each area of the app registers its paths from a module class in this package.
 * Start: java -cp <classpath> backend.Backend [port]   (default port 8765)
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class Backend {

    /** One answer to one path. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** A request: its path, and its form fields and query parameters together. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final String contentType;

        Request(String path, Map<String, String> params, byte[] body, String contentType) {
            this.path = path;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The "?page=N" of a list request; 1 when absent. */
        public int page() {
            String page = params.get("page");
            return page == null ? 1 : Integer.parseInt(page);
        }
    }

    /** A file to serve as it is. */
    public static class Blob {
        public final String contentType;
        public final byte[] bytes;

        public Blob(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static final int DEFAULT_PORT = 8765;
    public static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Files served under /files/: placeholders, uploads. */
    public final Map<String, Blob> files = new ConcurrentHashMap<>();
    /** Seed data, read from seed.json. */
    public final JSONObject seed;
    /** Users by id, and the id each issued token belongs to. */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Uploaded photos of every user. */
    public final Materials materials = new Materials();
    /** SMS codes "sent" (printed by the SMS gateway stand-in), the last one per phone number. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** My works; the camera wizard adds the panoramas it composes there. */
    final WorksModule works;

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        new AppModule(this);
        new GalleryModule(this);
        new AlbumModule(this);
        new UserModule(this);
        new DiscoveryModule(this);
        new MineModule(this);
        new ViewerModule(this);
        works = new WorksModule(this);
        new CameraModule(this);
        new WalletModule(this);
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("backend: listening on http://127.0.0.1:" + port + "/");
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Absolute address of a path on this server. */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A handler of its own for every path under prefix (e.g. a storage bucket). */
    public void context(String prefix, HttpHandler handler) {
        server.createContext(prefix, handler);
    }

    // ---- replies ----

    public static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", "1");
        reply.put("msg", "成功");
        reply.put("data", data);
        return reply;
    }

    public static JSONObject fail(String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", "0");
        reply.put("msg", msg);
        return reply;
    }

    /** One page of a list: data.dataList and pagesMsg; an empty list answers code "10008". */
    public static JSONObject page(Request request, List<?> all) {
        int page = request.page();
        int pageCount = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        JSONObject data = new JSONObject(true);
        data.put("dataList", new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size()))));
        JSONObject reply = ok(data);
        if (all.isEmpty()) {
            reply.put("code", "10008");
        }
        JSONObject pagesMsg = new JSONObject(true);
        pagesMsg.put("page", page);
        pagesMsg.put("pageCount", pageCount);
        reply.put("pagesMsg", pagesMsg);
        return reply;
    }

    // ---- users ----

    /** The user whose token the request carries, or null. */
    public JSONObject user(Request request) {
        String token = request.param("token");
        String uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    public String issueToken(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    // ---- files ----

    /** A solid-colour PNG placeholder, served at /files/name; returns its address. */
    public String placeholder(String name, int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.put(name, new Blob("image/png", out.toByteArray()));
        return url("files/" + name);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Object answer;
            if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                answer = files.get(path.substring(6));
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer = route.answer(new Request(path, params, body, contentType));
            }
            if (answer instanceof Blob) {
                Blob blob = (Blob) answer;
                send(exchange, 200, blob.contentType, blob.bytes);
            } else {
                send(exchange, 200, "application/json;charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
