/*
 * Holder for one page of an album's items: data wraps the item list, and pagesMsg gives the page
 * number and page count. Items implement IImageBean and carry a local selection flag, so chosen
 * items fit PanaromaImageAdapter.addData.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 一个在线相册里的素材，分页
 */
public class OnlineFolderDetailBean extends BaseResult {

    private DataBean data;
    /**
     * Null until set; its ints read 0 when never set.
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
     * Not Serializable, unlike the paging class in DiscoveryBean.
     */
    public static class PagesMsgBean {
        private int page;
        private int pageCount;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }
    }

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * Serializable, so chosen items can be passed in an Intent or Bundle.
         */
        public static class DataListBean implements IImageBean, Serializable {
            /**
             * An int id, like the ids of the editing bean's images.
             */
            private int id;
            private String title;
            /**
             * The address PanaromaImageAdapter loads when this item is shown there.
             */
            private String remote_path;
            /**
             * A second address next to remote_path, kept as text.
             */
            private String view_path;
            /**
             * Time as unparsed text.
             */
            private String time;
            // 列表里是否选中，只在本地
            private boolean selected;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRemote_path() {
                return remote_path;
            }

            public void setRemote_path(String remote_path) {
                this.remote_path = remote_path;
            }

            public String getView_path() {
                return view_path;
            }

            public void setView_path(String view_path) {
                this.view_path = view_path;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            /**
             * False for a new object until setSelected changes it.
             */
            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
