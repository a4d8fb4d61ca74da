/*
 * Adapter for the score record list. Every row, whatever its type, uses one Item that binds three
 * TextViews. Row 0 is drawn as column headings, matching the empty placeholder record
 * MyScoreActivity puts first. Every other row shows the signed points, the type name and the date.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.score;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.MyScoreBean;

public class MyScoreItemAdapter extends CommonAdapter {

    private Activity mActivity;

    public MyScoreItemAdapter(Activity activity) {
        mActivity = activity;
    }

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        return new Item();
    }

    public class Item implements AdapterItem {

        private ViewHolder mHolder = null;

        @Override
        public int getLayoutResId() {
            return R.layout.item_list_my_score;
        }

        @Override
        public void onBindViews(View root) {
            // The holder is created once per row view; onUpdateViews reuses it each time the row
            // shows a new record.
            mHolder = new ViewHolder(root);
        }

        @Override
        public void onSetViews() {

        }

        @Override
        public void onUpdateViews(Object model, int position) {
            MyScoreBean.DataBean.DataListBean bean = (MyScoreBean.DataBean.DataListBean) model;
            if (bean != null) {
                // Position 0 shows the headings whatever the record holds, which is why the
                // placeholder can be empty.
                if (position == 0) {
                    mHolder.mScoreTv.setText("获取积分");
                    mHolder.mDesTv.setText("积分类型");
                    mHolder.mTimeTv.setText("获取时间");
                } else {
                    // A value containing '-' is shown as it is, in the muted color also used for
                    // the type and date; otherwise it gets a leading '+' and a second color. So
                    // "12" shows as "+12" and "-12" stays "-12".
                    if (bean.getAdd_number().contains("-")) {
                        mHolder.mScoreTv.setText(bean.getAdd_number());
                        mHolder.mScoreTv.setTextColor(Color.parseColor("#898989"));
                    } else {
                        mHolder.mScoreTv.setText("+" + bean.getAdd_number());
                        mHolder.mScoreTv.setTextColor(Color.parseColor("#ff3f00"));
                    }
                    mHolder.mDesTv.setText(bean.getTypeName());
                    mHolder.mDesTv.setTextColor(Color.parseColor("#898989"));
                    mHolder.mTimeTv.setText(bean.getGetDate());
                    mHolder.mTimeTv.setTextColor(Color.parseColor("#898989"));
                }
            }
        }

        class ViewHolder {
            @BindView(R.id.score_tv)
            TextView mScoreTv;
            @BindView(R.id.des_tv)
            TextView mDesTv;
            @BindView(R.id.time_tv)
            TextView mTimeTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
