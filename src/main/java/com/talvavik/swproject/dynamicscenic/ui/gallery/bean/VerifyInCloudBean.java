/*
 * Response of the cloud check, reached as getData().getList(). Both id fields are single
 * comma-separated strings rather than lists, so a caller splits them; for example, "12,15" gives
 * ids 12 and 15.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

/**
 * 云端核对的结果：mark_ids 是仍在云端的素材 id，error_ids 是已不在的，都以逗号分隔
 */
public class VerifyInCloudBean extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        /**
         * Neither string is parsed here; null means the field was never set.
         */
        public static class ListBean {
            private String error_ids;
            private String mark_ids;

            public String getError_ids() {
                return error_ids;
            }

            public void setError_ids(String error_ids) {
                this.error_ids = error_ids;
            }

            public String getMark_ids() {
                return mark_ids;
            }

            public void setMark_ids(String mark_ids) {
                this.mark_ids = mark_ids;
            }
        }
    }
}
