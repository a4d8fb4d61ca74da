/*
 * Renders FansBean.DataBean users as rows with an avatar, a nickname and a trailing action label.
 * CommonAdapter asks onCreateItem for one Item per row view. The Item binds its view holder once
 * and then refills it for each model. The action label is the extension point: this class hides
 * it, and subclasses override setActionView to show it and wire it up.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.fans;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.FansBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的粉丝适配器：头像、昵称。我的关注（MyFollowAdapter）用同一行布局，另有取消关注
 */
public class MyFansAdapter extends CommonAdapter {

    /**
     * Protected so subclasses can use the activity for requests and toasts; here it is also the
     * context for image loading.
     */
    protected BaseActivity mActivity;

    public MyFansAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        // The type argument is ignored, so every row uses the same Item and the same layout.
        return new Item();
    }

    /**
     * 行尾按钮：粉丝列表不显示
     */
    protected void setActionView(TextView actionTv, FansBean.DataBean bean) {
        actionTv.setVisibility(View.GONE);
    }

    /**
     * An inner class, not static, so each Item reads the outer adapter's mActivity and calls
     * setActionView as a subclass overrides it.
     */
    public class Item implements AdapterItem {

        private ViewHolder mHolder;

        @Override
        public int getLayoutResId() {
            return R.layout.item_list_my_user;
        }

        @Override
        public void onBindViews(View root) {
            // Runs once per row view; onUpdateViews relies on mHolder already being set.
            mHolder = new ViewHolder(root);
        }

        @Override
        public void onSetViews() {
        }

        @Override
        public void onUpdateViews(Object model, int position) {
            FansBean.DataBean bean = (FansBean.DataBean) model;
            // A null model leaves a reused row showing what it displayed last.
            if (bean != null) {
                mHolder.mUserNameTv.setText(bean.getNick_name());
                GlideUtils.loadBitmap(mActivity, bean.getPhoto_path(), R.drawable.ic_header, mHolder.mUserHeaderImg);
                // Called on every bind, so an override must set visibility and the listener each
                // time, because row views are reused for other users.
                setActionView(mHolder.mActionTv, bean);
            }
        }

        class ViewHolder {
            @BindView(R.id.user_header_img)
            CircleImageView mUserHeaderImg;
            @BindView(R.id.user_name_tv)
            TextView mUserNameTv;
            @BindView(R.id.action_tv)
            TextView mActionTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
