/*
 * Turns discovery list entries into hot-list rows. onCreateItem returns a fresh Item for any type.
 * Each Item binds its ViewHolder from the row root in onBindViews and then fills it in
 * onUpdateViews from a DataListBean model, so views must be bound before the first update. Text
 * comes from the entry title and its counter object, and the big image is loaded from the entry's
 * thumbs value.
 */
package com.talvavik.swproject.dynamicscenic.ui.discovery.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.discovery.bean.DiscoveryBean;

/**
 *
 * 热门listview
 */

public class HotListViewAdapter extends CommonAdapter {
    /**
     * Set to getCount() - 1 on every row update; with 5 entries it becomes 4.
     */
    private int lastPosition;

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        return new Item();
    }


    public class Item implements AdapterItem {

        /**
         * Null until onBindViews runs for this item.
         */
        private ViewHolder mHolder=null;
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
            int count = getCount();
            lastPosition = count - 1;
            if (position > lastPosition) {
            }
            // The model must be a DataListBean; any other type throws ClassCastException here.
            DiscoveryBean.DataBean.DataListBean bean = (DiscoveryBean.DataBean.DataListBean) model;
            DiscoveryBean.DataBean.DataListBean.CounterBean counter = bean.getCounter();
            //全景数量
            String pano_count_num = counter.getPano_count_num();
            mHolder.mNameTv.setText(bean.getTitle());
            mHolder.mHotBrowseTv.setText(bean.getCounter().getClick());
            // Appending "" turns the counter values into Strings, so setText takes its text
            // overload and never the resource-id one that an int argument would select.
            mHolder.mHotCommentTv.setText(bean.getCounter().getComment() + "");
            mHolder.mHotZanTv.setText(bean.getCounter().getPraise() + "");
            mHolder.groupNumTv.setText("" + pano_count_num);
            //大图
            GlideUtils.loadBitmap(App.getInstance().getApplicationContext(), bean.getThumbs(), R.drawable.def_load_rectangle, mHolder.mHotBigImg);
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
            @BindView(R.id.group_num_tv)
            TextView groupNumTv;
            ImageView groupNumIv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
