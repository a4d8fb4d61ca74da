/*
 * Holds one page of comments other users left on the current user's works, next to the fields of
 * BaseResult. Each entry keeps every field of CommentOtherBean.DataBean and adds the commenter's
 * userName, headUrl and space_id. Paging comes from MyScoreBean's paging type through an empty
 * subclass.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.util.List;

/**
 * @描述：我的评论-评论我的（type 2）：别人对我的作品的评论，另有评论人的昵称、头像和 uid
 */
public class CommentMyBean extends BaseResult {

    private List<DataBean> data;
    private PagesMsgBean pagesMsg;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public PagesMsgBean getPagesMsg() {
        return pagesMsg;
    }

    public void setPagesMsg(PagesMsgBean pagesMsg) {
        this.pagesMsg = pagesMsg;
    }

    /**
     * Empty subclass, so it carries the paging fields of MyScoreBean.PagesMsgBean under this
     * class's own name.
     */
    public static class PagesMsgBean extends MyScoreBean.PagesMsgBean {
    }

    /**
     * Inherits the comment and work fields, so any code that reads CommentOtherBean.DataBean also
     * accepts these entries.
     */
    public static class DataBean extends CommentOtherBean.DataBean {

        private String userName;
        private String headUrl;
        private String space_id;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getSpace_id() {
            return space_id;
        }

        public void setSpace_id(String space_id) {
            this.space_id = space_id;
        }
    }
}
