/*
 * Stand-in for a ShareSDK platform (QQ, WeChat sign-in; a sign-in service, not rebuilt).
 * The account signed in on this "device" is a setting: system property sharesdk.<NAME>.user
 * (default "<name>_user"). showUser authorises it when no account is held, fills the db with it
 * and a fresh token, and reports it to the listener from another thread, as the SDK does.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
        // removeCookie is ignored here; ShareSDK also clears the platform's web cookies when it is
        // true.
        db.clear();
    }

    public void showUser(String account) {
        if (db.get("token") == null) {
            String user = System.getProperty("sharesdk." + getName() + ".user", getName().toLowerCase() + "_user");
            db.put("token", UUID.randomUUID().toString().replace("-", ""));
            db.put("expiresIn", 7776000L);
            db.put("userID", user);
            db.put("nickname", getName() + " " + user);
            db.put("icon", "");
            authorized(db, user);
        }
        final HashMap<String, Object> res = new HashMap<>();
        res.put("nickname", db.get("nickname"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        }).start();
    }

    /** What a platform adds to the db on authorising (WeChat: openid, unionid). */
    protected void authorized(PlatformDb db, String user) {
    }
}
