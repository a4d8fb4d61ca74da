/*
 * Stand-in server paths of the camera compose wizard: the templates (each a picture with a
 * transparent hole where the photo goes, and the board that marks the same hole), the panorama
 * materials, composing a shot into a panorama (for real, with java.awt), and the progress of the
 * composed panorama's background tiling (done after the seed's tileSeconds).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

class CameraModule {

    static final int TEMPLATE_WIDTH = 360, TEMPLATE_HEIGHT = 640;
    static final int PANO_WIDTH = 2048, PANO_HEIGHT = 1024;

    private final Backend backend;
    private final List<JSONObject> templates = new ArrayList<>();
    private final List<JSONObject> materials = new ArrayList<>();
    private final Map<String, Integer> materialColours = new ConcurrentHashMap<>();
    /** Composed panoramas by pano_id. */
    final Map<String, JSONObject> panos = new ConcurrentHashMap<>();
    private final AtomicInteger nextPanoId = new AtomicInteger(1);

    CameraModule(Backend backend) {
        this.backend = backend;
        final JSONObject camera = backend.seed.getJSONObject("camera");
        JSONArray seedTemplates = camera.getJSONArray("templates");
        for (int i = 0; i < seedTemplates.size(); i++) {
            JSONObject seed = seedTemplates.getJSONObject(i);
            String id = String.valueOf(i + 1);
            int rgb = Integer.parseInt(seed.getString("colour"), 16);
            JSONArray hole = seed.getJSONArray("hole");
            JSONObject row = new JSONObject(true);
            row.put("id", id);
            row.put("title", seed.getString("title"));
            row.put("use_number", 0);
            row.put("remote_file_1", serve("template" + id + ".png", () -> templateImage(rgb, hole, true)));
            row.put("remote_file_2", serve("template" + id + "_board.png", () -> templateImage(0xFFFFFF, hole, false)));
            templates.add(row);
        }
        JSONArray seedMaterials = camera.getJSONArray("materials");
        for (int i = 0; i < seedMaterials.size(); i++) {
            JSONObject seed = seedMaterials.getJSONObject(i);
            String id = String.valueOf(i + 1);
            int rgb = Integer.parseInt(seed.getString("colour"), 16);
            materialColours.put(id, rgb);
            JSONObject row = new JSONObject(true);
            row.put("id", id);
            row.put("title", seed.getString("title"));
            row.put("use_number", 0);
            row.put("remote_file", serve("material" + id + ".png", () -> panoramaImage(rgb)));
            row.put("remote_file_thumb_2k_1k", row.getString("remote_file"));
            row.put("remote_file_thumb", serve("material" + id + "_thumb.png", () -> scaled(panoramaImage(rgb), 256, 128)));
            materials.add(row);
        }

        backend.route("v1/camera/template.html", request -> providerPage(request, templates));
        backend.route("v1/camera/material.html", request -> providerPage(request, materials));
        backend.route("v1/camera/synthetic.html", this::synthetic);
        backend.route("v1/camera/process.html", request -> {
            JSONObject pano = panos.get(String.valueOf(request.param("pano_id")));
            if (pano == null) {
                return Backend.fail("作品不存在");
            }
            long tileMillis = camera.getLongValue("tileSeconds") * 1000;
            long elapsed = System.currentTimeMillis() - pano.getLongValue("created");
            long percent = tileMillis <= 0 ? 100 : Math.min(100, elapsed * 100 / tileMillis);
            JSONObject share = new JSONObject(true);
            share.put("title", pano.getString("title"));
            share.put("content", pano.getString("content"));
            share.put("pano_thumb_url", pano.getString("pano_thumb_url"));
            share.put("share_url", pano.getString("share_url"));
            JSONObject provider = new JSONObject(true);
            provider.put("pano_id", pano.getString("pano_id"));
            provider.put("process_percent", String.valueOf(percent));
            provider.put("share", share);
            JSONObject data = new JSONObject(true);
            data.put("dataProvider", provider);
            return Backend.ok(data);
        });
    }

    /** A page of rows, as data.dataProvider (the camera lists' key) with pagesMsg. */
    private static JSONObject providerPage(Backend.Request request, List<JSONObject> rows) {
        JSONObject reply = Backend.page(request, rows);
        JSONObject data = reply.getJSONObject("data");
        data.put("dataProvider", data.remove("dataList"));
        return reply;
    }

    /**
     * Composes the shot (Base64 PNG in "image") into the material at x, y (its top left) and
     * width, each a fraction of the panorama; stores the result as the user's work.
     */
    private Object synthetic(Backend.Request request) throws IOException {
        String uid = request.param("token") == null ? null : backend.tokens.get(request.param("token"));
        if (uid == null) {
            return Backend.fail("请先登录");
        }
        JSONObject template = find(templates, request.param("templete_id"));
        JSONObject material = find(materials, request.param("material_id"));
        if (template == null || material == null) {
            return Backend.fail("模板或动景不存在");
        }
        String image = request.param("image");
        if (image == null || image.isEmpty()) {
            return Backend.fail("请先拍摄照片");
        }
        BufferedImage shot = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(image)));
        if (shot == null) {
            return Backend.fail("照片无法识别");
        }
        BufferedImage pano = panoramaImage(materialColours.get(material.getString("id")));
        BufferedImage result = new BufferedImage(pano.getWidth(), pano.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = result.createGraphics();
        g.drawImage(pano, 0, 0, null);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        int width = Math.max(1, Math.round(fraction(request, "width") * pano.getWidth()));
        int height = Math.max(1, width * shot.getHeight() / shot.getWidth());
        g.drawImage(shot, Math.round(fraction(request, "x") * pano.getWidth()),
                Math.round(fraction(request, "y") * pano.getHeight()), width, height, null);
        g.dispose();

        String id = String.valueOf(nextPanoId.getAndIncrement());
        JSONObject work = new JSONObject(true);
        work.put("pano_id", id);
        work.put("uid", uid);
        work.put("title", template.getString("title") + " · " + material.getString("title"));
        work.put("content", "用模板「" + template.getString("title") + "」在「" + material.getString("title") + "」合成的动景");
        store("pano" + id + ".png", result);
        store("pano" + id + "_thumb.png", scaled(result, 256, 128));
        work.put("pano_url", backend.url("files/pano" + id + ".png"));
        work.put("pano_thumb_url", backend.url("files/pano" + id + "_thumb.png"));
        String page = "<html><body><h3>" + work.getString("title") + "</h3><img width=\"100%\" src=\""
                + work.getString("pano_url") + "\"></body></html>";
        backend.files.put("pano" + id + ".html", new Backend.Blob("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8)));
        work.put("share_url", backend.url("files/pano" + id + ".html"));
        work.put("created", System.currentTimeMillis());
        panos.put(id, work);
        backend.works.add(uid, work.getString("title"), work.getString("content"),
                work.getString("pano_thumb_url"), work.getString("share_url"));
        template.put("use_number", template.getIntValue("use_number") + 1);
        material.put("use_number", material.getIntValue("use_number") + 1);

        JSONObject data = new JSONObject(true);
        data.put("pano_id", id);
        data.put("pano_url", work.getString("pano_url"));
        return Backend.ok(data);
    }

    private static JSONObject find(List<JSONObject> rows, String id) {
        for (JSONObject row : rows) {
            if (row.getString("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static float fraction(Backend.Request request, String name) {
        String value = request.param(name);
        float f = value == null ? 0f : Float.parseFloat(value);
        return Math.max(0f, Math.min(1f, f));
    }

    /** A template picture (a frame in its colour) or its board (plain), with the oval hole clear. */
    private static BufferedImage templateImage(int rgb, JSONArray hole, boolean framed) {
        BufferedImage image = new BufferedImage(TEMPLATE_WIDTH, TEMPLATE_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, TEMPLATE_WIDTH, TEMPLATE_HEIGHT);
        if (framed) {
            g.setColor(new Color(rgb).darker());
            g.fillRect(12, 12, TEMPLATE_WIDTH - 24, 12);
            g.fillRect(12, TEMPLATE_HEIGHT - 24, TEMPLATE_WIDTH - 24, 12);
        }
        g.setComposite(AlphaComposite.Clear);
        g.fillOval(hole.getIntValue(0), hole.getIntValue(1), hole.getIntValue(2), hole.getIntValue(3));
        g.dispose();
        return image;
    }

    /** A 2:1 panorama: sky in the material's colour over plain ground. */
    private static BufferedImage panoramaImage(int rgb) {
        BufferedImage image = new BufferedImage(PANO_WIDTH, PANO_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, PANO_WIDTH, PANO_HEIGHT / 2);
        g.setColor(new Color(0x795548));
        g.fillRect(0, PANO_HEIGHT / 2, PANO_WIDTH, PANO_HEIGHT / 2);
        g.dispose();
        return image;
    }

    private static BufferedImage scaled(BufferedImage source, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.drawImage(source, 0, 0, width, height, null);
        g.dispose();
        return image;
    }

    /** Serves the image as a PNG at /files/name, drawn on its first request; returns its address. */
    private String serve(String name, Supplier<BufferedImage> image) {
        backend.route("files/" + name, request -> store(name, image.get()));
        return backend.url("files/" + name);
    }

    /** Serves the image as a PNG at /files/name now; returns the file. */
    private Backend.Blob store(String name, BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        Backend.Blob blob = new Backend.Blob("image/png", out.toByteArray());
        backend.files.put(name, blob);
        return blob;
    }
}
