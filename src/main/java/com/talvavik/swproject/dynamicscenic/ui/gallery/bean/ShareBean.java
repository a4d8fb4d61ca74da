/*
 * Response for sharing an uploaded photo; the three share strings are reached as
 * getData().getDataList(), and either level is null until set.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

/**
 * 分享一张已上传的本地照片：缩略图、分享地址和标题
 */
public class ShareBean extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Holds a single DataListBean object, not a collection, so callers read it directly
         * without indexing.
         */
        private DataListBean dataList;

        public DataListBean getDataList() {
            return dataList;
        }

        public void setDataList(DataListBean dataList) {
            this.dataList = dataList;
        }

        /**
         * Plain strings with no checks; each getter returns its value exactly as stored, and any
         * of them may be null.
         */
        public static class DataListBean {
            private String pano_thumb_url;
            private String share_url;
            private String title;

            public String getPano_thumb_url() {
                return pano_thumb_url;
            }

            public void setPano_thumb_url(String pano_thumb_url) {
                this.pano_thumb_url = pano_thumb_url;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
