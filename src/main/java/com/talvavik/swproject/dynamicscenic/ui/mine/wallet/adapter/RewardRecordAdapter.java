/*
 * Shows each reward record as a row with the giver's avatar and name, the work's title, the amount
 * and the payment time. Every model is a RewardRecordBean.DataBean.DataListBean. CommonAdapter
 * gets one Item per row view, which binds its ViewHolder once through ButterKnife and refills it
 * on each update. Values are shown as received; only the amount gets a label.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.mine.wallet.bean.RewardRecordBean;

/**
 * 文件描述：打赏记录适配器（谁在什么时候为哪个全景打赏了多少）
 */
public class RewardRecordAdapter extends CommonAdapter {

    private BaseActivity mActivity;

    public RewardRecordAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        return new Item();
    }

    class Item implements AdapterItem {

        private ViewHolder mHolder;

        @Override
        public int getLayoutResId() {
            return R.layout.item_reward_record;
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
            // The cast throws ClassCastException if the adapter is handed any other model type.
            RewardRecordBean.DataBean.DataListBean bean = (RewardRecordBean.DataBean.DataListBean) model;
            if (bean != null) {
                // ic_header is passed as the default image, the same one the user-list rows use.
                GlideUtils.loadBitmap(mActivity, bean.getPhoto_path(), R.drawable.ic_header, mHolder.mHeaderImg);
                mHolder.mNameTv.setText(bean.getGratuity_man());
                mHolder.mTitleTv.setText(bean.getPanoramicTitle());
                // Built by concatenation: a price "5.00" shows as "打赏金额:   5.00元", and a null
                // price prints as the text "null".
                mHolder.mPriceTv.setText("打赏金额:   " + bean.getPrice() + "元");
                // pay_at is shown exactly as the server sent it.
                mHolder.mTimeTv.setText(bean.getPay_at());
            }
        }

        class ViewHolder {
            @BindView(R.id.header_img)
            ImageView mHeaderImg;
            @BindView(R.id.name_tv)
            TextView mNameTv;
            @BindView(R.id.title_tv)
            TextView mTitleTv;
            @BindView(R.id.price_tv)
            TextView mPriceTv;
            @BindView(R.id.time_tv)
            TextView mTimeTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
