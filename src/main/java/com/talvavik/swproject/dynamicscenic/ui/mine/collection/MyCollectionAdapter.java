/*
 * List adapter for collected panoramas, with an edit mode where each row shows a checkbox for
 * marking it for deletion. The activity calls setEditMode to switch the mode and to hand over its
 * delete TextView. Each row is an Item whose ViewHolder is bound once, in onBindViews, and
 * refilled in onUpdateViews. Tapping a row's checkbox flips that item's selected flag, rebuilds
 * mDelData from every selected item in the list, and writes the count into the delete label. The
 * activity reads mDelData through getDelData when the user confirms a deletion.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.collection;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.CollectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：我的收藏适配器
 */

public class MyCollectionAdapter extends CommonAdapter {

    /**
     * 设置编辑状态
     */
    private boolean isEditMode = false;
    /**
     * Snapshot of the selected items, rebuilt on each checkbox tap. It stays null until the first
     * tap, which is why the activity's delItem checks for null.
     */
    private ArrayList<Object> mDelData;
    /**
     * Supplied by setEditMode. Checkbox taps write the selected count into it, so they rely on
     * setEditMode having run first.
     */
    private TextView mDelTv;
    private Activity mActivity;

    public MyCollectionAdapter(Activity ac) {
        mActivity = ac;
    }

    /**
     * Refreshes every row so that each one shows or hides its checkbox for the new mode.
     */
    public void setEditMode(boolean isEditMode, TextView mDelTv) {
        this.isEditMode = isEditMode;
        this.mDelTv = mDelTv;
        notifyDataSetChanged();
    }

    /**
     * 获取删除数据集合
     */
    public ArrayList<Object> getDelData() {
        return mDelData;
    }

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        // Every row, whatever its type, uses the same Item layout.
        return new Item();
    }

    public class Item implements AdapterItem {

        private ViewHolder mHolder = null;

        @Override
        public int getLayoutResId() {
            return R.layout.item_list_collection;
        }

        @Override
        public void onBindViews(View root) {
            // The holder is created once per row view and reused by each later onUpdateViews call.
            mHolder = new ViewHolder(root);
        }

        @Override
        public void onSetViews() {

        }

        @Override
        public void onUpdateViews(Object model, int position) {

            final CollectionBean.DataBean.DataListBean bean = (CollectionBean.DataBean.DataListBean) model;
            // The adapter's whole list is captured here, so a tap on one row can count selections
            // across all rows.
            final List<CollectionBean.DataBean.DataListBean> mData = getData();
            if (bean != null) {
                if (isEditMode) {
                    mHolder.mCheckDelRl.setVisibility(View.VISIBLE);
                } else {
                    mHolder.mCheckDelRl.setVisibility(View.GONE);
                }

                // The icon reflects the flag stored on the bean itself, so a row keeps its
                // selection when the view is recycled.
                boolean selected = bean.isSelected();
                if (selected) {
                    mHolder.mCheckDelIv.setImageResource(R.drawable.icon_my_collection);
                } else {
                    mHolder.mCheckDelIv.setImageResource(R.drawable.icon_not_select);
                }

                mHolder.mAddressTv.setText(bean.getTitle());
                mHolder.mBrowserNumTv.setText(bean.getCounterNum().getClick());
                mHolder.mPraiseNumTv.setText(bean.getCounterNum().getPraise());
                mHolder.mCommentNumTv.setText(bean.getCounterNum().getComment());
                GlideUtils.loadBitmap(App.getInstance().getApplicationContext(),
                        bean.getPano_thumb_url(),
                        R.drawable.def_load_rectangle, mHolder.mImageIv);

                // A new listener is attached on every update, replacing the one left by the item
                // this view showed before.
                mHolder.mCheckDelIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.setSelected(!bean.isSelected());

                        // Rebuilt from the full list instead of being patched, so the count stays
                        // right after any number of toggles.
                        mDelData = getDelData(mData);

                        // With two items marked, the label reads "删除(2)".
                        mDelTv.setText("删除(" + mDelData.size() + ")");


                        // Redraws all rows so the tapped row's icon switches to its new state.
                        notifyDataSetChanged();
                    }
                });

            }
        }

        class ViewHolder {
            @BindView(R.id.check_del_iv)
            ImageView mCheckDelIv;
            @BindView(R.id.check_del_rl)
            RelativeLayout mCheckDelRl;
            @BindView(R.id.image_iv)
         RoundedImageView mImageIv;
            @BindView(R.id.address_tv)
            TextView mAddressTv;
            @BindView(R.id.browser_num_tv)
            TextView mBrowserNumTv;
            @BindView(R.id.praise_num_tv)
            TextView mPraiseNumTv;
            @BindView(R.id.comment_num_tv)
            TextView mCommentNumTv;
            @BindView(R.id.left_content_ll)
            LinearLayout mLeftContentLl;
            @BindView(R.id.empty_white_view)
            View mEmptyWhiteView;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

        /**
         * 获取删除内容集合
         */
        @NonNull
        private ArrayList<Object> getDelData(List<CollectionBean.DataBean.DataListBean> mData) {
            // Collects the selected items in list order into a new list, which is empty when none
            // are selected.
            ArrayList<Object> copyList = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                CollectionBean.DataBean.DataListBean itemsBean = mData.get(i);
                boolean selected = itemsBean.isSelected();
                if (selected) {
                    copyList.add(itemsBean);
                }
            }
            return copyList;
        }
    }
}
