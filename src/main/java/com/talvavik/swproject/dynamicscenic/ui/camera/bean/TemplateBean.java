/*
 * Carries a template result: BaseResult plus one nested DateBean holding two image values, a
 * browse count and a name. Unlike the panorama bean, neither class implements Serializable.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

/**
 * 模版
 */

public class TemplateBean extends BaseResult {
    /**
     * Named mDateBean but exposed through getDateBean and setDateBean; null until set.
     */
    private DateBean mDateBean;

    public DateBean getDateBean() {
        return mDateBean;
    }

    public void setDateBean(DateBean dateBean) {
        mDateBean = dateBean;
    }

    /**
     * Plain holder with no validation; every setter overwrites its field as given.
     */
    public static class DateBean {
        /**
         * urlOriginal:原图
         * urlTransparent:抠后图
         * browse:浏览数
         * name:标题
         */
        private int urlOriginal;
        /**
         * The two image fields are ints while browse and name are Strings; an unset int reads as
         * 0.
         */
        private int urlTransparent;
        private String browse;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrowse() {
            return browse;
        }

        public void setBrowse(String browse) {
            this.browse = browse;
        }

        public int getUrlOriginal() {
            return urlOriginal;
        }

        public void setUrlOriginal(int urlOriginal) {
            this.urlOriginal = urlOriginal;
        }

        public int getUrlTransparent() {
            return urlTransparent;
        }

        public void setUrlTransparent(int urlTransparent) {
            this.urlTransparent = urlTransparent;
        }
    }
}
