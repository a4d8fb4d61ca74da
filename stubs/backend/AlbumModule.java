/*
 * Stand-in server paths of the online albums ("atlas"): the user's albums, creating, renaming and
 * deleting them, the materials (uploaded photos) of one album page by page, renaming, deleting and
 * moving materials, and each material's page (view_path). Every user has the default album "0"
 * (默认分类), which can't be renamed or deleted; uploads land in it (Materials).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class AlbumModule {

    static final String DEFAULT_ID = "0";
    static final String DEFAULT_NAME = "默认分类";

    private final Backend backend;
    /** The albums each user made (id, atlas_name), by user id; the default album is not stored. */
    private final Map<String, List<JSONObject>> albums = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    AlbumModule(final Backend backend) {
        this.backend = backend;

        backend.route("v1/atlas/index.html", request -> {
            String uid = uid(request);
            if (uid == null) {
                return Backend.fail("请登录");
            }
            List<JSONObject> list = new ArrayList<>();
            list.add(album(uid, DEFAULT_ID, DEFAULT_NAME));
            for (JSONObject album : albums(uid)) {
                list.add(album(uid, album.getString("id"), album.getString("atlas_name")));
            }
            JSONObject data = new JSONObject(true);
            data.put("atlasProvider", list);
            return Backend.ok(data);
        });

        backend.route("v1/atlas/create.html", request -> {
            String uid = uid(request);
            if (uid == null) {
                return Backend.fail("请登录");
            }
            String name = request.param("atlas_name");
            if (name == null || name.trim().isEmpty()) {
                return Backend.fail("相册名称不能为空");
            }
            JSONObject album = new JSONObject(true);
            album.put("id", String.valueOf(nextId.getAndIncrement()));
            album.put("atlas_name", name.trim());
            albums(uid).add(album);
            return Backend.ok(album);
        });

        backend.route("v1/atlas/update.html", request -> {
            String uid = uid(request);
            if (uid == null) {
                return Backend.fail("请登录");
            }
            String name = request.param("atlas_name");
            if (name == null || name.trim().isEmpty()) {
                return Backend.fail("相册名称不能为空");
            }
            if (DEFAULT_ID.equals(request.param("id"))) {
                return Backend.fail("默认分类不可编辑");
            }
            JSONObject album = find(uid, request.param("id"));
            if (album == null) {
                return Backend.fail("相册不存在");
            }
            album.put("atlas_name", name.trim());
            return Backend.ok(album);
        });

        // Deleting albums puts their materials back into the default album.
        backend.route("v1/atlas/del-atlas.html", request -> {
            String uid = uid(request);
            if (uid == null) {
                return Backend.fail("请登录");
            }
            List<JSONObject> gone = new ArrayList<>();
            for (String id : csv(request.param("aid"))) {
                if (DEFAULT_ID.equals(id)) {
                    return Backend.fail("默认分类不可删除");
                }
                JSONObject album = find(uid, id);
                if (album == null) {
                    return Backend.fail("相册不存在");
                }
                gone.add(album);
            }
            if (gone.isEmpty()) {
                return Backend.fail("请选择相册");
            }
            for (JSONObject album : gone) {
                albums(uid).remove(album);
                for (JSONObject material : inAlbum(uid, album.getString("id"))) {
                    material.put("aid", DEFAULT_ID);
                }
            }
            return Backend.ok(null);
        });

        // One page of an album's materials; a page with nothing on it answers code "10008".
        backend.route("v1/pano-material/index.html", request -> {
            String uid = uid(request);
            if (uid == null) {
                return Backend.fail("请登录");
            }
            String aid = request.param("aid");
            if (!DEFAULT_ID.equals(aid) && find(uid, aid) == null) {
                return Backend.fail("相册不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject material : inAlbum(uid, aid)) {
                JSONObject item = new JSONObject(true);
                for (String key : new String[]{"id", "title", "remote_path", "view_path", "time"}) {
                    item.put(key, material.get(key));
                }
                list.add(item);
            }
            if (request.page() < 1 || (request.page() - 1) * Backend.PAGE_SIZE >= list.size()) {
                JSONObject reply = Backend.fail("暂无数据");
                reply.put("code", "10008");
                return reply;
            }
            return Backend.page(request, list);
        });

        backend.route("v1/pano-material/update.html", request -> {
            String uid = uid(request);
            if (uid == null) {
                return Backend.fail("请登录");
            }
            JSONObject material = backend.materials.get(uid, String.valueOf(request.param("id")));
            if (material == null) {
                return Backend.fail("照片不存在");
            }
            material.put("title", request.param("title") == null ? "" : request.param("title"));
            return Backend.ok(null);
        });

        backend.route("v1/pano-material/set-status.html", request -> {
            String uid = uid(request);
            if (uid == null) {
                return Backend.fail("请登录");
            }
            List<JSONObject> gone = materials(uid, request.param("ids"));
            if (gone == null) {
                return Backend.fail("照片不存在");
            }
            backend.materials.all.removeAll(gone);
            return Backend.ok(null);
        });

        backend.route("v1/pano-material/move-atlas.html", request -> {
            String uid = uid(request);
            if (uid == null) {
                return Backend.fail("请登录");
            }
            String aid = request.param("aid");
            if (!DEFAULT_ID.equals(aid) && find(uid, aid) == null) {
                return Backend.fail("相册不存在");
            }
            List<JSONObject> moved = materials(uid, request.param("pano_ids"));
            if (moved == null) {
                return Backend.fail("照片不存在");
            }
            for (JSONObject material : moved) {
                material.put("aid", aid);
            }
            return Backend.ok(null);
        });

        // A material's page: its title and its picture.
        backend.route("v1/pano-material/view.html", request -> {
            JSONObject material = null;
            for (JSONObject m : backend.materials.all) {
                if (m.getString("id").equals(request.param("id"))) {
                    material = m;
                }
            }
            String html = material == null
                    ? "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>404</title></head><body>该照片已不在云端</body></html>"
                    : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + material.getString("title") + "</title></head>"
                    + "<body style=\"margin:0;background:#000\"><img style=\"width:100%\" src=\""
                    + material.getString("remote_path") + "\"></body></html>";
            return new Backend.Blob("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private String uid(Backend.Request request) {
        JSONObject user = backend.user(request);
        return user == null ? null : user.getString("id");
    }

    private List<JSONObject> albums(String uid) {
        return albums.computeIfAbsent(uid, key -> new CopyOnWriteArrayList<>());
    }

    private JSONObject find(String uid, String id) {
        for (JSONObject album : albums(uid)) {
            if (album.getString("id").equals(id)) {
                return album;
            }
        }
        return null;
    }

    /** The album as the list shows it: its newest material as the cover, and the count. */
    private JSONObject album(String uid, String id, String name) {
        List<JSONObject> materials = inAlbum(uid, id);
        JSONObject album = new JSONObject(true);
        album.put("id", id);
        album.put("atlas_name", name);
        album.put("thumb", materials.isEmpty() ? "" : materials.get(0).getString("remote_path"));
        album.put("count", String.valueOf(materials.size()));
        return album;
    }

    /** The user's materials in the album, newest first. */
    private List<JSONObject> inAlbum(String uid, String aid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject material : backend.materials.of(uid)) {
            if (material.getString("aid").equals(aid)) {
                list.add(material);
            }
        }
        return list;
    }

    /** The user's materials with the given ids (CSV); null when one isn't the user's or none is given. */
    private List<JSONObject> materials(String uid, String ids) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : csv(ids)) {
            JSONObject material = backend.materials.get(uid, id);
            if (material == null) {
                return null;
            }
            list.add(material);
        }
        return list.isEmpty() ? null : list;
    }

    private static List<String> csv(String value) {
        List<String> list = new ArrayList<>();
        for (String item : value == null ? new String[0] : value.split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
