/*
 * A RecyclerView adapter, built on CommonRcvAdapter, that lists users from a UserHomePageFollow
 * page. Every row is an Item that binds its views with ButterKnife once, then receives a model on
 * each update and keeps it in mBean. Both the row click and the follow button read mBean. Tapping
 * a row opens that user's home page. Tapping follow without a token sends the user to login; with
 * a token it posts an add-follow or remove-follow request chosen from the current state. On
 * success it flips the bean's state and redraws the row if the row still shows that user.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonRcvAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginRegisterActivity;
import com.talvavik.swproject.dynamicscenic.ui.userpage.UserHomePageActivity;
import com.talvavik.swproject.dynamicscenic.ui.userpage.bean.UserHomePageFollow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * 用户主页关注列表的adapter
 */
public class UserFollowAdapter extends CommonRcvAdapter<UserHomePageFollow.DataBean.DataListBean> {

    /**
     * This activity is shared by every row, for navigation and toasts.
     */
    private BaseActivity baseActivity;

    public UserFollowAdapter(BaseActivity baseActivity) {
        super(null);
        this.baseActivity = baseActivity;
    }

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        // The type is ignored, so all rows use the same Item layout and behavior.
        return new Item(baseActivity);
    }

    /**
     * 一个用户：头像、昵称、签名和关注按钮；点击进入他的主页，未登录点关注先去登录
     */
    public static class Item implements AdapterItem<UserHomePageFollow.DataBean.DataListBean> {

        @BindView(R.id.header_img)
        CircleImageView mHeaderImg;
        @BindView(R.id.name_tv)
        TextView mNameTv;
        @BindView(R.id.signature_tv)
        TextView mSignatureTv;
        @BindView(R.id.follow_tv)
        TextView mFollowTv;
        private final BaseActivity baseActivity;
        /**
         * This is set in onUpdateViews. The click handlers read it, so they act on whichever user
         * the row showed last.
         */
        private UserHomePageFollow.DataBean.DataListBean mBean;

        public Item(BaseActivity baseActivity) {
            this.baseActivity = baseActivity;
        }

        @Override
        public int getLayoutResId() {
            return R.layout.item_list_user;
        }

        @Override
        public void onBindViews(View root) {
            // This bind also wires the @OnClick method on follow_tv, so it must run before any
            // click can reach onFollowClick.
            ButterKnife.bind(this, root);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The user's id goes under key "uid", the same key the follow request sends.
                    bundle.putString("uid", mBean.getId());
                    baseActivity.goToOthers(UserHomePageActivity.class, bundle);
                }
            });
        }

        @Override
        public void onSetViews() {
        }

        @Override
        public void onUpdateViews(UserHomePageFollow.DataBean.DataListBean model, int position) {
            // The model is stored first, because showFollowState and the click handlers read
            // mBean, not the parameter.
            mBean = model;
            mNameTv.setText(model.getNick_name());
            mSignatureTv.setText(model.getSignature());
            // The avatar loads through the application context, and the ic_header drawable
            // resource is passed with the URL.
            GlideUtils.loadBitmap(App.getInstance().getApplicationContext(), model.getPhoto_path(), R.drawable.ic_header, mHeaderImg);
            showFollowState();
        }

        private void showFollowState() {
            // TextUtils.equals handles null, so any state other than "1", including null, shows
            // "+关注" with the unfollowed background.
            if (TextUtils.equals(mBean.getAttentionState(), "1")) {
                mFollowTv.setText("已关注");
                mFollowTv.setBackgroundResource(R.drawable.bg_user_page_follow_shape2);
            } else {
                mFollowTv.setText("+关注");
                mFollowTv.setBackgroundResource(R.drawable.bg_user_page_follow_shape);
            }
        }

        @OnClick(R.id.follow_tv)
        public void onFollowClick() {
            String token = App.getInstance().sharedPreferencesFactory.getToken();
            if (TextUtils.isEmpty(token)) {
                // The method returns without a request. This adapter does nothing with the login
                // result.
                baseActivity.goToOthersForResult(LoginRegisterActivity.class, null, ConstantUtil.GO_LOGIN_REQUEST);
                return;
            }
            // The clicked user is captured in a final local. The callback then updates that user
            // even if the row has since been rebound to another model.
            final UserHomePageFollow.DataBean.DataListBean bean = mBean;
            final boolean followed = TextUtils.equals(bean.getAttentionState(), "1");
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("token", token);
            mHashMap.put("uid", bean.getId());
            // For example, state "1" picks DEL_FOLLOW and a success sets the state to "0". Any
            // other state picks ADD_FOLLOW and a success sets it to "1".
            String url = HttpConstant.BASE_URL + (followed ? HttpConstant.DEL_FOLLOW : HttpConstant.ADD_FOLLOW);
            HttpUtils.post_default(baseActivity, url, mHashMap, BaseResult.class, new HttpUtils.MyCallBack<BaseResult>() {
                @Override
                public void onSuccess(BaseResult result) {
                    // The state flips only when the status is "1". Any other status leaves it
                    // unchanged and only shows the message.
                    if (TextUtils.equals(result.getStatus(), "1")) {
                        bean.setAttentionState(followed ? "0" : "1");
                        // 行可能已被复用给别的用户
                        if (bean == mBean) {
                            showFollowState();
                        }
                    }
                    // The server message is shown whether or not the status was "1".
                    baseActivity.doToast(result.getMsg());
                }

                @Override
                public void onError(Exception e) {
                    // On a request error the follow state and the row stay unchanged, and only the
                    // exception text is shown.
                    baseActivity.doToast(e.toString());
                }
            });
        }
    }
}
