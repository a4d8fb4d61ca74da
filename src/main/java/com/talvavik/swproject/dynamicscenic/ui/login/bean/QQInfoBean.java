/*
 * Holds the account data exported after QQ authorization. Its expiresIn is a long, unlike the
 * String expires_in of BindThirdQQWeiBoBean, so it must be turned into text when copied across,
 * and its userID and token names differ from that bean's id and access_token.
 */
package com.talvavik.swproject.dynamicscenic.ui.login.bean;

/**
 * QQ 授权后平台数据库导出的账号信息（platform.getDb().exportData()）
 */
public class QQInfoBean {

    private String token;
    private String icon;
    private String userID;
    private String nickname;
    private long expiresIn;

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

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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
}
