/*
 * Holds the welcome-page response as three nested levels: GuideBean.data, then
 * DataBean.dataProvider, then DataProviderBean. The last level carries an image count and a list
 * of image addresses. A reader walks getData().getDataProvider().getPicture_data(), and each level
 * can be null if its object is absent. The class keeps no rule linking the count to the list's
 * length.
 */
package com.talvavik.swproject.dynamicscenic.ui.updateapk.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.util.List;

/**
 * 引导页：data.dataProvider 给出张数和图片地址
 */
public class GuideBean extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private DataProviderBean dataProvider;

        public DataProviderBean getDataProvider() {
            return dataProvider;
        }

        public void setDataProvider(DataProviderBean dataProvider) {
            this.dataProvider = dataProvider;
        }

        public static class DataProviderBean {

            /**
             * This is a separate number from picture_data. Nothing here checks that it equals
             * picture_data.size().
             */
            private int picture_num;
            /**
             * These are the image addresses, which suit WelcomeViewPagerAdapter's URL list once
             * they are copied into an ArrayList.
             */
            private List<String> picture_data;

            public int getPicture_num() {
                return picture_num;
            }

            public void setPicture_num(int picture_num) {
                this.picture_num = picture_num;
            }

            public List<String> getPicture_data() {
                return picture_data;
            }

            public void setPicture_data(List<String> picture_data) {
                this.picture_data = picture_data;
            }
        }
    }
}
