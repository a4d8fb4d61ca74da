/*
 * Response bean for a page of camera templates: data wraps the template list and pagesMsg holds
 * two paging counters. Every class here is Serializable, so a whole reply or a single template can
 * go into an Intent or a Bundle. Any field added must also be Serializable, or serialization
 * fails.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 拍摄模板列表（CAMERA_TEMPLATE）
 */
public class CameraTemplateBean extends BaseResult implements Serializable {

    /**
     * Stays null when the reply has no data object.
     */
    private DataBean data;
    private PagesMsgBean pagesMsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public PagesMsgBean getPagesMsg() {
        return pagesMsg;
    }

    public void setPagesMsg(PagesMsgBean pagesMsg) {
        this.pagesMsg = pagesMsg;
    }

    /**
     * Both counters are ints, so they read 0 when the reply leaves them out.
     */
    public static class PagesMsgBean implements Serializable {

        private int pageCount;
        private int page;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

    /**
     * Holds only the list, one level below data, matching the nesting of the reply.
     */
    public static class DataBean implements Serializable {

        /**
         * Null, not empty, when the reply has no list, so check it before iterating.
         */
        private List<DataProviderBean> dataProvider;

        public List<DataProviderBean> getDataProvider() {
            return dataProvider;
        }

        public void setDataProvider(List<DataProviderBean> dataProvider) {
            this.dataProvider = dataProvider;
        }

        /**
         * 一个模板：remote_file_1 模板图（透明区域放照片），remote_file_2 底板（同尺寸，同一透明区域）
         */
        public static class DataProviderBean implements Serializable {

            /**
             * Every value is a string, use_number included, so it must be parsed before any
             * numeric sort or count.
             */
            private String id;
            private String title;
            private String use_number;
            private String remote_file_1;
            private String remote_file_2;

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

            public String getUse_number() {
                return use_number;
            }

            public void setUse_number(String use_number) {
                this.use_number = use_number;
            }

            public String getRemote_file_1() {
                return remote_file_1;
            }

            public void setRemote_file_1(String remote_file_1) {
                this.remote_file_1 = remote_file_1;
            }

            public String getRemote_file_2() {
                return remote_file_2;
            }

            public void setRemote_file_2(String remote_file_2) {
                this.remote_file_2 = remote_file_2;
            }
        }
    }
}
