/*
 * Holds a paged points reply on top of BaseResult. It carries a summary block of four totals and a
 * list of entries, each with an id, an amount, a type name and a date. Paging data gives the
 * current page and the page count. Every total and entry value is kept as a String, so a caller
 * that needs arithmetic must parse it first. The nested classes only hold values and have no
 * behaviour of their own.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.util.List;

/**
 * @描述：我的积分
 */

public class MyScoreBean extends BaseResult {

    /**
     * Payload of the reply: the totals block plus the entry list for the page that was requested.
     */
    private DataBean data;
    /**
     * Paging data sent beside the payload, used to decide whether another page can be requested.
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
     * Position in the paged listing. page is the page just returned and pageCount is the total
     * number of pages.
     */
    public static class PagesMsgBean {

        private int page;
        private int pageCount;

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
     * Pairs one totals summary with the entries of the current page.
     */
    public static class DataBean {

        private IntegralBean integral;
        private List<DataListBean> dataList;

        public IntegralBean getIntegral() {
            return integral;
        }

        public void setIntegral(IntegralBean integral) {
            this.integral = integral;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * Running totals as text. allAdd, allExchange and allReduce sit beside useIntegral, and no
         * sum between them is checked here.
         */
        public static class IntegralBean {

            private String allAdd;
            private String allExchange;
            private String allReduce;
            private String useIntegral;

            public String getAllAdd() {
                return allAdd;
            }

            public void setAllAdd(String allAdd) {
                this.allAdd = allAdd;
            }

            public String getAllReduce() {
                return allReduce;
            }

            public void setAllReduce(String allReduce) {
                this.allReduce = allReduce;
            }

            public String getAllExchange() {
                return allExchange;
            }

            public void setAllExchange(String allExchange) {
                this.allExchange = allExchange;
            }

            public String getUseIntegral() {
                return useIntegral;
            }

            public void setUseIntegral(String useIntegral) {
                this.useIntegral = useIntegral;
            }
        }

        /**
         * One entry in the list. add_number and getDate stay as received, without number or date
         * parsing.
         */
        public static class DataListBean {

            private String id;
            private String add_number;
            private String typeName;
            private String getDate;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAdd_number() {
                return add_number;
            }

            public void setAdd_number(String add_number) {
                this.add_number = add_number;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getGetDate() {
                return getDate;
            }

            public void setGetDate(String getDate) {
                this.getDate = getDate;
            }
        }
    }
}
