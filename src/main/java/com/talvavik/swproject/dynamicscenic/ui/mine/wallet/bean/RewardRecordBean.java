/*
 * Holds a paged reward-record result on top of BaseResult. pagesMsg holds a page number and a page
 * count, and data wraps the list of reward entries. Every entry field is a String, so counts,
 * prices and times reach callers unparsed. The classes only get and set fields; nothing here
 * checks page bounds or list contents.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.util.List;

public class RewardRecordBean extends BaseResult {

    /**
     * Stays null unless set, so callers must check it before reading page numbers.
     */
    private PagesMsgBean pagesMsg;
    private DataBean data;

    public PagesMsgBean getPagesMsg() {
        return pagesMsg;
    }

    public void setPagesMsg(PagesMsgBean pagesMsg) {
        this.pagesMsg = pagesMsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both ints default to 0 when never set, so an unset block reads as page 0 of 0 pages, which
     * callers cannot tell from real zeros.
     */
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

    /**
     * dataList is null until set, which differs from an empty list, so code that loops over it
     * should handle both.
     */
    public static class DataBean {
        private List<DataListBean> dataList;

        /**
         * Returns the stored list itself, so changes made to it change this bean.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * The field list below gives names only, with no sample values.
         */
        public static class DataListBean {
            /**
             * pano_url :
             * gratuity_count :
             * photo_path :
             * gratuity_man :
             * panoramic_id :
             * pay_at :
             * price :
             * panoramicTitle :
             */

            private String pano_url;
            /**
             * Count and price are Strings, so arithmetic needs parsing first, and sorting them as
             * text puts "10" before "9".
             */
            private String gratuity_count;
            private String photo_path;
            private String gratuity_man;
            private String panoramic_id;
            private String pay_at;
            private String price;
            private String panoramicTitle;

            public String getPano_url() {
                return pano_url;
            }

            public void setPano_url(String pano_url) {
                this.pano_url = pano_url;
            }

            public String getGratuity_count() {
                return gratuity_count;
            }

            public void setGratuity_count(String gratuity_count) {
                this.gratuity_count = gratuity_count;
            }

            public String getPhoto_path() {
                return photo_path;
            }

            public void setPhoto_path(String photo_path) {
                this.photo_path = photo_path;
            }

            public String getGratuity_man() {
                return gratuity_man;
            }

            public void setGratuity_man(String gratuity_man) {
                this.gratuity_man = gratuity_man;
            }

            public String getPanoramic_id() {
                return panoramic_id;
            }

            public void setPanoramic_id(String panoramic_id) {
                this.panoramic_id = panoramic_id;
            }

            public String getPay_at() {
                return pay_at;
            }

            public void setPay_at(String pay_at) {
                this.pay_at = pay_at;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPanoramicTitle() {
                return panoramicTitle;
            }

            public void setPanoramicTitle(String panoramicTitle) {
                this.panoramicTitle = panoramicTitle;
            }


        }
    }
}
