/*
 * Shows group photo rows in a list. onCreateItem returns a new Item for every type, and each Item
 * inflates item_list_group_photo. onBindViews wraps the row in a ViewHolder whose fields
 * ButterKnife fills, then onUpdateViews copies one UserHomePageBean entry into those views. The
 * holder is the only state an Item keeps, so onBindViews must run before onUpdateViews, or mHolder
 * is still null.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.adapter;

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
import com.talvavik.swproject.dynamicscenic.ui.userpage.bean.UserHomePageBean;

public class GroupPhotoAdapter extends CommonAdapter {

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        return new Item();
    }

    public class Item implements AdapterItem {
        //视图持有者
        private ViewHolder mHolder=null;

        @Override
        public int getLayoutResId() {
            return R.layout.item_list_group_photo;
        }

        @Override
        public void onBindViews(View view) {
            mHolder=new ViewHolder(view);
        }

        @Override
        public void onSetViews() {

        }

        @Override
        public void onUpdateViews(Object model, int position) {
            // The model must be a DataListBean; any other type throws ClassCastException at this
            // cast.
            UserHomePageBean.DataBean.DataListBean bean =  (UserHomePageBean.DataBean.DataListBean) model;
            mHolder.mNameTv.setText(bean.getTitle());
            mHolder.mBrowseTv.setText(bean.getClick());
            mHolder.mCommentTv.setText(bean.getComment());
            mHolder.mZanTv.setText(bean.getPraise());
            //加载单图
            GlideUtils.loadBitmap(App.getInstance().getApplicationContext(),bean.getPano_thumb_url(), R.drawable.def_load_rectangle,mHolder.mBigImg);

        }


        class ViewHolder {
            @BindView(R.id.big_img)
            RoundedImageView mBigImg;
            @BindView(R.id.name_tv)
            TextView mNameTv;
            @BindView(R.id.browse_tv)
            TextView mBrowseTv;
            @BindView(R.id.zan_tv)
            TextView mZanTv;
            @BindView(R.id.comment_tv)
            TextView mCommentTv;

            ViewHolder(View view) {
                // ButterKnife.bind finds the matching _ViewBinding class, and its constructor
                // assigns the five @BindView fields from this row.
                ButterKnife.bind(this, view);
            }
        }
    }

}
