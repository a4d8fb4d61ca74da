/*
 * Parses one page of works found by a title search: the matches in data.dataList and the paging
 * state in pagesMsg, beside the fields of BaseResult. Unlike the wallet record beans, the paging
 * here is its own class with int fields, so page and pageCount can be compared without parsing.
 * Only the row type is Serializable, so a single result can go into a Bundle or Intent, but the
 * page as a whole cannot.
 */
package com.talvavik.swproject.dynamicscenic.ui.search.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 动景搜索（按标题）的返回：一页动景及分页信息
 */
public class SearchPanoramaBean extends BaseResult {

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

    public static class PagesMsgBean {
        /**
         * An int field that is never set reads as 0, so a reply without paging values looks like
         * page 0 of 0.
         */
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

    public static class DataBean {
        /**
         * The getter returns the list object the bean holds, not a copy, so changes to it show up
         * in this bean.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * 一个动景：计数均为文本
         */
        public static class DataListBean implements Serializable {
            /**
             * id identifies the work; the remaining fields are display data for it.
             */
            private String id;
            private String title;
            private String pano_url;
            /**
             * pano_thumb_url is kept separately from pano_url; both are plain strings that nothing
             * here checks.
             */
            private String pano_thumb_url;
            /**
             * The four counts are strings: "12" must be parsed before it can be increased, and
             * Integer.parseInt throws NumberFormatException on null.
             */
            private String gratuity_count;
            private String click;
            private String comment;
            private String praise;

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

            public String getPano_url() {
                return pano_url;
            }

            public void setPano_url(String pano_url) {
                this.pano_url = pano_url;
            }

            public String getPano_thumb_url() {
                return pano_thumb_url;
            }

            public void setPano_thumb_url(String pano_thumb_url) {
                this.pano_thumb_url = pano_thumb_url;
            }

            public String getGratuity_count() {
                return gratuity_count;
            }

            public void setGratuity_count(String gratuity_count) {
                this.gratuity_count = gratuity_count;
            }

            public String getClick() {
                return click;
            }

            public void setClick(String click) {
                this.click = click;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getPraise() {
                return praise;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }
        }
    }
}
