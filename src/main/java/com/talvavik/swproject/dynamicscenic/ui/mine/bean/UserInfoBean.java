/*
 * Holds the signed-in user's profile summary as one data object beside the fields of BaseResult.
 * DataBean and AuthOkBean both implement Serializable, and each field in them is a String or an
 * AuthOkBean, so the whole summary can be put into a Bundle or Intent. Counts and the balance are
 * kept as text.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.io.Serializable;

/**
 * 我的：用户概要（昵称、头像、积分、粉丝、关注、余额、认证状态），随 Bundle 传给钱包
 */
public class UserInfoBean extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only this inner object is Serializable; the outer UserInfoBean is not, so callers pass
     * getData() and not the whole response.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String nick_name;
        private String photo_path;
        /**
         * integral, fans, follow and balance are strings as received. Arithmetic on them needs
         * parsing, and a null or non-numeric value must be handled first.
         */
        private String integral;
        private String fans;
        private String follow;
        private String balance;
        /**
         * Two separate verification states share the AuthOkBean type, and either one is null when
         * the response leaves it out.
         */
        private AuthOkBean idCardAuthOk;
        private AuthOkBean weChatAuthOk;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getPhoto_path() {
            return photo_path;
        }

        public void setPhoto_path(String photo_path) {
            this.photo_path = photo_path;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public AuthOkBean getIdCardAuthOk() {
            return idCardAuthOk;
        }

        public void setIdCardAuthOk(AuthOkBean idCardAuthOk) {
            this.idCardAuthOk = idCardAuthOk;
        }

        public AuthOkBean getWeChatAuthOk() {
            return weChatAuthOk;
        }

        public void setWeChatAuthOk(AuthOkBean weChatAuthOk) {
            this.weChatAuthOk = weChatAuthOk;
        }
    }

    /**
     * 认证状态：status 与说明文字
     */
    public static class AuthOkBean implements Serializable {

        /**
         * status is a String, so callers compare it as text with equals and not as a number; msg
         * is the matching description.
         */
        private String status;
        private String msg;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
