/*
 * Stand-in server paths for accounts: SMS codes, register, login, forgotten password,
 * QQ/WeChat sign-in with a phone bound to it, and the "mine" summary.
 * The SMS gateway is a device: its stand-in prints each code it "sends" and keeps the last one
 * per phone in Backend.codes. Users live in Backend.users, keyed by id, each a JSONObject:
 * id, mobile, password (the MD5 the app sends), nick_name, photo_path, integral, balance,
 * created_at (seconds), follows (ids this user follows), third ({"qq"|"wechat": openid}).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class UserModule {

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    /** Third-party accounts not yet bound to a phone, by third_type_id. */
    private final Map<String, JSONObject> pendingThird = new ConcurrentHashMap<>();
    private int nextId = 10001;

    UserModule(final Backend backend) {
        this.backend = backend;

        backend.route("v1/user/send-code.html", request -> {
            String mobile = request.param("mobile");
            if (!isPhone(mobile)) {
                return Backend.fail("手机号码格式不正确");
            }
            if ("reset_psd".equals(request.param("param")) && byMobile(mobile) == null) {
                return Backend.fail("该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            backend.codes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": 验证码 " + code + " (" + request.param("param") + ")");
            return message(Backend.ok(null), "验证码已发送");
        });

        backend.route("v1/user/register.html", request -> {
            String mobile = request.param("mobile");
            String password = request.param("password");
            if (!isPhone(mobile) || isEmpty(password)) {
                return Backend.fail("手机号码或密码不正确");
            }
            if (!checkCode(mobile, request.param("code"))) {
                return Backend.fail("验证码错误");
            }
            synchronized (this) {
                if (byMobile(mobile) != null) {
                    return Backend.fail("该手机号已注册");
                }
                newUser(mobile, password, "用户" + mobile.substring(7), "");
            }
            return message(Backend.ok(null), "注册成功，请登录");
        });

        backend.route("v1/user/login.html", request -> {
            JSONObject user = byMobile(request.param("username"));
            if (user == null) {
                return Backend.fail("该手机号未注册");
            }
            if (!user.getString("password").equals(request.param("password"))) {
                return Backend.fail("密码错误");
            }
            return message(Backend.ok(token(user)), "登录成功");
        });

        backend.route("v1/member/login.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null || !user.getString("id").equals(request.param("uc_id"))) {
                return Backend.fail("登录已失效，请重新登录");
            }
            JSONObject data = new JSONObject(true);
            data.put("nick_name", user.getString("nick_name"));
            data.put("photo_path", user.getString("photo_path"));
            data.put("mobile", user.getString("mobile"));
            return message(Backend.ok(data), "登录成功");
        });

        backend.route("v1/user/find-password.html", request -> {
            String mobile = request.param("mobile");
            JSONObject user = byMobile(mobile);
            if (user == null) {
                return Backend.fail("该手机号未注册");
            }
            if (isEmpty(request.param("pwd"))) {
                return Backend.fail("密码不能为空");
            }
            if (!checkCode(mobile, request.param("code"))) {
                return Backend.fail("验证码错误");
            }
            user.put("password", request.param("pwd"));
            return message(Backend.ok(null), "密码已重置");
        });

        // status "1": the account is bound to a phone, logged in; "2": bind a phone first.
        backend.route("v1/user/third-login.html", request -> {
            String type = request.param("thirdType");
            JSONObject info = parse(request.param("userInfo"));
            JSONObject reply = Backend.fail("第三方登录失败");
            if (info == null || isEmpty(info.getString("openid")) || !("qq".equals(type) || "wechat".equals(type))) {
                return reply;
            }
            String openid = info.getString("openid");
            for (JSONObject user : backend.users.values()) {
                JSONObject third = user.getJSONObject("third");
                if (third != null && openid.equals(third.getString(type))) {
                    return message(Backend.ok(token(user)), "登录成功");
                }
            }
            String thirdTypeId = type + "_" + openid;
            JSONObject pending = new JSONObject();
            pending.put("thirdType", type);
            pending.put("openid", openid);
            pending.put("nick_name", info.getString("username"));
            pending.put("photo_path", info.getString("avatar_hd"));
            pendingThird.put(thirdTypeId, pending);
            JSONObject data = new JSONObject(true);
            data.put("third_type_id", thirdTypeId);
            data.put("uc_id", "");
            reply = message(Backend.ok(data), "请绑定手机号");
            reply.put("status", "2");
            return reply;
        });

        // Binds the phone to the third-party account: the phone's user, or a new one.
        backend.route("v1/user/perfect-info.html", request -> {
            String mobile = request.param("mobile");
            JSONObject pending = pendingThird.get(String.valueOf(request.param("thirdTypeId")));
            if (pending == null || !pending.getString("thirdType").equals(request.param("thirdType"))) {
                return Backend.fail("第三方账号不存在");
            }
            if (!isPhone(mobile) || !checkCode(mobile, request.param("code"))) {
                return Backend.fail("验证码错误");
            }
            JSONObject user;
            synchronized (this) {
                user = byMobile(mobile);
                if (user == null) {
                    user = newUser(mobile, "", pending.getString("nick_name"), pending.getString("photo_path"));
                }
            }
            user.getJSONObject("third").put(pending.getString("thirdType"), pending.getString("openid"));
            pendingThird.remove(request.param("thirdTypeId"));
            return message(Backend.ok(token(user)), "绑定成功");
        });

        backend.route("v1/member/index.html", request -> {
            JSONObject user = backend.user(request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            String id = user.getString("id");
            int fans = 0;
            for (JSONObject other : backend.users.values()) {
                if (other.getJSONArray("follows") != null && other.getJSONArray("follows").contains(id)) {
                    fans++;
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("id", id);
            data.put("nick_name", user.getString("nick_name"));
            data.put("photo_path", user.getString("photo_path"));
            data.put("integral", String.valueOf(user.getIntValue("integral")));
            data.put("fans", String.valueOf(fans));
            data.put("follow", String.valueOf(user.getJSONArray("follows").size()));
            data.put("balance", user.getString("balance"));
            JSONObject idCard = user.getJSONObject("idCardAuthOk");
            data.put("idCardAuthOk", idCard != null ? idCard : auth("2", "未认证"));
            boolean weChat = user.getJSONObject("third").containsKey("wechat");
            data.put("weChatAuthOk", weChat ? auth("1", "已绑定") : auth("0", "未绑定"));
            return Backend.ok(data);
        });
    }

    private JSONObject newUser(String mobile, String password, String nickName, String photoPath) {
        String id;
        do {
            id = String.valueOf(nextId++);
        } while (backend.users.containsKey(id));
        JSONObject user = new JSONObject(true);
        user.put("id", id);
        user.put("mobile", mobile);
        user.put("password", password);
        user.put("nick_name", nickName);
        user.put("photo_path", photoPath == null ? "" : photoPath);
        user.put("integral", 0);
        user.put("balance", "0.00");
        user.put("created_at", String.valueOf(System.currentTimeMillis() / 1000));
        user.put("follows", new JSONArray());
        user.put("third", new JSONObject());
        backend.users.put(id, user);
        return user;
    }

    private JSONObject byMobile(String mobile) {
        for (JSONObject user : backend.users.values()) {
            if (mobile != null && mobile.equals(user.getString("mobile"))) {
                return user;
            }
        }
        return null;
    }

    /** The code last sent to the phone; used up once it matches. */
    private boolean checkCode(String mobile, String code) {
        return !isEmpty(code) && backend.codes.remove(mobile, code);
    }

    private JSONObject token(JSONObject user) {
        JSONObject data = new JSONObject(true);
        data.put("token", backend.issueToken(user.getString("id")));
        data.put("uc_id", user.getString("id"));
        return data;
    }

    private static JSONObject auth(String status, String msg) {
        JSONObject auth = new JSONObject(true);
        auth.put("status", status);
        auth.put("msg", msg);
        return auth;
    }

    private static JSONObject message(JSONObject reply, String msg) {
        reply.put("msg", msg);
        return reply;
    }

    private static JSONObject parse(String json) {
        try {
            return isEmpty(json) ? null : JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
