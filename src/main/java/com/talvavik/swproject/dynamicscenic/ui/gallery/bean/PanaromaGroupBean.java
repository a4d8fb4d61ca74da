/*
 * Holder for the list of the user's works: data wraps one list, and each work carries its counts
 * as flat text fields plus a nested other object holding its image count. Unlike in DiscoveryBean,
 * the counts sit on the item itself and the page address is named pano_url. No class here
 * implements Serializable.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.util.List;

/**
 * 我的作品列表（分页），每个作品有浏览、评论、点赞数和图片张数
 */
public class PanaromaGroupBean extends BaseResult {

    /**
     * Null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public static class DataListBean {
            /**
             * Text id, as in DiscoveryBean items.
             */
            private String id;
            private String title;
            /**
             * View, comment and like counts are text; Integer.parseInt throws
             * NumberFormatException on null or non-digit values.
             */
            private String click;
            private String comment;
            private String praise;
            /**
             * List image address as text.
             */
            private String thumbs;
            private String pano_url;
            /**
             * Kept in snake case and as text, like its DiscoveryBean counterpart.
             */
            private String gratuity_count;
            /**
             * Null when unset; check it before reading the image count.
             */
            private OtherBean other;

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

            public String getClick() {
                return click;
            }

            public void setClick(String click) {
                this.click = click;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getPraise() {
                return praise;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public String getThumbs() {
                return thumbs;
            }

            public void setThumbs(String thumbs) {
                this.thumbs = thumbs;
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

            public OtherBean getOther() {
                return other;
            }

            public void setOther(OtherBean other) {
                this.other = other;
            }

            public static class OtherBean {
                // 作品的图片张数
                private String pano_count_num;

                /**
                 * Text such as "5"; parse it before comparing or adding.
                 */
                public String getPano_count_num() {
                    return pano_count_num;
                }

                public void setPano_count_num(String pano_count_num) {
                    this.pano_count_num = pano_count_num;
                }
            }
        }
    }
}
