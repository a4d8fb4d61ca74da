/*
 * Stand-in server paths of the local gallery: the cloud check of uploaded photos, the upload
 * credentials, registering an upload as a material, and sharing one. Also stands in for the
 * Aliyun OSS storage server the app uploads to: one bucket on this server, reached as a custom
 * domain (http://localhost:port/<key>, the app's keys all start with "we/"), that takes
 * PutObject signed with the stand-in credentials GET_SECRET hands out, and serves what it holds.
 */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class GalleryModule {

    static final String BUCKET = "dynamicscenic-pano";
    static final String KEY_PREFIX = "we/";

    private final Backend backend;
    /** The stand-in storage credentials, new for each server. */
    private final String accessKeyId = "STAND" + UUID.randomUUID().toString().replace("-", "").substring(0, 11);
    private final String accessKeySecret = UUID.randomUUID().toString().replace("-", "");
    /** Stored objects by key. */
    private final Map<String, Backend.Blob> objects = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    GalleryModule(final Backend backend) {
        this.backend = backend;
        backend.context("/" + KEY_PREFIX, this::storage);

        // Which of the given material ids (CSV) the user still has in the cloud.
        backend.route("v1/pano-material/in-cloud.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请登录");
            }
            List<String> marked = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            String ids = request.param("ids");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                if (!id.isEmpty()) {
                    (backend.materials.get(user.getString("id"), id) != null ? marked : missing).add(id);
                }
            }
            JSONObject list = new JSONObject(true);
            list.put("error_ids", String.join(",", missing));
            list.put("mark_ids", String.join(",", marked));
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return Backend.ok(data);
        });

        // Upload credentials, encoded the way the app decodes them.
        backend.route("v1/oss/secret.html", request -> {
            if (backend.user(request) == null) {
                return Backend.fail("请登录");
            }
            JSONObject upload = new JSONObject(true);
            upload.put("accessKeyId", b64(junk(5) + url(b64(junk(4) + accessKeyId) + junk(7))));
            upload.put("accessKeySecret", b64(junk(7) + b64(junk(5) + url(accessKeySecret + junk(7)) + junk(5))));
            upload.put("pano_endpoint", b64(junk(4) + url(junk(5) + b64(endpoint() + junk(4)) + junk(5))));
            upload.put("bucket", BUCKET);
            JSONObject data = new JSONObject(true);
            data.put("we_app_upload", upload);
            return Backend.ok(data);
        });

        // An object put to the bucket becomes a material in the user's default album.
        backend.route("v1/pano/do-upload.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请登录");
            }
            String key = request.param("remote_file");
            if (key == null || !objects.containsKey(key)) {
                return Backend.fail("文件不存在");
            }
            String title = request.param("title");
            JSONObject material = backend.materials.add(backend, user.getString("id"),
                    title == null ? "" : title, endpoint() + "/" + key);
            JSONObject data = new JSONObject(true);
            data.put("material_id", material.getString("id"));
            return Backend.ok(data);
        });

        // Sharing a material: its picture, its page and its title.
        backend.route("v1/pano-material/share.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请登录");
            }
            JSONObject material = backend.materials.get(user.getString("id"), String.valueOf(request.param("id")));
            if (material == null) {
                return Backend.fail("该照片已不在云端");
            }
            JSONObject share = new JSONObject(true);
            share.put("pano_thumb_url", material.getString("remote_path"));
            share.put("share_url", material.getString("view_path"));
            share.put("title", material.getString("title"));
            JSONObject data = new JSONObject(true);
            data.put("dataList", share);
            return Backend.ok(data);
        });
    }

    private String endpoint() {
        return "http://localhost:" + backend.port();
    }

    // ---- the storage bucket ----

    private void storage(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(1);
        String method = exchange.getRequestMethod();
        byte[] body = Backend.readAll(exchange.getRequestBody());
        // A GET is served without any Authorization check, whereas real OSS answers 403
        // AccessDenied to an unsigned read of an object in a private bucket.
        if ("GET".equals(method)) {
            Backend.Blob blob = objects.get(key);
            if (blob == null) {
                error(exchange, 404, "NoSuchKey");
            } else {
                reply(exchange, 200, blob.contentType, blob.bytes);
            }
            return;
        }
        if (!"PUT".equals(method)) {
            error(exchange, 405, "MethodNotAllowed");
            return;
        }
        // Only a signature in the Authorization header is accepted. A URL signed with
        // OSSAccessKeyId, Expires and Signature query parameters, which real OSS takes, fails here
        // with 403.
        if (!signed(exchange, method, key)) {
            error(exchange, 403, "SignatureDoesNotMatch");
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // The Content-MD5 header only enters the signed string and is never compared with the
        // body, while real OSS rejects a mismatch with InvalidDigest.
        objects.put(key, new Backend.Blob(type == null ? "application/octet-stream" : type, body));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(body);
            StringBuilder etag = new StringBuilder();
            for (byte b : md5) {
                etag.append(String.format("%02X", b));
            }
            exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        } catch (Exception e) {
            throw new IOException(e);
        }
        reply(exchange, 200, "text/plain", new byte[0]);
    }

    /** Checks the request's "OSS id:signature" against the stand-in credentials. */
    private boolean signed(HttpExchange exchange, String method, String key) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("OSS " + accessKeyId + ":")) {
            return false;
        }
        Map<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            String name = header.getKey().toLowerCase();
            if (name.startsWith("x-oss-")) {
                ossHeaders.put(name, header.getValue().get(0).trim());
            }
        }
        // The Date header is signed but never checked against the clock, whereas real OSS refuses
        // a request more than 15 minutes off with RequestTimeTooSkewed.
        StringBuilder toSign = new StringBuilder(method).append('\n')
                .append(header(exchange, "Content-MD5")).append('\n')
                .append(header(exchange, "Content-Type")).append('\n')
                .append(header(exchange, "Date")).append('\n');
        for (Map.Entry<String, String> header : ossHeaders.entrySet()) {
            toSign.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        // The signed resource is just /bucket/key, with no sub-resources such as ?acl, which real
        // OSS appends after the key when the request carries them.
        toSign.append('/').append(BUCKET).append('/').append(key);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
            return authorization.equals("OSS " + accessKeyId + ":" + signature);
        } catch (Exception e) {
            return false;
        }
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static void error(HttpExchange exchange, int status, String code) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        reply(exchange, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- encoding the credentials ----

    private String junk(int length) {
        String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder junk = new StringBuilder();
        for (int i = 0; i < length; i++) {
            junk.append(letters.charAt(random.nextInt(letters.length())));
        }
        return junk.toString();
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String url(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8");
    }
}
