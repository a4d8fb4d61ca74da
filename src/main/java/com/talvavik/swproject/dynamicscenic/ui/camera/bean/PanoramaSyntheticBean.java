/*
 * Reply to the synthesis request. When the inherited status is "1", SelectPanoramaPositionActivity
 * opens the viewer with pano_url as the intent's data Uri and pano_id in its "bundle" extra.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

/**
 * 合成动景的结果（PANORAMA_SYNTHETIC）：作品 id 与合成后的全景图地址
 */
public class PanoramaSyntheticBean extends BaseResult {

    /**
     * Null when the reply has no data object; the caller reads it only after checking the status.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String pano_id;
        private String pano_url;

        public String getPano_id() {
            return pano_id;
        }

        public void setPano_id(String pano_id) {
            this.pano_id = pano_id;
        }

        public String getPano_url() {
            return pano_url;
        }

        public void setPano_url(String pano_url) {
            this.pano_url = pano_url;
        }
    }
}
