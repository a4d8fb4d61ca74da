/*
 * Parses the reply to an identity-verification submission: the fields of BaseResult plus one data
 * object whose dataList is a single String.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

/**
 * 实名认证提交结果：data.dataList 为提示语
 */
public class IdentityResultBean extends BaseResult {

    /**
     * Null when the reply has no data, so check it before calling getDataList.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String dataList;

        public String getDataList() {
            return dataList;
        }

        public void setDataList(String dataList) {
            this.dataList = dataList;
        }
    }
}
