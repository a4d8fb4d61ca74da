/*
 * Parses a list of users, each with id, nick_name and photo_path, beside the fields of BaseResult.
 * MyFansAdapter and MyFollowAdapter cast each list model to the nested DataBean, and
 * MyFollowAdapter sends its id as uid when it removes a follow.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.util.List;

/**
 * @描述：我的粉丝、我的关注（两个列表同一结构，data 为用户数组）
 */
public class FansBean extends BaseResult {

    /**
     * The list comes with no paging object, unlike the comment beans.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String nick_name;
        private String photo_path;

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
    }
}
