/*
 * Inherits whatever ThirdLoginResultBean parses and adds only a data object that carries the
 * uploaded avatar's photo_path.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.bean;

import com.talvavik.swproject.dynamicscenic.ui.login.bean.ThirdLoginResultBean;

/**
 * 上传头像的返回：status 为整数（1 成功），data.photo_path 为新头像地址
 */
public class UploadphotoBean extends ThirdLoginResultBean {

    /**
     * A single object, not a list. It stays null when the response carries no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String photo_path;

        public String getPhoto_path() {
            return photo_path;
        }

        public void setPhoto_path(String photo_path) {
            this.photo_path = photo_path;
        }
    }
}
