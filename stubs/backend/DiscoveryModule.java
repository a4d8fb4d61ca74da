/*
 * Stand-in server paths for discovery, search and user pages: the discovery categories and their
 * panoramas, search by title or nickname with each user's search history, a user's home page
 * (works, photos, videos, follows, fans) and following.
 * State: the seed's "discovery" key (types, works, photos, videos; read live, so what is added
 * there shows at once); its users go into backend.users (in UserModule's user shape), and who
 * follows whom is each user's "follows" list of uids, so other modules see both.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

class DiscoveryModule {

    private final Backend backend;
    private final JSONObject state;
    /** Each user's search terms, newest first: "pano:uid" and "user:uid". */
    private final Map<String, LinkedList<String>> history = new ConcurrentHashMap<>();

    DiscoveryModule(final Backend backend) {
        this.backend = backend;
        this.state = backend.seed.getJSONObject("discovery");
        for (Object o : state.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            user.put("photo_path", backend.placeholder("avatar-" + user.getString("id") + ".png", 0x8E24AA, 96, 96));
            backend.users.put(user.getString("id"), user);
        }

        // 发现：分类与一页动景；type_id 缺省时为全部，按浏览数排序
        backend.route("v1/discovery/index.html", request -> {
            final String type = request.param("type_id");
            List<JSONObject> rows = works(w -> type == null || type.equals(w.getString("type_id")));
            rows.sort(Comparator.comparingInt((JSONObject w) -> w.getIntValue("click")).reversed());
            JSONObject reply = Backend.page(request, rows);
            reply.getJSONObject("data").put("typeData", state.getJSONArray("types"));
            return reply;
        });

        // 搜索：按标题搜动景、按昵称搜用户；登录用户的搜索词记入各自的历史
        backend.route("v1/search/pano.html", request -> {
            final String word = request.param("search");
            if (word == null || word.trim().isEmpty()) {
                return Backend.fail("请输入搜索内容");
            }
            remember("pano:", request, word.trim());
            return found(request, works(w -> w.getString("title").contains(word.trim())), "没有找到相关动景");
        });
        backend.route("v1/search/user.html", request -> {
            final String word = request.param("nick_name");
            if (word == null || word.trim().isEmpty()) {
                return Backend.fail("请输入搜索内容");
            }
            remember("user:", request, word.trim());
            JSONObject me = backend.user(request);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject user : backend.users.values()) {
                String name = user.getString("nick_name");
                if (name != null && name.contains(word.trim())) {
                    rows.add(member(user, me));
                }
            }
            rows.sort(Comparator.comparing((JSONObject u) -> u.getString("id")));
            return found(request, rows, "没有找到相关用户");
        });
        backend.route("v1/search/pano-history.html", request -> searched("pano:", request));
        backend.route("v1/search/user-history.html", request -> searched("user:", request));

        // 用户主页：type 1 作品（带资料与计数）、2 照片、3 视频、4 关注、5 粉丝
        backend.route("v1/member/home.html", request -> {
            final String uid = request.param("uid");
            JSONObject owner = uid == null ? null : backend.users.get(uid);
            if (owner == null) {
                return Backend.fail("用户不存在");
            }
            JSONObject me = backend.user(request);
            Predicate<JSONObject> mine = o -> uid.equals(o.getString("uid"));
            switch (String.valueOf(request.param("type"))) {
                case "1":
                    List<JSONObject> works = works(mine);
                    JSONObject reply = Backend.page(request, works);
                    JSONObject data = reply.getJSONObject("data");
                    JSONObject count = new JSONObject(true);
                    count.put("panoramic", String.valueOf(works.size()));
                    count.put("panoramicMaterial", String.valueOf(items("photos", mine).size()));
                    count.put("panoramicVideo", String.valueOf(items("videos", mine).size()));
                    data.put("worksCount", count);
                    JSONObject users = new JSONObject(true);
                    users.put("follow", String.valueOf(follows(owner).size()));
                    users.put("fans", String.valueOf(fans(uid).size()));
                    data.put("userCount", users);
                    JSONObject space = member(owner, me);
                    space.put("address", owner.getString("address"));
                    space.put("title", owner.getString("title"));
                    space.put("forcusPano", works.isEmpty() ? "" : works.get(0).getString("pano_url"));
                    data.put("userSpace", space);
                    return reply;
                case "2":
                    return Backend.page(request, items("photos", mine));
                case "3":
                    return Backend.page(request, items("videos", mine));
                case "4":
                case "5":
                    List<JSONObject> rows = new ArrayList<>();
                    for (String id : "4".equals(request.param("type")) ? follows(owner) : fans(uid)) {
                        if (backend.users.containsKey(id)) {
                            rows.add(member(backend.users.get(id), me));
                        }
                    }
                    return Backend.page(request, rows);
                default:
                    return Backend.fail("参数错误");
            }
        });

        // 关注与取消关注
        backend.route("v1/follow/add.html", request -> follow(request, true));
        backend.route("v1/follow/del.html", request -> follow(request, false));
    }

    private Object follow(Backend.Request request, boolean add) {
        JSONObject me = backend.user(request);
        if (me == null) {
            return Backend.fail("请先登录");
        }
        String uid = request.param("uid");
        if (uid == null || !backend.users.containsKey(uid)) {
            return Backend.fail("用户不存在");
        }
        if (uid.equals(me.getString("id"))) {
            return Backend.fail("不能关注自己");
        }
        List<String> follows = follows(me);
        if (add == follows.contains(uid)) {
            return Backend.fail(add ? "已经关注过了" : "还没有关注");
        }
        JSONArray list = new JSONArray(new ArrayList<Object>(follows));
        if (add) {
            list.add(uid);
        } else {
            list.remove(uid);
        }
        me.put("follows", list);
        JSONObject reply = Backend.ok(null);
        reply.put("msg", add ? "关注成功" : "已取消关注");
        return reply;
    }

    private List<String> follows(JSONObject user) {
        JSONArray follows = user.getJSONArray("follows");
        List<String> ids = new ArrayList<>();
        if (follows != null) {
            for (Object id : follows) {
                ids.add(String.valueOf(id));
            }
        }
        return ids;
    }

    private List<String> fans(String uid) {
        List<String> ids = new ArrayList<>();
        for (JSONObject user : backend.users.values()) {
            if (follows(user).contains(uid)) {
                ids.add(user.getString("id"));
            }
        }
        ids.sort(null);
        return ids;
    }

    /** A user as a list row, with whether the asking user follows them. */
    private JSONObject member(JSONObject user, JSONObject me) {
        JSONObject row = new JSONObject(true);
        row.put("id", user.getString("id"));
        row.put("nick_name", user.getString("nick_name"));
        row.put("photo_path", user.getString("photo_path"));
        row.put("signature", user.getString("signature"));
        row.put("attentionState", me != null && follows(me).contains(user.getString("id")) ? "1" : "0");
        return row;
    }

    /** The works that match, each with its page, thumbnail and counts. */
    private List<JSONObject> works(Predicate<JSONObject> which) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject work : items("works", which)) {
            String id = work.getString("id");
            JSONObject row = new JSONObject(true);
            row.putAll(work);
            row.put("pano_url", backend.url("pano/page.html?id=" + id));
            row.put("pano_thumb_url", thumb("work-" + id + ".png"));
            row.put("thumbs", row.get("pano_thumb_url"));
            JSONObject counter = new JSONObject(true);
            for (String key : new String[]{"click", "comment", "praise", "pano_count_num"}) {
                counter.put(key, work.getString(key));
            }
            row.put("counter", counter);
            rows.add(row);
        }
        return rows;
    }

    /** Seed items of one kind that match; photos and videos get their files. */
    private List<JSONObject> items(String kind, Predicate<JSONObject> which) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = state.getJSONArray(kind);
        for (int i = 0; i < all.size(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (!which.test(item)) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.putAll(item);
            if (kind.equals("photos")) {
                row.put("scence_url", backend.url("pano/page.html?id=photo" + i));
                row.put("scence_thumb_url", thumb("photo-" + i + ".png"));
            } else if (kind.equals("videos")) {
                backend.files.put("video-" + i + ".mp4", new Backend.Blob("video/mp4", item.getString("title").getBytes(StandardCharsets.UTF_8)));
                row.put("video_url", backend.url("files/video-" + i + ".mp4"));
                row.put("video_thumb_url", thumb("video-" + i + ".png"));
            }
            rows.add(row);
        }
        return rows;
    }

    private String thumb(String name) {
        return backend.files.containsKey(name) ? backend.url("files/" + name) : backend.placeholder(name, 0x43A047, 320, 160);
    }

    /** A search's page of results; none found says so. */
    private static JSONObject found(Backend.Request request, List<JSONObject> rows, String none) {
        JSONObject reply = Backend.page(request, rows);
        if (rows.isEmpty()) {
            reply.put("msg", none);
        }
        return reply;
    }

    private void remember(String kind, Backend.Request request, String word) {
        JSONObject me = backend.user(request);
        if (me == null || request.page() > 1) {
            return;
        }
        LinkedList<String> words = history.computeIfAbsent(kind + me.getString("id"), k -> new LinkedList<>());
        synchronized (words) {
            words.remove(word);
            words.addFirst(word);
            while (words.size() > 10) {
                words.removeLast();
            }
        }
    }

    private Object searched(String kind, Backend.Request request) {
        JSONObject me = backend.user(request);
        JSONObject data = new JSONObject(true);
        List<String> words = me == null ? null : history.get(kind + me.getString("id"));
        data.put("dataList", words == null ? new ArrayList<String>() : new ArrayList<>(words));
        return Backend.ok(data);
    }
}
