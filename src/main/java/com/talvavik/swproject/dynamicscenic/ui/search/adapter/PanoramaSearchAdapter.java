/*
 * Adapter for panorama search results, in which every row, whatever its type, is an Item that uses
 * the hot-list row layout. An Item binds its views through ViewHolder when its root view is bound,
 * then fills them for each position from a DataListBean. onBindViews must run before
 * onUpdateViews, since the latter reads mHolder.
 */
package com.talvavik.swproject.dynamicscenic.ui.search.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.search.bean.SearchPanoramaBean;

/**
 * 全景查询的adapter
 */
public class PanoramaSearchAdapter extends CommonAdapter {

    /**
     * 创建item
     *
     * @param type item的type
     * @return 传给ItemadapterItem
     */
    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        // The type argument is ignored, so all rows share one layout and one binding path.
        return new Item();
    }

    /**
     * adapterItem代表一个具体的item
     */
    public class Item implements AdapterItem {
        /**
         * item的ViewHolder
         */
        private ViewHolder mHolder = null;

        @Override
        public int getLayoutResId() {
            return R.layout.item_list_discovery_hot;
        }

        @Override
        public void onBindViews(View root) {
            mHolder = new ViewHolder(root);
        }

        @Override
        public void onSetViews() {

        }

        @Override
        public void onUpdateViews(Object model, int position) {
            // The model must be a DataListBean; any other object makes this cast throw
            // ClassCastException.
            SearchPanoramaBean.DataBean.DataListBean bean = (SearchPanoramaBean.DataBean.DataListBean) model;
            mHolder.mNameTv.setText(bean.getTitle());
            mHolder.mHotBrowseTv.setText(bean.getClick());
            mHolder.mHotCommentTv.setText(bean.getComment());
            mHolder.mHotZanTv.setText(bean.getPraise());
            // Loads the panorama thumbnail into the rounded image through the application context
            // rather than the row's, with def_load_rectangle passed as the default drawable.
            GlideUtils.loadBitmap(App.getInstance().getApplicationContext(), bean.getPano_thumb_url(),
                    R.drawable.def_load_rectangle, mHolder.mHotBigImg);
        }

        class ViewHolder {
            @BindView(R.id.hot_big_img)
            RoundedImageView mHotBigImg;
            @BindView(R.id.name_tv)
            TextView mNameTv;
            @BindView(R.id.hot_browse_tv)
            TextView mHotBrowseTv;
            @BindView(R.id.hot_zan_tv)
            TextView mHotZanTv;
            @BindView(R.id.hot_comment_tv)
            TextView mHotCommentTv;

            ViewHolder(View view) {
                // Fills the @BindView fields of this holder from view, so every bound id must
                // exist in item_list_discovery_hot.
                ButterKnife.bind(this, view);
            }
        }
    }
}
