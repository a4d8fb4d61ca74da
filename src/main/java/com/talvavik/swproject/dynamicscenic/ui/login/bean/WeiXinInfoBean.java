/*
 * Holds the account data exported after WeChat authorization. Compared with QQInfoBean, it names
 * the account id openid instead of userID and adds unionid. Its expiresIn is a long, so copying it
 * into the String expires_in of BindThirdWeChatBean needs conversion, for example 7200 to "7200".
 */
package com.talvavik.swproject.dynamicscenic.ui.login.bean;

/**
 * 微信授权后平台数据库导出的账号信息（platform.getDb().exportData()）
 */
public class WeiXinInfoBean {

    private String token;
    private String icon;
    private String openid;
    private String nickname;
    private long expiresIn;
    private String unionid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
