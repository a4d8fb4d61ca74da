/*
 * Stand-in for ShareSDK's WeChat platform (sign-in service, not rebuilt): its account also
 * carries openid and unionid.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected void authorized(PlatformDb db, String user) {
        db.put("openid", user);
        db.put("unionid", "union_" + user);
    }
}
