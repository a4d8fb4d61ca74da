/*
 * Stand-in server paths of "my works" (panorama groups made of the user's materials): the paged
 * list, delete, the category tags, publish, load one for editing and save it. Each work's
 * pano_url is the viewer's page (ViewerModule). Also stands in for the Google geocoding host the
 * location picker calls (maps.google.cn, reached through the http.proxyHost setting): address
 * and latlng lookups over the place list in seed.json (works.places, GCJ-02 coordinates).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class WorksModule {

    private final Backend backend;
    private final JSONArray types;
    private final JSONArray places;
    /** Every work: id, uid, title, summary, address, lng, lat, types (ids), materials (ids), counts. */
    private final List<JSONObject> works = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    WorksModule(final Backend backend) {
        this.backend = backend;
        types = backend.seed.getJSONObject("works").getJSONArray("types");
        places = backend.seed.getJSONObject("works").getJSONArray("places");

        // The user's works, newest first, a page at a time.
        backend.route("v1/pano/user-index.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请登录");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject work : works) {
                if (work.getString("uid").equals(user.getString("id"))) {
                    rows.add(0, row(work));
                }
            }
            return Backend.page(request, rows);
        });

        backend.route("v1/pano/del.html", request -> {
            JSONObject work = own(request);
            if (work == null) {
                return Backend.fail(backend.user(request) == null ? "请登录" : "作品不存在");
            }
            works.remove(work);
            JSONObject reply = Backend.ok(null);
            reply.put("msg", "删除成功");
            return reply;
        });

        backend.route("v1/pano-type/index.html", request -> {
            JSONArray data = new JSONArray();
            for (Object type : types) {
                JSONObject tag = new JSONObject(true);
                tag.putAll((JSONObject) type);
                tag.put("check", "0");
                data.add(tag);
            }
            return Backend.ok(data);
        });

        // Publish a new work.
        backend.route("v1/pano/do-pub.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请登录");
            }
            JSONObject work = new JSONObject(true);
            work.put("uid", user.getString("id"));
            String error = fill(work, request);
            if (error != null) {
                return Backend.fail(error);
            }
            int id = nextId.getAndIncrement();
            work.put("id", String.valueOf(id));
            work.put("pano_url", backend.url("pano/page.html?id=" + id));
            works.add(work);
            JSONObject reply = Backend.ok(null);
            reply.put("msg", "发布成功");
            return reply;
        });

        // One work for editing: every tag (the work's checked), its pictures, its text and place.
        backend.route("v1/pano/update.html", request -> {
            JSONObject work = own(request);
            if (work == null) {
                return Backend.fail(backend.user(request) == null ? "请登录" : "作品不存在");
            }
            JSONArray tags = new JSONArray();
            for (Object type : types) {
                JSONObject tag = new JSONObject(true);
                tag.putAll((JSONObject) type);
                tag.put("check", work.getJSONArray("types").contains(tag.getString("id")) ? "1" : "0");
                tags.add(tag);
            }
            JSONArray pictures = new JSONArray();
            for (JSONObject material : materials(work)) {
                JSONObject picture = new JSONObject(true);
                picture.put("id", material.getIntValue("id"));
                picture.put("remote_path", material.getString("remote_path"));
                picture.put("title", material.getString("title"));
                pictures.add(picture);
            }
            JSONObject listData = new JSONObject(true);
            for (String key : new String[]{"title", "summary", "address", "lng", "lat"}) {
                listData.put(key, work.getString(key));
            }
            JSONObject data = new JSONObject(true);
            data.put("type", tags);
            data.put("panoramicMaterialData", pictures);
            data.put("listData", listData);
            return Backend.ok(data);
        });

        // Save an edited work.
        backend.route("v1/pano/do-pub-update.html", request -> {
            JSONObject work = own(request);
            if (work == null) {
                return Backend.fail(backend.user(request) == null ? "请登录" : "作品不存在");
            }
            JSONObject edited = new JSONObject(true);
            edited.putAll(work);
            String error = fill(edited, request);
            if (error != null) {
                return Backend.fail(error);
            }
            works.set(works.indexOf(work), edited);
            JSONObject reply = Backend.ok(null);
            reply.put("msg", "保存成功");
            return reply;
        });

        // Geocoding: ?address=<keyword> finds places by name or address; ?latlng=<lat>,<lng> the
        // nearest place within 2 km.
        backend.route("maps/api/geocode/json", request -> {
            JSONArray results = new JSONArray();
            String address = request.param("address");
            String latlng = request.param("latlng");
            for (Object item : places) {
                JSONObject place = (JSONObject) item;
                if (address != null && !address.trim().isEmpty()
                        && (place.getString("name").contains(address.trim()) || place.getString("address").contains(address.trim()))) {
                    results.add(result(place));
                }
            }
            if (latlng != null) {
                // A latlng without a comma, or with parts that are not numbers, throws here. The
                // Google Geocoding API answers such a request with an INVALID_REQUEST status.
                String[] point = latlng.split(",");
                JSONObject nearest = null;
                double best = 2000;
                for (Object item : places) {
                    JSONObject place = (JSONObject) item;
                    double meters = meters(Double.parseDouble(point[0]), Double.parseDouble(point[1]),
                            place.getDoubleValue("lat"), place.getDoubleValue("lng"));
                    if (meters <= best) {
                        best = meters;
                        nearest = place;
                    }
                }
                if (nearest != null) {
                    results.add(result(nearest));
                }
            }
            JSONObject reply = new JSONObject(true);
            reply.put("results", results);
            // With neither address nor latlng given, this replies ZERO_RESULTS. The Google
            // Geocoding API answers a request that lacks both with INVALID_REQUEST.
            reply.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
            return reply;
        });
    }

    /** Stores a panorama the camera wizard composed as the user's work: its own picture and page, no materials. */
    void add(String uid, String title, String summary, String thumbs, String page) {
        JSONObject work = new JSONObject(true);
        work.put("id", String.valueOf(nextId.getAndIncrement()));
        work.put("uid", uid);
        work.put("title", title);
        work.put("summary", summary);
        work.put("thumbs", thumbs);
        work.put("pano_url", page);
        work.put("types", new JSONArray());
        work.put("materials", new JSONArray());
        works.add(work);
    }

    /** The work with the request's id, if it is the requesting user's. */
    private JSONObject own(Backend.Request request) {
        JSONObject user = backend.user(request);
        for (JSONObject work : works) {
            if (user != null && work.getString("id").equals(request.param("id"))
                    && work.getString("uid").equals(user.getString("id"))) {
                return work;
            }
        }
        return null;
    }

    /** Sets the work's fields from the request; the first broken rule's message, or null. */
    private String fill(JSONObject work, Backend.Request request) {
        String title = value(request, "title");
        String summary = value(request, "summary");
        if (title.isEmpty()) {
            return "标题不能为空";
        }
        if (title.length() > 30) {
            return "标题不能超过30个字符";
        }
        if (summary.isEmpty()) {
            return "描述不能为空";
        }
        if (summary.length() > 200) {
            return "描述不能超过200个字符";
        }
        JSONArray materials = new JSONArray();
        for (String id : value(request, "material_strs").split(",")) {
            if (!id.isEmpty()) {
                if (backend.materials.get(work.getString("uid"), id) == null) {
                    return "图片不存在";
                }
                materials.add(id);
            }
        }
        if (materials.isEmpty()) {
            return "请选择图片";
        }
        JSONArray tags = new JSONArray();
        for (String id : value(request, "panoramic_type_id").split(",")) {
            if (!id.isEmpty()) {
                boolean known = false;
                for (Object type : types) {
                    known |= id.equals(((JSONObject) type).getString("id"));
                }
                if (!known) {
                    return "分类不存在";
                }
                tags.add(id);
            }
        }
        if (tags.size() > 3) {
            return "最多选择3个分类";
        }
        work.put("title", title);
        work.put("summary", summary);
        work.put("address", value(request, "address"));
        work.put("lng", value(request, "lng"));
        work.put("lat", value(request, "lat"));
        work.put("types", tags);
        work.put("materials", materials);
        return null;
    }

    private static String value(Backend.Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value.trim();
    }

    /** The work's materials that are still in the cloud. */
    private List<JSONObject> materials(JSONObject work) {
        List<JSONObject> found = new ArrayList<>();
        for (Object id : work.getJSONArray("materials")) {
            JSONObject material = backend.materials.get(work.getString("uid"), (String) id);
            if (material != null) {
                found.add(material);
            }
        }
        return found;
    }

    /** A work as the list shows it. */
    private JSONObject row(JSONObject work) {
        List<JSONObject> pictures = materials(work);
        JSONObject row = new JSONObject(true);
        row.put("id", work.getString("id"));
        row.put("title", work.getString("title"));
        row.put("click", "0");
        row.put("comment", "0");
        row.put("praise", "0");
        row.put("thumbs", pictures.isEmpty() ? work.getOrDefault("thumbs", "") : pictures.get(0).getString("remote_path"));
        row.put("pano_url", work.getString("pano_url"));
        row.put("gratuity_count", "0");
        JSONObject other = new JSONObject(true);
        other.put("pano_count_num", String.valueOf(pictures.size()));
        row.put("other", other);
        return row;
    }

    /**
     * Each result carries only formatted_address and geometry.location. Results from the Google
     * Geocoding API also hold fields such as address_components, place_id and types.
     */
    private static JSONObject result(JSONObject place) {
        JSONObject location = new JSONObject(true);
        location.put("lat", place.getDoubleValue("lat"));
        location.put("lng", place.getDoubleValue("lng"));
        JSONObject geometry = new JSONObject(true);
        geometry.put("location", location);
        JSONObject result = new JSONObject(true);
        result.put("formatted_address", place.getString("address"));
        result.put("geometry", geometry);
        return result;
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians(lat1));
        return 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
    }
}
