/*
 * Plain holder of a third-party account's token data and profile, with no logic. Every field is a
 * String, including expires_in, so a numeric lifetime such as 3600 is stored as "3600". Its field
 * names differ from QQInfoBean (access_token versus token, id versus userID), so values are copied
 * one by one rather than by shared names.
 */
package com.talvavik.swproject.dynamicscenic.ui.login.bean;

/**
 * 绑定 QQ（或微博）账号时提交的账号信息，转为 JSON 作为 userInfo 参数；id 为 QQ 的 openid
 */
public class BindThirdQQWeiBoBean {

    private String access_token;
    /**
     * Stored as text, not a number, so a long value goes through String.valueOf before it is set.
     */
    private String expires_in;
    private String refresh_token;
    private String id;
    private String scope;
    private String figureurl;
    private String nickname;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
