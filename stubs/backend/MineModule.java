/*
 * Stand-in server paths for "mine": the profile (USER_INFO, UPDATE_USER_INFO, the avatar upload,
 * stored and served under /files/avatar/), QQ/WeChat binding, changing the password and the phone.
 * Profile fields are kept on the user (see UserModule): sex ("0" unknown, "1" male, "2" female),
 * birthday (seconds), job_type ("1".."4"), blood_type ("0" unknown, "1".."4" A, B, AB, O).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

class MineModule {

    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The day of each month on which the next sign starts. */
    private static final int[] SIGN_STARTS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    MineModule(final Backend backend) {
        backend.route("v1/member/info.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            String birthday = user.getString("birthday");
            JSONObject data = new JSONObject(true);
            data.put("nick_name", user.getString("nick_name"));
            data.put("photo_path", user.getString("photo_path"));
            data.put("sex", value(user, "sex", "0"));
            data.put("birthday", value(user, "birthday", ""));
            data.put("job_type", value(user, "job_type", ""));
            data.put("constellation", birthday == null ? "" : sign(Long.parseLong(birthday) * 1000));
            data.put("mobile", user.getString("mobile"));
            data.put("blood_type", value(user, "blood_type", "0"));
            data.put("created_at", new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.getLongValue("created_at") * 1000)));
            return Backend.ok(data);
        });

        backend.route("v1/member/update.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            Map<String, String> changes = new HashMap<>();
            String nickName = request.param("nick_name");
            if (nickName != null) {
                if (nickName.trim().isEmpty()) {
                    return Backend.fail("昵称不能为空");
                }
                changes.put("nick_name", nickName.trim());
            }
            String[][] codes = {{"sex", "0", "2", "请选择性别"}, {"job_type", "1", "4", "请选择职业"}, {"blood_type", "0", "4", "请选择血型"}};
            for (String[] code : codes) {
                String value = request.param(code[0]);
                if (value != null) {
                    if (!value.matches("\\d") || value.compareTo(code[1]) < 0 || value.compareTo(code[2]) > 0) {
                        return Backend.fail(code[3]);
                    }
                    changes.put(code[0], value);
                }
            }
            String birthday = request.param("birthday");
            if (birthday != null) {
                if (!birthday.matches("-?\\d+")) {
                    return Backend.fail("生日不正确");
                }
                changes.put("birthday", birthday);
            }
            if (changes.isEmpty()) {
                return Backend.fail("没有要修改的资料");
            }
            user.putAll(changes);
            return message(Backend.ok(null), "修改成功");
        });

        // multipart: token, avatar (the image file)
        backend.route("v1/member/upload-photo.html", request -> {
            Map<String, byte[]> parts = multipart(request);
            for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                request.params.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
            }
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            byte[] image = parts.get("avatar");
            if (image == null || ImageIO.read(new ByteArrayInputStream(image)) == null) {
                return Backend.fail("请选择图片");
            }
            String name = "avatar/" + user.getString("id") + "_" + System.currentTimeMillis() + ".jpg";
            backend.files.put(name, new Backend.Blob("image/jpeg", image));
            user.put("photo_path", backend.url("files/" + name));
            JSONObject data = new JSONObject(true);
            data.put("photo_path", user.getString("photo_path"));
            return message(Backend.ok(data), "上传成功");
        });

        backend.route("v1/member/bind-info.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            JSONObject third = user.getJSONObject("third");
            JSONObject data = new JSONObject(true);
            data.put("qq", third.containsKey("qq") ? "1" : "0");
            data.put("weibo", "0");
            data.put("weixin", third.containsKey("wechat") ? "1" : "0");
            return Backend.ok(data);
        });

        // thirdType "qq" (userInfo.id is the openid) or "wechat" (userInfo.openid)
        backend.route("v1/member/bind-third.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            String type = request.param("thirdType");
            JSONObject info;
            try {
                info = JSON.parseObject(request.param("userInfo"));
            } catch (RuntimeException e) {
                info = null;
            }
            String openid = info == null ? null : info.getString("qq".equals(type) ? "id" : "openid");
            if (!("qq".equals(type) || "wechat".equals(type)) || openid == null || openid.isEmpty()) {
                return Backend.fail("绑定失败");
            }
            for (JSONObject other : backend.users.values()) {
                if (other != user && openid.equals(other.getJSONObject("third").getString(type))) {
                    return Backend.fail("该账号已绑定其他用户");
                }
            }
            user.getJSONObject("third").put(type, openid);
            return message(Backend.ok(null), "绑定成功");
        });

        // type "qq" or "weixin"
        backend.route("v1/member/unbind-third.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            String type = "weixin".equals(request.param("type")) ? "wechat" : request.param("type");
            if (type == null || user.getJSONObject("third").remove(type) == null) {
                return Backend.fail("未绑定");
            }
            return message(Backend.ok(null), "解绑成功");
        });

        backend.route("v1/user/modify-password.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            String newPwd = request.param("new_pwd");
            if (!user.getString("password").equals(request.param("last_pwd"))) {
                return Backend.fail("原密码错误");
            }
            if (newPwd == null || newPwd.isEmpty() || !newPwd.equals(request.param("renew_pwd"))) {
                return Backend.fail("两次输入的密码不一致");
            }
            user.put("password", newPwd);
            return message(Backend.ok(null), "密码修改成功");
        });

        backend.route("v1/user/update-mobile.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            String mobile = request.param("new_mobile");
            if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
                return Backend.fail("手机号码格式不正确");
            }
            for (JSONObject other : backend.users.values()) {
                if (mobile.equals(other.getString("mobile"))) {
                    return Backend.fail("该手机号已被使用");
                }
            }
            String code = request.param("code");
            if (code == null || code.isEmpty() || !backend.codes.remove(mobile, code)) {
                return Backend.fail("验证码错误");
            }
            user.put("mobile", mobile);
            return message(Backend.ok(null), "更换成功");
        });
    }

    private static String value(JSONObject user, String key, String empty) {
        String value = user.getString(key);
        return value == null ? empty : value;
    }

    /** The sign of the zodiac of a date. */
    private static String sign(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int month = calendar.get(Calendar.MONTH);
        return SIGNS[calendar.get(Calendar.DAY_OF_MONTH) < SIGN_STARTS[month] ? month : month + 1];
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(Backend.Request request) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = request.contentType;
        if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the file's bytes come back as they were
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static JSONObject message(JSONObject reply, String msg) {
        reply.put("msg", msg);
        return reply;
    }
}
