/*
 * Turns withdrawal records into list rows. onCreateItem returns the same Item kind for every type
 * key. The Item names the row layout, builds a ViewHolder in onBindViews, and fills four text
 * views from a record in onUpdateViews, so onBindViews must run first or mHolder is still null.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.ui.mine.wallet.bean.DrawMoneyRecordBean;

/**
 * 文件描述：提现记录适配器
 */
public class DrawMoneyRecordAdapter extends CommonAdapter {

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        // The type argument is ignored, so there is one row kind whatever the model.
        return new DrawMoneyRecordAdapter.Item();
    }


    class Item implements AdapterItem {

        private ViewHolder mHolder;

        @Override
        public int getLayoutResId() {
            return R.layout.item_get_money_record;
        }

        @Override
        public void onBindViews(View root) {
            // Each Item keeps the holder for the root it was given; onUpdateViews reads through
            // it.
            mHolder = new ViewHolder(root);
        }

        @Override
        public void onSetViews() {
        }

        @Override
        public void onUpdateViews(Object model, int position) {
            // The cast throws ClassCastException if the model is any other type, while a null
            // model leaves the row's previous texts unchanged.
            DrawMoneyRecordBean.DataBean.DataListBean bean =  (DrawMoneyRecordBean.DataBean.DataListBean)model;
            if(bean!=null){
                // Values are joined as the bean returns them, with 元 appended, e.g. a withdraw
                // price of "50" shows 提现金额:   50元, and a null getter result shows the text null.
                mHolder.mDrawMoneyTv.setText("提现金额:   "+bean.getWithdraw_price()+"元");
                mHolder.mAccountMoneyTv.setText("到账金额:   "+bean.getPrice()+"元");
                // The status is shown raw, with no mapping to a label.
                mHolder.mDrawMoneyStateTv.setText("提现状态:   "+bean.getStatus());
                mHolder.mDrawMoneyTimeTv.setText("提现时间:   "+bean.getCreated_at());
            }
        }

        /**
         * ButterKnife.bind in the constructor fills these fields, which is why they are
         * package-visible rather than private.
         */
        class ViewHolder {
            @BindView(R.id.draw_money_tv)
            TextView mDrawMoneyTv;
            @BindView(R.id.account_money_tv)
            TextView mAccountMoneyTv;
            @BindView(R.id.draw_money_state_tv)
            TextView mDrawMoneyStateTv;
            @BindView(R.id.draw_money_time_tv)
            TextView mDrawMoneyTimeTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
