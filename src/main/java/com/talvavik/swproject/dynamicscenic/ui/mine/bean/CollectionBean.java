/*
 * Response for the user's favourite panoramas: data.dataList holds one entry per panorama, and
 * pagesMsg carries paging data. Each entry mixes server fields with a local selected flag that the
 * edit screen toggles. Counts arrive as Strings, so arithmetic needs parsing first, for example
 * "12" to 12.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.util.List;

/**
 * @描述：我的收藏
 */
public class CollectionBean extends BaseResult {

    private DataBean data;
    /**
     * Reuses MyScoreBean.PagesMsgBean instead of a type of its own, so any change to that type
     * changes paging here too.
     */
    private MyScoreBean.PagesMsgBean pagesMsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public MyScoreBean.PagesMsgBean getPagesMsg() {
        return pagesMsg;
    }

    public void setPagesMsg(MyScoreBean.PagesMsgBean pagesMsg) {
        this.pagesMsg = pagesMsg;
    }

    public static class DataBean {

        /**
         * Null until set, so an absent list is not an empty list, and a null check is needed
         * before iterating.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * 一条收藏的全景；selected 只在编辑模式下由界面设置，不来自服务器
         */
        public static class DataListBean {

            private String id;
            private String title;
            private String pano_url;
            private String pano_thumb_url;
            /**
             * The reward count as text, for example "3". Nothing here parses it, so a null or
             * non-numeric value reaches the caller unchanged.
             */
            private String gratuity_count;
            private CounterNumBean counterNum;
            /**
             * Defaults to false for every new entry and is never read from the response, so fresh
             * entries always start unselected.
             */
            private boolean selected;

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

            public String getPano_thumb_url() {
                return pano_thumb_url;
            }

            public void setPano_thumb_url(String pano_thumb_url) {
                this.pano_thumb_url = pano_thumb_url;
            }

            public String getGratuity_count() {
                return gratuity_count;
            }

            public void setGratuity_count(String gratuity_count) {
                this.gratuity_count = gratuity_count;
            }

            public CounterNumBean getCounterNum() {
                return counterNum;
            }

            public void setCounterNum(CounterNumBean counterNum) {
                this.counterNum = counterNum;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * 浏览、点赞、评论数
             */
            public static class CounterNumBean {

                /**
                 * All three counts are Strings, like gratuity_count, so they can be shown
                 * directly, but sums need Integer.parseInt first.
                 */
                private String click;
                private String praise;
                private String comment;

                public String getClick() {
                    return click;
                }

                public void setClick(String click) {
                    this.click = click;
                }

                public String getPraise() {
                    return praise;
                }

                public void setPraise(String praise) {
                    this.praise = praise;
                }

                public String getComment() {
                    return comment;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }
            }
        }
    }
}
