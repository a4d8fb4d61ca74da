/*
 * Holder for one work opened for editing, with three parts under data: the category list, the
 * work's images, and its text and location. The category entries reuse PanaromaTypeBean.DataBean,
 * so isSelected tells which ones are ticked. The images implement IImageBean, so their list fits
 * PanaromaImageAdapter.setData. Every getter returns the stored reference, and any part left unset
 * is null.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑时载入的一个作品：全部分类（作品的分类 check 为 "1"）、作品的图片和文字、地点
 */
public class EditPanaromaBean extends BaseResult {

    /**
     * Null until set; check it before reaching the three parts.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Not Serializable, unlike the image class nested in it.
     */
    public static class DataBean {
        /**
         * Each entry's check value decides whether that category starts ticked.
         */
        private List<PanaromaTypeBean.DataBean> type;
        private List<PanoramicMaterialDataBean> panoramicMaterialData;
        private ListDataBean listData;

        public List<PanaromaTypeBean.DataBean> getType() {
            return type;
        }

        public void setType(List<PanaromaTypeBean.DataBean> type) {
            this.type = type;
        }

        public List<PanoramicMaterialDataBean> getPanoramicMaterialData() {
            return panoramicMaterialData;
        }

        public void setPanoramicMaterialData(List<PanoramicMaterialDataBean> panoramicMaterialData) {
            this.panoramicMaterialData = panoramicMaterialData;
        }

        public ListDataBean getListData() {
            return listData;
        }

        public void setListData(ListDataBean listData) {
            this.listData = listData;
        }

        public static class PanoramicMaterialDataBean implements IImageBean, Serializable {
            /**
             * An int here, while the ids in the discovery and group beans are strings.
             */
            private int id;
            /**
             * The address PanaromaImageAdapter loads into each image cell.
             */
            private String remote_path;
            private String title;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRemote_path() {
                return remote_path;
            }

            public void setRemote_path(String remote_path) {
                this.remote_path = remote_path;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Text and location of the work; every field is a string.
         */
        public static class ListDataBean {
            private String address;
            /**
             * Coordinates as strings; Double.parseDouble throws NullPointerException on null and
             * NumberFormatException on other non-numeric text.
             */
            private String lat;
            private String lng;
            private String summary;
            private String title;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
