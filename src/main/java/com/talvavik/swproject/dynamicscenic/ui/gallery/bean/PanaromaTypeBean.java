/*
 * Reply listing the categories a work can take: status fields sit at the top and the category list
 * sits directly in data, with no wrapper object. isSelected turns each category's check string
 * into a flag, and EditPanaromaBean reuses DataBean for its own category list.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import java.util.List;

/**
 * 作品可选的分类标签；code 是整数（不同于 BaseResult），check 为 "1" 表示已选
 */
public class PanaromaTypeBean {

    private int code;
    private String status;
    private String msg;
    /**
     * Null until set; a list rather than an object.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String title;
        /**
         * Kept as text; isSelected turns it into a flag.
         */
        private String check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCheck() {
            return check;
        }

        public void setCheck(String check) {
            this.check = check;
        }

        public boolean isSelected() {
            // Calling equals on the constant handles null: null, "0" and "true" all give false,
            // and only exactly "1" gives true.
            return "1".equals(check);
        }
    }
}
