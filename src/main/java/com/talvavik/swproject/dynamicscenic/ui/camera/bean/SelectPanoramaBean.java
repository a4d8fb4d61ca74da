/*
 * Holds one page of panorama results from a request: the inherited BaseResult part, a data object
 * wrapping the list of panorama entries, and page info with the current page and the page count.
 * Each nested class also implements Serializable, so the fields this class declares can be
 * serialized along with the object. The classes only store values through plain getters and
 * setters, with no checks or defaults.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Title:全景Bean
 */
public class SelectPanoramaBean extends BaseResult implements Serializable {

    /**
     * Wrapper for the entry list; null until set.
     */
    private DataBean data;
    /**
     * Paging details; null until set, so callers must check it before reading page numbers.
     */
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
     * Current page number and total page count; both ints read as 0 when never set.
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

    public static class DataBean implements Serializable {

        /**
         * Entries for this page in the order stored; the setter keeps the given list reference
         * rather than copying it.
         */
        private List<DataProviderBean> dataProvider;

        public List<DataProviderBean> getDataProvider() {
            return dataProvider;
        }

        public void setDataProvider(List<DataProviderBean> dataProvider) {
            this.dataProvider = dataProvider;
        }

        /**
         * One panorama entry; every field, use_number included, is a String, so any numeric use
         * needs parsing by the caller.
         */
        public static class DataProviderBean implements Serializable {

            private String use_number;
            private String id;
            private String title;
            private String remote_file_thumb_2k_1k;
            private String remote_file_thumb;
            private String remote_file;

            public String getRemote_file_thumb_2k_1k() {
                return remote_file_thumb_2k_1k;
            }

            public void setRemote_file_thumb_2k_1k(String remote_file_thumb_2k_1k) {
                this.remote_file_thumb_2k_1k = remote_file_thumb_2k_1k;
            }

            public String getRemote_file_thumb() {
                return remote_file_thumb;
            }

            public void setRemote_file_thumb(String remote_file_thumb) {
                this.remote_file_thumb = remote_file_thumb;
            }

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

            public String getRemote_file() {
                return remote_file;
            }

            public void setRemote_file(String remote_file) {
                this.remote_file = remote_file;
            }
        }
    }
}
