/*
 * Plain holder of a WeChat account's token data and profile, with no logic. It pairs with
 * WeiXinInfoBean, but the names differ (access_token versus token, headimgurl versus icon). Its
 * expires_in is a String where expiresIn there is a long, so copying converts values, for example
 * 7200L to "7200". Compared with the QQ bind bean, it adds unionid and talvavik_user_info.
 */
package com.talvavik.swproject.dynamicscenic.ui.login.bean;

/**
 * 绑定微信账号时提交的账号信息，转为 JSON 作为 userInfo 参数
 */
public class BindThirdWeChatBean {

    private String access_token;
    /**
     * Kept as text, as in the other submit beans.
     */
    private String expires_in;
    private String refresh_token;
    /**
     * openid and unionid are separate fields, and both are taken as given, with no check that
     * either is set.
     */
    private String openid;
    private String scope;
    private String headimgurl;
    private String nickname;
    private String unionid;
    private String talvavik_user_info;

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

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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
