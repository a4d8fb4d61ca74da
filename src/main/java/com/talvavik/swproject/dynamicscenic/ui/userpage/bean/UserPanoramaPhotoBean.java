/*
 * Maps the photo-tab response of a user home page: data.dataList holds one page of panorama photos
 * and pagesMsg holds paging numbers. Every item field is a String, the reward count included.
 * Unlike UserHomePageBean's nested classes, these are not Serializable. The parsed JSON keys must
 * match the field names as spelled, so renaming a field changes what gets filled.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.util.List;

/**
 * 用户主页的照片（type=2）：一页全景照片及分页信息
 */
public class UserPanoramaPhotoBean extends BaseResult {

    private DataBean data;
    /**
     * The page numbers are stored as received, and the class applies no paging rule.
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

    public static class PagesMsgBean {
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
         * The list may be null when the response has no items, so callers check it before
         * iterating.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * 一张全景照片
         */
        public static class DataListBean {
            private String title;
            /**
             * This is the full scene address, kept apart from the thumbnail in scence_thumb_url.
             */
            private String scence_url;
            /**
             * This is the thumbnail address, the lighter image to show in a list.
             */
            private String scence_thumb_url;
            /**
             * A count stored as a String, which callers parse before any arithmetic.
             */
            private String gratuity_count;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getScence_url() {
                return scence_url;
            }

            public void setScence_url(String scence_url) {
                this.scence_url = scence_url;
            }

            public String getScence_thumb_url() {
                return scence_thumb_url;
            }

            public void setScence_thumb_url(String scence_thumb_url) {
                this.scence_thumb_url = scence_thumb_url;
            }

            public String getGratuity_count() {
                return gratuity_count;
            }

            public void setGratuity_count(String gratuity_count) {
                this.gratuity_count = gratuity_count;
            }
        }
    }
}
