/*
 * Maps the video-tab response of a user home page: data.dataList holds one page of videos and
 * pagesMsg holds paging numbers. Each video carries a title, a play count, and playback and
 * thumbnail addresses, all as Strings. These classes are not Serializable, unlike those in
 * UserHomePageBean. Field names follow the response keys, so they are kept exactly as spelled.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.util.List;

/**
 * 用户主页的视频（type=3）：一页视频及分页信息
 */
public class UserVideoBean extends BaseResult {

    private DataBean data;
    /**
     * The page numbers are stored as received, and nothing here decides when paging ends.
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
         * This holds one page of videos, or null if the response has none.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * 一个视频：click_number 为播放数
         */
        public static class DataListBean {
            private String title;
            /**
             * A play count stored as a String, so callers parse it before sorting or adding.
             */
            private String click_number;
            /**
             * This is the playback address, as opposed to the preview image in video_thumb_url.
             */
            private String video_url;
            /**
             * This is the preview image address for the list row.
             */
            private String video_thumb_url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getClick_number() {
                return click_number;
            }

            public void setClick_number(String click_number) {
                this.click_number = click_number;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_thumb_url() {
                return video_thumb_url;
            }

            public void setVideo_thumb_url(String video_thumb_url) {
                this.video_thumb_url = video_thumb_url;
            }
        }
    }
}
