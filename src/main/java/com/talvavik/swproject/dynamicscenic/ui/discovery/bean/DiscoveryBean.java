/*
 * Plain holder for one discovery reply, with only implicit no-argument constructors and setters.
 * The top object carries a data part and a paging part. The data part holds the category list and
 * the item list side by side, and each item nests its counts in a counter object. Every getter
 * returns the stored reference itself, so a caller that edits a returned list edits the bean. The
 * nested classes are Serializable, so one item with its counter can be put in a Bundle or Intent
 * as a Serializable extra.
 */
package com.talvavik.swproject.dynamicscenic.ui.discovery.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页的返回：分类（typeData，每个分类一个tab）与一页动景（dataList），及分页信息
 */
public class DiscoveryBean extends BaseResult {

    /**
     * Null until setData is called, so check getData() for null before asking for typeData or
     * dataList.
     */
    private DataBean data;
    /**
     * Null until set; when present, any int that was never set reads 0.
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
     * Paging numbers as ints; a value never set stays 0, so page 0 and an unset page read the
     * same.
     */
    public static class PagesMsgBean implements Serializable {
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
         * One entry per category, held by the same reference that was given to the setter.
         */
        private List<TypeDataBean> typeData;
        /**
         * The items of the page described by pagesMsg; it may be null and is independent of
         * typeData, so an empty category list can still come with items.
         */
        private List<DataListBean> dataList;

        public List<TypeDataBean> getTypeData() {
            return typeData;
        }

        public void setTypeData(List<TypeDataBean> typeData) {
            this.typeData = typeData;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * 分类：title 为tab标题，id 作为 type_id 请求该分类
         */
        public static class TypeDataBean implements Serializable {
            private String id;
            private String title;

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
        }

        /**
         * 一个动景：thumbs 为列表大图，panoUrl 为全景页地址
         */
        public static class DataListBean implements Serializable {
            private String id;
            private String title;
            private String panoUrl;
            private String thumbs;
            /**
             * Kept in snake case and as text, so it must be parsed before it is used as a number.
             */
            private String gratuity_count;
            /**
             * Null when not set; check it before reading any count from it.
             */
            private CounterBean counter;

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

            public String getPanoUrl() {
                return panoUrl;
            }

            public void setPanoUrl(String panoUrl) {
                this.panoUrl = panoUrl;
            }

            public String getThumbs() {
                return thumbs;
            }

            public void setThumbs(String thumbs) {
                this.thumbs = thumbs;
            }

            public String getGratuity_count() {
                return gratuity_count;
            }

            public void setGratuity_count(String gratuity_count) {
                this.gratuity_count = gratuity_count;
            }

            public CounterBean getCounter() {
                return counter;
            }

            public void setCounter(CounterBean counter) {
                this.counter = counter;
            }

            /**
             * 计数：浏览、评论、点赞、组内全景数，均为文本
             */
            public static class CounterBean implements Serializable {
                /**
                 * Each count is a string such as "12"; arithmetic needs Integer.parseInt, which
                 * throws NumberFormatException on null or on non-digit text.
                 */
                private String click;
                private String comment;
                private String praise;
                private String pano_count_num;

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
