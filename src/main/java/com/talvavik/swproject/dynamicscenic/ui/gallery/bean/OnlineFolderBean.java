/*
 * Holder for the user's online albums: data wraps one list, and each album carries an id, name,
 * cover, count and a local selection flag. The album class is Serializable, so one album can be
 * passed as a Serializable extra; the wrapping classes are not Serializable.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.bean;

import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的在线相册列表；id 为 "0" 的是默认分类
 */
public class OnlineFolderBean extends BaseResult {

    /**
     * Null until set; check it before calling getAtlasProvider.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<AtlasProviderBean> atlasProvider;

        public List<AtlasProviderBean> getAtlasProvider() {
            return atlasProvider;
        }

        public void setAtlasProvider(List<AtlasProviderBean> atlasProvider) {
            this.atlasProvider = atlasProvider;
        }

        public static class AtlasProviderBean implements Serializable {
            /**
             * Text id; compare it with "0" using equals, since == on strings compares references.
             */
            private String id;
            private String atlas_name;
            /**
             * Cover address as text.
             */
            private String thumb;
            /**
             * Number of items as text; parse it before any arithmetic.
             */
            private String count;
            // 列表里是否选中，只在本地
            private boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAtlas_name() {
                return atlas_name;
            }

            public void setAtlas_name(String atlas_name) {
                this.atlas_name = atlas_name;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            /**
             * False for a new object until setSelected changes it.
             */
            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
