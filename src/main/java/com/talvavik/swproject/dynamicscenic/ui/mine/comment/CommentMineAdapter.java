/*
 * Fills the list of the user's own comments and handles the actions on each row. onCreateItem
 * returns an Item for every row. The Item names its layout, onBindViews binds a ViewHolder to the
 * root view, and onUpdateViews fills that holder from a CommentMyBean.DataBean. onBindViews must
 * run first because onUpdateViews dereferences mHolder. The delete tap posts the comment id with
 * type "2", and a status of "1" removes the bean from the adapter's data. Tapping the content
 * opens PanoramaActivity, and tapping the user area opens UserHomePageActivity.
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
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.CommentMyBean;
import com.talvavik.swproject.dynamicscenic.ui.userpage.UserHomePageActivity;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * <p>描述：我的-评论-我的</p>
 */
public class CommentMineAdapter extends CommonAdapter {

    /**
     * This one activity is the Glide context, the HTTP context and the navigation host for every
     * row.
     */
    private BaseActivity mBaseActivity;

    public CommentMineAdapter(BaseActivity ac) {
        this.mBaseActivity = ac;
    }

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        // The type argument is ignored, so every row uses the same layout and logic.
        return new Item();
    }


    /**
     * Each instance owns one holder, so the holder must be bound once per row view before that
     * view is filled.
     */
    public class Item implements AdapterItem {

        //1.定义一个辅助类，对应每个AdapterItem中生命的View对象
        private ViewHolder mHolder = null;

        class ViewHolder {

            @BindView(R.id.user_header_img)
            CircleImageView mUserHeaderImg;
            @BindView(R.id.user_name_tv)
            TextView mUserNameTv;
            @BindView(R.id.user_comment_time_tv)
            TextView mUserCommentTimeTv;
            @BindView(R.id.del_tv)
            TextView mDelTv;
            @BindView(R.id.scenic_name_tv)
            TextView mScenicNameTv;
            @BindView(R.id.scenic_des_tv)
            TextView mScenicDesTv;
            @BindView(R.id.comment_content_ll)
            LinearLayout mCommentContentLl;
            @BindView(R.id.user_content_rl)
            RelativeLayout mUserContentRl;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_list_my_comment_mine;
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

            // Any model that is not a CommentMyBean.DataBean throws ClassCastException here. A
            // null model leaves the row's views and listeners as they were.
            final CommentMyBean.DataBean mBean = (CommentMyBean.DataBean) model;
            if (mBean != null) {
                //2.设置数据
                mHolder.mUserNameTv.setText(mBean.getUserName());
                mHolder.mUserCommentTimeTv.setText(mBean.getCreated_at());
                mHolder.mScenicNameTv.setText(mBean.getTitle());
                mHolder.mScenicDesTv.setText(mBean.getContent());

                //头像
                GlideUtils.loadBitmap(mBaseActivity,
                        mBean.getHeadUrl(),
                        R.drawable.ic_header,
                        mHolder.mUserHeaderImg);

                //删除评论事件
                mHolder.mDelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setOnClickListener replaces the listener on every bind. A recycled row
                        // therefore deletes the bean most recently bound to it.
                        delCommentItem(position, mBean);
                    }
                });

                mHolder.mCommentContentLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The bundle carries the panorama URL, title, id and gratuity count under
                        // ConstantUtil keys for PanoramaActivity.
                        bundle.putString(ConstantUtil.PAN_URL, mBean.getPano_url());
                        bundle.putString(ConstantUtil.PAN_TITLE, mBean.getTitle());
                        bundle.putString(ConstantUtil.PAN_ID, mBean.getId());
                        bundle.putString(ConstantUtil.AWARD_NUM, mBean.getGratuity_count());
                        mBaseActivity.goToOthers(PanoramaActivity.class, bundle);
                    }
                });
                mHolder.mUserContentRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        // The literal key "uid" carries getSpace_id(), so the receiving activity
                        // must read that same key.
                        bundle.putString("uid", mBean.getSpace_id());
                        mBaseActivity.goToOthers(UserHomePageActivity.class, bundle);
                    }
                });
            }


        }

        private void delCommentItem(final int position, final CommentMyBean.DataBean mBean) {
            // The token is read when the user taps, not when the row is bound.
            String token = App.getInstance().sharedPreferencesFactory.getToken();

            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("token", token);
            // Type "2" matches the listing request in CommentMineFragment. CommentOtherAdapter
            // sends "1" for the other tab.
            mHashMap.put("type", "2");
            mHashMap.put("commentId", mBean.getCommentId());

            HttpUtils.post(mBaseActivity, HttpConstant.BASE_URL + HttpConstant.DEL_COMMENT,
                    mHashMap, BaseResult.class, new HttpUtils.MyCallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult bean) {

                            // The status is compared as the string "1". Any other value only shows
                            // the server message and leaves the list unchanged.
                            if (bean.getStatus().equals("1")) {
                                // Removes this row's bean, not the position captured at bind
                                // time, which an earlier delete may have shifted.
                                getData().remove(mBean);
                                MyToast.instance().show(bean.getMsg());
                                // The row disappears only after this notify, because removing from
                                // getData() alone does not redraw the list.
                                notifyDataSetChanged();
                            } else {
                                MyToast.instance().show(bean.getMsg());
                            }
                        }

                        // A network failure is swallowed: no message appears and the row stays in
                        // place.
                        @Override
                        public void onError(Exception e) {

                        }
                    });
        }
    }
}
