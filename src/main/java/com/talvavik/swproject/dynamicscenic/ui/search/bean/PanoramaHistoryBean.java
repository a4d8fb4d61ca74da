/*
 * Parses a search-history reply: the fields of BaseResult plus a data object whose dataList holds
 * plain strings, the element type PanoramaSearchHistoryAdapter displays.
 */
package com.talvavik.swproject.dynamicscenic.ui.search.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.util.List;

/**
 * 搜索历史（动景与用户两个接口共用）：data.dataList 为搜过的词，最近的在前
 */
public class PanoramaHistoryBean extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Either data or dataList is null when the reply leaves it out.
         */
        private List<String> dataList;

        public List<String> getDataList() {
            return dataList;
        }

        public void setDataList(List<String> dataList) {
            this.dataList = dataList;
        }
    }
}
