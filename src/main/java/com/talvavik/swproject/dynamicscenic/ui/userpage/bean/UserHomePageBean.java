/*
 * Carries the user home page response. data holds three work counts, follower and following
 * counts, the profile, and one page of works. pagesMsg holds the paging numbers. Every count
 * arrives as a String, so callers parse it before doing arithmetic. The nested classes implement
 * Serializable, which lets them be put into a Bundle as a Serializable extra.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.ui.search.bean.SearchPanoramaBean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户主页（type=1）的返回：作品/照片/视频数、关注/粉丝数、用户资料，及一页作品与分页信息
 */
public class UserHomePageBean extends BaseResult {

    private DataBean data;
    /**
     * The page and pageCount values are stored as received. This class does not compare them or
     * decide whether more pages exist.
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

    public static class PagesMsgBean implements Serializable {
        /**
         * Nothing here relates this value to page or checks its range.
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

    public static class DataBean implements Serializable {
        /**
         * This holds the works, photo and video totals as Strings.
         */
        private WorksCountBean worksCount;
        /**
         * This holds the following and fans totals as Strings.
         */
        private UserCountBean userCount;
        /**
         * This is the viewed user's profile, including whether the logged-in user already follows
         * them.
         */
        private UserSpaceBean userSpace;
        /**
         * Each item has the same fields as a SearchPanoramaBean search result, because
         * DataListBean adds nothing to that class.
         */
        private List<DataListBean> dataList;

        public WorksCountBean getWorksCount() {
            return worksCount;
        }

        public void setWorksCount(WorksCountBean worksCount) {
            this.worksCount = worksCount;
        }

        public UserCountBean getUserCount() {
            return userCount;
        }

        public void setUserCount(UserCountBean userCount) {
            this.userCount = userCount;
        }

        public UserSpaceBean getUserSpace() {
            return userSpace;
        }

        public void setUserSpace(UserSpaceBean userSpace) {
            this.userSpace = userSpace;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * 一个作品：与动景搜索的结果同一结构
         */
        public static class DataListBean extends SearchPanoramaBean.DataBean.DataListBean {
        }

        /**
         * 作品数（panoramic）、照片数（panoramicMaterial）、视频数（panoramicVideo）
         */
        public static class WorksCountBean implements Serializable {
            /**
             * A numeric string that must be parsed before it is used as a number, like the two
             * fields below.
             */
            private String panoramic;
            private String panoramicMaterial;
            private String panoramicVideo;

            public String getPanoramic() {
                return panoramic;
            }

            public void setPanoramic(String panoramic) {
                this.panoramic = panoramic;
            }

            public String getPanoramicMaterial() {
                return panoramicMaterial;
            }

            public void setPanoramicMaterial(String panoramicMaterial) {
                this.panoramicMaterial = panoramicMaterial;
            }

            public String getPanoramicVideo() {
                return panoramicVideo;
            }

            public void setPanoramicVideo(String panoramicVideo) {
                this.panoramicVideo = panoramicVideo;
            }
        }

        /**
         * 关注数与粉丝数
         */
        public static class UserCountBean implements Serializable {
            /**
             * A String count, so code comparing or incrementing it has to parse it first.
             */
            private String follow;
            /**
             * Also a String, so it is parsed the same way as follow.
             */
            private String fans;

            public String getFollow() {
                return follow;
            }

            public void setFollow(String follow) {
                this.follow = follow;
            }

            public String getFans() {
                return fans;
            }

            public void setFans(String fans) {
                this.fans = fans;
            }
        }

        /**
         * 用户资料：attentionState 为 "1" 表示当前登录用户已关注他，forcusPano 为主页顶部展示的全景地址
         */
        public static class UserSpaceBean implements Serializable {
            private String nick_name;
            private String address;
            private String title;
            private String photo_path;
            /**
             * This is compared with "1" the same way as in the follow list, so null or any other
             * value means not followed.
             */
            private String attentionState;
            /**
             * This field name is used as it stands.
             */
            private String forcusPano;

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPhoto_path() {
                return photo_path;
            }

            public void setPhoto_path(String photo_path) {
                this.photo_path = photo_path;
            }

            public String getAttentionState() {
                return attentionState;
            }

            public void setAttentionState(String attentionState) {
                this.attentionState = attentionState;
            }

            public String getForcusPano() {
                return forcusPano;
            }

            public void setForcusPano(String forcusPano) {
                this.forcusPano = forcusPano;
            }
        }
    }
}
