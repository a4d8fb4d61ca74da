/*
 * Plain holder for a third-party login submission, with no logic; every field is a String,
 * expires_in included. It uses username and avatar_hd where the bind beans use nickname and
 * headimgurl or figureurl, so values from the info beans are copied by hand rather than by
 * matching names.
 */
package com.talvavik.swproject.dynamicscenic.ui.login.bean;

/**
 * 第三方登录提交的账号信息，转为 JSON 作为 userInfo 参数
 */
public class ThirdLoginSubmitBean {

    private String access_token;
    private String avatar_hd;
    /**
     * openid and unionid are independent fields, and nothing here requires either to be set.
     */
    private String openid;
    private String username;
    private String expires_in;
    private String unionid;
    private String talvavik_user_info;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAvatar_hd() {
        return avatar_hd;
    }

    public void setAvatar_hd(String avatar_hd) {
        this.avatar_hd = avatar_hd;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getTalvavik_user_info() {
        return talvavik_user_info;
    }

    public void setTalvavik_user_info(String talvavik_user_info) {
        this.talvavik_user_info = talvavik_user_info;
    }
}
