/*
 * Response that carries the object-storage upload credentials, reached as
 * getData().getWe_app_upload(). Each level is null until set, so callers check data and
 * we_app_upload before reading the four strings.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

/**
 * 上传用的对象存储凭证：accessKeyId、accessKeySecret、pano_endpoint 经过编码，bucket 为明文
 */
public class SecretBean extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private WeAppUploadBean we_app_upload;

        public WeAppUploadBean getWe_app_upload() {
            return we_app_upload;
        }

        public void setWe_app_upload(WeAppUploadBean we_app_upload) {
            this.we_app_upload = we_app_upload;
        }

        /**
         * Four plain strings with no logic. The encoded ones are returned exactly as stored, so
         * any decoding has to happen in the caller.
         */
        public static class WeAppUploadBean {
            private String accessKeyId;
            private String accessKeySecret;
            private String pano_endpoint;
            private String bucket;

            public String getAccessKeyId() {
                return accessKeyId;
            }

            public void setAccessKeyId(String accessKeyId) {
                this.accessKeyId = accessKeyId;
            }

            public String getAccessKeySecret() {
                return accessKeySecret;
            }

            public void setAccessKeySecret(String accessKeySecret) {
                this.accessKeySecret = accessKeySecret;
            }

            public String getPano_endpoint() {
                return pano_endpoint;
            }

            public void setPano_endpoint(String pano_endpoint) {
                this.pano_endpoint = pano_endpoint;
            }

            public String getBucket() {
                return bucket;
            }

            public void setBucket(String bucket) {
                this.bucket = bucket;
            }
        }
    }
}
