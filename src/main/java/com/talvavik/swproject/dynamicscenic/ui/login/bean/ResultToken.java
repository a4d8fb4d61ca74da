/*
 * Models a token response: BaseResult's common fields plus a DataBean carrying token, uc_id and
 * third_type_id strings. The nested class is a plain holder with one getter and setter per field
 * and no logic of its own.
 */
package com.talvavik.swproject.dynamicscenic.ui.login.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

public class ResultToken extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String third_type_id;
        private String token;
        private String uc_id;

        public String getThird_type_id() {
            return third_type_id;
        }

        public void setThird_type_id(String third_type_id) {
            this.third_type_id = third_type_id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUc_id() {
            return uc_id;
        }

        public void setUc_id(String uc_id) {
            this.uc_id = uc_id;
        }
    }
}
