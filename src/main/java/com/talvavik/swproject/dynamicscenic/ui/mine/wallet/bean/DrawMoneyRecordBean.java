/*
 * Reading a row takes getData, then getDataList, then the entry, and either of the first two
 * returns null when the response lacks that part. Paging uses an empty subclass of
 * RewardRecordBean's paging type, so both wallet record lists share one paging shape.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.util.List;

/**
 * Response for the withdrawal record list: the same envelope as RewardRecordBean (paging plus
 * data.dataList), with withdrawal records.
 */
public class DrawMoneyRecordBean extends BaseResult {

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
     * Adds no fields; everything comes from RewardRecordBean.PagesMsgBean.
     */
    public static class PagesMsgBean extends RewardRecordBean.PagesMsgBean {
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
         * One withdrawal: amount asked for, amount paid out, its state and when it was asked for,
         * all as received.
         */
        public static class DataListBean {

            /**
             * Both amounts are text, so they must be parsed before they are compared or added.
             */
            private String withdraw_price;
            private String price;
            /**
             * status is kept as the server's text; nothing here maps it to a meaning.
             */
            private String status;
            private String created_at;

            public String getWithdraw_price() {
                return withdraw_price;
            }

            public void setWithdraw_price(String withdraw_price) {
                this.withdraw_price = withdraw_price;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
