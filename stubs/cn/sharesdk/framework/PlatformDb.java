/*
 * Stand-in for ShareSDK's platform db (sign-in service, not rebuilt): the signed-in account,
 * exported as JSON (token, expiresIn, userID, nickname, icon; WeChat adds openid, unionid).
 */
package cn.sharesdk.framework;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, Object> data = new LinkedHashMap<>();

    public synchronized void put(String key, Object value) {
        data.put(key, value);
    }

    synchronized Object get(String key) {
        return data.get(key);
    }

    synchronized void clear() {
        data.clear();
    }

    public synchronized String exportData() {
        return JSON.toJSONString(data);
    }
}
