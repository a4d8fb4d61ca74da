/*
 * Response of the bind-status query, read as getData().getQq(), getWeibo() and getWeixin(). Each
 * value is a String flag, so a check written as "1".equals(value) treats null, or any other text
 * such as "0", as not bound.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

/**
 * 第三方账号绑定状态（GET_BIND_INFO）："1" 已绑定，其他未绑定
 */
public class BindInfoBean extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String qq;
        private String weibo;
        private String weixin;

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWeibo() {
            return weibo;
        }

        public void setWeibo(String weibo) {
            this.weibo = weibo;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }
    }
}
