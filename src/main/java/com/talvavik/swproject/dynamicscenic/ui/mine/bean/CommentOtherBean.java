/*
 * Models one page of comments the user wrote, each pairing the comment text with the work it was
 * left on. The list and the paging object sit beside the fields of BaseResult. CommentMyBean
 * extends the nested DataBean, so a field added here also appears on comments the user received.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.util.List;

/**
 * @描述：我的评论-我评论的（type 1），data 为评论数组
 */
public class CommentOtherBean extends BaseResult {

    private List<DataBean> data;
    /**
     * Uses MyScoreBean's paging type directly. CommentMyBean wraps the same type in an empty
     * subclass, so both expose the same paging fields.
     */
    private MyScoreBean.PagesMsgBean pagesMsg;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public MyScoreBean.PagesMsgBean getPagesMsg() {
        return pagesMsg;
    }

    public void setPagesMsg(MyScoreBean.PagesMsgBean pagesMsg) {
        this.pagesMsg = pagesMsg;
    }

    /**
     * 一条评论：评论的全景（id、title、pano_url、gratuity_count）与评论内容
     */
    public static class DataBean {

        /**
         * commentId names the comment itself, while id below names the work it was left on, so the
         * two are separate values.
         */
        private String commentId;
        private String content;
        /**
         * created_at and gratuity_count stay as received text; nothing here turns them into a date
         * or a number.
         */
        private String created_at;
        private String id;
        private String title;
        private String pano_url;
        private String gratuity_count;

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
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
    }
}
