/*
 * Response of the upload registration; the new material id is reached as
 * getData().getMaterial_id(), and data is null until set.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

/**
 * 登记上传的结果：新素材的 id
 */
public class PhotoUploadBean extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String material_id;

        public String getMaterial_id() {
            return material_id;
        }

        public void setMaterial_id(String material_id) {
            this.material_id = material_id;
        }
    }
}
