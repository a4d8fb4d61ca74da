/*
 * Fills the list of comments that other users left on the user's content. It follows the same item
 * flow as CommentMineAdapter. onCreateItem returns an Item, onBindViews binds its ViewHolder, and
 * onUpdateViews fills the title, time and text from a CommentOtherBean.DataBean. Rows here have no
 * avatar and no link to a user page. Tapping mCommentDelLl posts a delete with type "1", and a
 * status of "1" removes the bean from the adapter's data. Tapping the content opens
 * PanoramaActivity with the panorama fields.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.comment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.CommentOtherBean;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;

import java.util.HashMap;

/**
 * <p>描述：我的-评论-别人对我的</p>
 */
public class CommentOtherAdapter extends CommonAdapter {

    /**
     * This one activity is the context for the delete request and the host for navigation.
     */
    private BaseActivity mBaseActivity;

    public CommentOtherAdapter(BaseActivity ac) {
        this.mBaseActivity = ac;
    }

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        // Every row gets the same Item kind whatever the type.
        return new Item();
    }


    /**
     * Each instance owns one holder, which onBindViews must set before onUpdateViews reads it.
     */
    public class Item implements AdapterItem {

        //1.定义一个辅助类，对应每个AdapterItem中生命的View对象
        private ViewHolder mHolder = null;

        class ViewHolder {

            @BindView(R.id.scenic_name_tv)
            TextView mScenicNameTv;
            @BindView(R.id.title_scenic_rl)
            RelativeLayout mTitleScenicRl;
            @BindView(R.id.comment_time_tv)
            TextView mCommentTimeTv;
            @BindView(R.id.comment_del_ll)
            LinearLayout mCommentDelLl;
            @BindView(R.id.content_time_rl)
            RelativeLayout mContentTimeRl;
            @BindView(R.id.comment_content_tv)
            TextView mCommentContentTv;
            @BindView(R.id.comment_content_ll)
            LinearLayout mCommentContentLl;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_list_my_comment_other;
        }

        @Override
        public void onBindViews(View root) {
            mHolder = new ViewHolder(root);
        }

        @Override
        public void onSetViews() {

        }

        @Override
        public void onUpdateViews(Object model, final int position) {

            // Any other model type throws ClassCastException. A null model leaves the row's
            // previous text and listeners in place.
            final CommentOtherBean.DataBean mBean = (CommentOtherBean.DataBean) model;
            if (mBean != null) {
                //2.设置数据
                mHolder.mScenicNameTv.setText(mBean.getTitle());
                mHolder.mCommentTimeTv.setText(mBean.getCreated_at());
                mHolder.mCommentContentTv.setText(mBean.getContent());

                mHolder.mCommentDelLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is replaced on each bind, so a recycled row always acts on
                        // its current bean.
                        delCommentItem(position, mBean);
                    }
                });

                mHolder.mCommentContentLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The same four values as in the own-comments tab are passed, under
                        // ConstantUtil keys.
                        bundle.putString(ConstantUtil.PAN_URL, mBean.getPano_url());
                        bundle.putString(ConstantUtil.PAN_TITLE, mBean.getTitle());
                        bundle.putString(ConstantUtil.PAN_ID, mBean.getId());
                        bundle.putString(ConstantUtil.AWARD_NUM, mBean.getGratuity_count());
                        mBaseActivity.goToOthers(PanoramaActivity.class, bundle);
                    }
                });
            }

        }

        private void delCommentItem(final int position, final CommentOtherBean.DataBean mBean) {
            // The token is fetched when the user taps delete.
            String token = App.getInstance().sharedPreferencesFactory.getToken();

            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("token", token);
            // Type "1" tells the delete endpoint which list the comment belongs to. The
            // own-comments tab sends "2".
            mHashMap.put("type", "1");
            mHashMap.put("commentId", mBean.getCommentId());


            HttpUtils.post(mBaseActivity, HttpConstant.BASE_URL + HttpConstant.DEL_COMMENT,
                    mHashMap, BaseResult.class, new HttpUtils.MyCallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult bean) {

                            // Only the string status "1" counts as success. Anything else just
                            // shows the server message.
                            if (bean.getStatus().equals("1")) {
                                // Removes this row's bean here too, not its stale position.
                                getData().remove(mBean);
                                MyToast.instance().show(bean.getMsg());
                                // This notify is required so the removed row disappears from the
                                // list.
                                notifyDataSetChanged();
                            } else {
                                MyToast.instance().show(bean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
        }

    }
}
