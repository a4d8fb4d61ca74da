/*
 * Response bean for a progress query: data.dataProvider holds a single item with the panorama id,
 * the processing percentage and a share block. Unlike the template list bean, dataProvider here is
 * one object and not a list. None of these classes is Serializable, so they cannot be passed in a
 * Bundle as they are. Every value is a string and stays null when its key is absent.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

/**
 * 合成动景的处理进度与分享信息（QUERY_PROCCESS）
 */
public class QueryProccessBean extends BaseResult {

    /**
     * Stays null unless the reply sets it, so check it before reading the progress.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * One object rather than a list, so each reply describes one panorama.
         */
        private DataProviderBean dataProvider;

        public DataProviderBean getDataProvider() {
            return dataProvider;
        }

        public void setDataProvider(DataProviderBean dataProvider) {
            this.dataProvider = dataProvider;
        }

        public static class DataProviderBean {

            private String pano_id;
            /**
             * 处理进度，"100" 为完成
             */
            private String process_percent;
            /**
             * Null when the reply has no share block; check it before reading any share field.
             */
            private ShareBean share;

            public String getPano_id() {
                return pano_id;
            }

            public void setPano_id(String pano_id) {
                this.pano_id = pano_id;
            }

            /**
             * Returned as text, so a completion check compares strings; parse it before doing
             * arithmetic.
             */
            public String getProcess_percent() {
                return process_percent;
            }

            public void setProcess_percent(String process_percent) {
                this.process_percent = process_percent;
            }

            public ShareBean getShare() {
                return share;
            }

            public void setShare(ShareBean share) {
                this.share = share;
            }

            /**
             * Four strings used to share the finished panorama: title, content, pano_thumb_url and
             * share_url.
             */
            public static class ShareBean {

                private String title;
                private String content;
                private String pano_thumb_url;
                private String share_url;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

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
            }
        }
    }
}
