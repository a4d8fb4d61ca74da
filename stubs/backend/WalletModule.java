/*
 * Stand-in server paths for "mine": score, fans and follows, collection, comments, and the wallet
 * (reward and withdrawal records, real-name verification).
 * What they list lives on each user in Backend.users (the website and other services fill it):
 * integral_log [{id, add_number ("5"/"-5"), typeName, getDate, type ("exchange" for exchanges)}],
 * collections [{id, title, click, praise, comment, gratuity_count}],
 * comments this user wrote [{commentId, content, created_at, pano: {id, title, uid (its owner)}}],
 * rewards received [{panoramic_id, panoramicTitle, gratuity_man, photo_path, price, pay_at}],
 * withdrawals [{withdraw_price, price, status, created_at}]; follows as in UserModule (unfollowing
 * is DiscoveryModule's).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class WalletModule {

    private final Backend backend;

    WalletModule(final Backend backend) {
        this.backend = backend;

        backend.route("v1/integral/index.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            int add = 0, reduce = 0, exchange = 0;
            for (JSONObject log : list(user, "integral_log")) {
                int number = Integer.parseInt(log.getString("add_number"));
                if ("exchange".equals(log.getString("type"))) {
                    exchange += number;
                } else if (number > 0) {
                    add += number;
                } else {
                    reduce += number;
                }
            }
            JSONObject integral = new JSONObject(true);
            integral.put("allAdd", String.valueOf(add));
            integral.put("allReduce", String.valueOf(reduce));
            integral.put("allExchange", String.valueOf(exchange));
            integral.put("useIntegral", String.valueOf(user.getIntValue("integral")));
            JSONObject reply = Backend.page(request, list(user, "integral_log"));
            reply.getJSONObject("data").put("integral", integral);
            return reply;
        });

        backend.route("v1/follow/fans.html", request -> {
            JSONObject me = backend.user(request);
            if (me == null) {
                return Backend.fail("请先登录");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject user : backend.users.values()) {
                if (follows(user).contains(me.getString("id"))) {
                    rows.add(member(user));
                }
            }
            return Backend.ok(rows);
        });

        backend.route("v1/follow/index.html", request -> {
            JSONObject me = backend.user(request);
            if (me == null) {
                return Backend.fail("请先登录");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (String id : follows(me)) {
                if (backend.users.containsKey(id)) {
                    rows.add(member(backend.users.get(id)));
                }
            }
            return Backend.ok(rows);
        });

        backend.route("v1/collection/index.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject pano : list(user, "collections")) {
                JSONObject row = pano(pano.getString("id"), pano.getString("title"), pano.getString("gratuity_count"));
                row.put("pano_thumb_url", backend.placeholder("collection-" + pano.getString("id") + ".png", 0x42A5F5, 240, 160));
                JSONObject counter = new JSONObject(true);
                counter.put("click", pano.getString("click"));
                counter.put("praise", pano.getString("praise"));
                counter.put("comment", pano.getString("comment"));
                row.put("counterNum", counter);
                rows.add(row);
            }
            return Backend.page(request, rows);
        });

        backend.route("v1/collection/del.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            List<String> ids = Arrays.asList(String.valueOf(request.param("ids")).split(","));
            JSONArray kept = new JSONArray();
            for (JSONObject pano : list(user, "collections")) {
                if (!ids.contains(pano.getString("id"))) {
                    kept.add(pano);
                }
            }
            if (kept.size() == list(user, "collections").size()) {
                return Backend.fail("请选择要删除的收藏");
            }
            user.put("collections", kept);
            return message(Backend.ok(null), "删除成功");
        });

        // type 1：我评论的；type 2：别人对我的作品的评论
        backend.route("v1/comment/index.html", request -> {
            JSONObject me = backend.user(request);
            if (me == null) {
                return Backend.fail("请先登录");
            }
            boolean onMine = "2".equals(request.param("type"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject author : comments(me, onMine)) {
                for (JSONObject comment : list(author, "comments")) {
                    if (onMine ? isOwner(me, comment) : author == me) {
                        JSONObject pano = comment.getJSONObject("pano");
                        JSONObject row = pano(pano.getString("id"), pano.getString("title"), pano.getString("gratuity_count"));
                        row.put("commentId", comment.getString("commentId"));
                        row.put("content", comment.getString("content"));
                        row.put("created_at", comment.getString("created_at"));
                        if (onMine) {
                            row.put("userName", author.getString("nick_name"));
                            row.put("headUrl", author.getString("photo_path"));
                            row.put("space_id", author.getString("id"));
                        }
                        rows.add(row);
                    }
                }
            }
            rows.sort((a, b) -> b.getString("created_at").compareTo(a.getString("created_at")));
            JSONObject reply = Backend.page(request, rows);
            reply.put("data", reply.getJSONObject("data").get("dataList"));
            return reply;
        });

        backend.route("v1/comment/del.html", request -> {
            JSONObject me = backend.user(request);
            if (me == null) {
                return Backend.fail("请先登录");
            }
            boolean onMine = "2".equals(request.param("type"));
            for (JSONObject author : comments(me, onMine)) {
                for (JSONObject comment : list(author, "comments")) {
                    if (comment.getString("commentId").equals(request.param("commentId"))
                            && (onMine ? isOwner(me, comment) : author == me)) {
                        author.getJSONArray("comments").remove(comment);
                        return message(Backend.ok(null), "删除成功");
                    }
                }
            }
            return Backend.fail("评论不存在");
        });

        backend.route("v1/wallet/reward.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            List<JSONObject> rewards = list(user, "rewards");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject reward : rewards) {
                int count = 0;
                for (JSONObject other : rewards) {
                    count += other.getString("panoramic_id").equals(reward.getString("panoramic_id")) ? 1 : 0;
                }
                JSONObject row = new JSONObject(true);
                row.putAll(reward);
                row.put("pano_url", backend.url("pano/page.html?id=" + reward.getString("panoramic_id")));
                row.put("gratuity_count", String.valueOf(count));
                rows.add(row);
            }
            return Backend.page(request, rows);
        });

        backend.route("v1/wallet/withdraw.html", request -> {
            JSONObject user = backend.user(request);
            return user == null ? Backend.fail("请先登录") : Backend.page(request, list(user, "withdrawals"));
        });

        // 实名认证：姓名、身份证号和已传到存储的两张照片（身份证、半身照）；提交后为审核中
        backend.route("v1/wallet/identity.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            String idCard = String.valueOf(request.param("idCard"));
            if (request.param("realName") == null || request.param("realName").trim().isEmpty()
                    || !idCard.matches("\\d{15}|\\d{17}[0-9Xx]")) {
                return Backend.fail("姓名或身份证号不正确");
            }
            for (String photo : new String[]{"shouchiIdCard", "topIdCard"}) {
                if (!stored(request.param(photo))) {
                    return Backend.fail("请上传证件照片");
                }
            }
            JSONObject identity = new JSONObject(true);
            for (String field : new String[]{"realName", "idCard", "shouchiIdCard", "topIdCard"}) {
                identity.put(field, request.param(field));
            }
            user.put("identity", identity);
            JSONObject auth = new JSONObject(true);
            auth.put("status", "0");
            auth.put("msg", "审核中");
            user.put("idCardAuthOk", auth);
            JSONObject data = new JSONObject(true);
            data.put("dataList", "资料已提交，请等待审核");
            return Backend.ok(data);
        });
    }

    /** Whether the storage stand-in holds an ID photo under this key. */
    private boolean stored(String key) throws IOException {
        if (key == null || !key.startsWith("we/idcard/")) {
            return false;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url(key)).openConnection();
        try {
            return connection.getResponseCode() == 200;
        } finally {
            connection.disconnect();
        }
    }

    /** The users whose comments may be listed: the asking one, or everyone for comments on their works. */
    private List<JSONObject> comments(JSONObject me, boolean onMine) {
        return onMine ? new ArrayList<>(backend.users.values()) : Arrays.asList(me);
    }

    private static boolean isOwner(JSONObject me, JSONObject comment) {
        return me.getString("id").equals(comment.getJSONObject("pano").getString("uid"));
    }

    /** A panorama as the lists show it: id, title, its page, the number of rewards. */
    private JSONObject pano(String id, String title, String gratuityCount) {
        JSONObject row = new JSONObject(true);
        row.put("id", id);
        row.put("title", title);
        row.put("pano_url", backend.url("pano/page.html?id=" + id));
        row.put("gratuity_count", gratuityCount == null ? "0" : gratuityCount);
        return row;
    }

    private static JSONObject member(JSONObject user) {
        JSONObject row = new JSONObject(true);
        row.put("id", user.getString("id"));
        row.put("nick_name", user.getString("nick_name"));
        row.put("photo_path", user.getString("photo_path"));
        return row;
    }

    private static List<String> follows(JSONObject user) {
        List<String> ids = new ArrayList<>();
        JSONArray follows = user.getJSONArray("follows");
        if (follows != null) {
            for (Object id : follows) {
                ids.add(String.valueOf(id));
            }
        }
        return ids;
    }

    /** One of the user's lists, as JSON objects; empty when the user has none. */
    private static List<JSONObject> list(JSONObject user, String key) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = user.getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                items.add(array.getJSONObject(i));
            }
        }
        return items;
    }

    private static JSONObject message(JSONObject reply, String msg) {
        reply.put("msg", msg);
        return reply;
    }
}
