/*
 * Maps the following-list response: data.dataList holds one page of users and pagesMsg holds
 * paging numbers. UserHomePageFans extends this class unchanged, so both lists share one item
 * type. That is why UserFollowAdapter and UserFansAdapter can render either list. Unlike
 * UserHomePageBean, none of these classes is Serializable.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.util.List;

/**
 * 用户主页的关注（type=4）：一页用户及分页信息；粉丝（UserHomePageFans）与用户搜索（SearchUserBean）同此结构
 */
public class UserHomePageFollow extends BaseResult {

    private DataBean data;
    /**
     * The page numbers are stored as received, and nothing here compares page with pageCount.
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
         * The list holds one page of users, or null when the response has no list.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * 一个用户：attentionState 为 "1" 表示当前登录用户已关注他
         */
        public static class DataListBean {
            /**
             * UserFollowAdapter sends this id as "uid" both to open the user's page and in follow
             * requests.
             */
            private String id;
            private String nick_name;
            private String photo_path;
            private String signature;
            /**
             * UserFollowAdapter reads this field to choose between removing and adding a follow.
             * After a successful request it writes "0" or "1" here, so the object also holds local
             * state.
             */
            private String attentionState;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getPhoto_path() {
                return photo_path;
            }

            public void setPhoto_path(String photo_path) {
                this.photo_path = photo_path;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getAttentionState() {
                return attentionState;
            }

            public void setAttentionState(String attentionState) {
                this.attentionState = attentionState;
            }
        }
    }
}
