/*
 * Drives the "Mine" profile tab. Every onResume posts the stored token to the MY_USER_INFO
 * endpoint. A status of "1" fills nickname, score, fans, follow count and avatar, and any other
 * status resets the logged-out layout. The click handler routes to sub-screens, most of them gated
 * by checkLogin on whether a token is stored, while login, register and settings open for result
 * with MINE_FRAGMENT_REQUEST_CODE. The last successful profile response is cached in mUserInfoBean
 * for the wallet screen, and one row flips a stored network flag.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.base.fragment.BaseFragment;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginRegisterActivity;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.ResultLogin;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.UserInfoBean;
import com.talvavik.swproject.dynamicscenic.ui.mine.collection.MyCollectionActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.comment.MyCommentActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.fans.MyFansActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.follow.MyFollowActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.score.MyScoreActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.userinfo.MyInfoActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.userinfo.SettingActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.wallet.MyWalletActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.user_info_rl)
    RelativeLayout mUserInfoRl;
    @BindView(R.id.user_info_ll)
    LinearLayout mUserInfoLl;
    @BindView(R.id.iv_login_head)
    CircleImageView mIvLoginHead;
    @BindView(R.id.login_tv)
    TextView mLoginTv;
    @BindView(R.id.score_tv)
    TextView mScoreTv;
    @BindView(R.id.fans_tv)
    TextView mFansTv;
    @BindView(R.id.follow_tv)
    TextView mFollowTv;
    @BindView(R.id.mine_login_rl)
    RelativeLayout mMineLoginRl;
    @BindView(R.id.login_mine_tv)
    TextView mLoginMineTv;
    @BindView(R.id.register_mine_tv)
    TextView mRegisterMineTv;
    @BindView(R.id.user_integral_rl)
    RelativeLayout mUserIntegralRl;
    @BindView(R.id.my_product_rl)
    RelativeLayout mMyProductRl;
    @BindView(R.id.user_money_rl)
    RelativeLayout mUserMoneyRl;
    @BindView(R.id.user_collection_rl)
    RelativeLayout mUserCollectionRl;
    @BindView(R.id.user_comment_rl)
    RelativeLayout mUserCommentRl;
    @BindView(R.id.setting_rl)
    RelativeLayout mSettingRl;
    @BindView(R.id.switch_net_work)
    RelativeLayout mSwitchNetWork;
    /**
     * Set only when a profile fetch returns status "1"; until then it is null and is passed on to
     * the wallet as-is.
     */
    private UserInfoBean mUserInfoBean;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }
    
    
    @Override
    protected void initView() {

    }
    
    
    @Override
    protected void loadData() {
    
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The token is re-read on each resume, so returning from the login or settings screens
        // re-fetches the profile with whatever token is now stored.
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        HashMap mHashMap = new HashMap();
        mHashMap.put("token", token);
        // The request is sent even with an empty token; the server's status then decides which
        // layout is shown.
        HttpUtils.post_default(baseActivity, HttpConstant.BASE_URL + HttpConstant.MY_USER_INFO, mHashMap, UserInfoBean.class
                , new HttpUtils.MyCallBack<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean bean) {
                        // Status is compared as the string "1"; any other value, such as "0",
                        // restores the logged-out state: label "未登录", info row hidden,
                        // login/register row shown, default header image.
                        if (bean.getStatus().equals("1")) {
                            mUserInfoBean = bean;
                            //更新用户信息布局
                            updateLoginInfo(bean);
                        } else {
                            //还原布局
                            mLoginTv.setText("未登录");
                            mUserInfoLl.setVisibility(View.GONE);
                            mMineLoginRl.setVisibility(View.VISIBLE);
                            mIvLoginHead.setImageResource(R.drawable.ic_header);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Network failures only show the exception text, leaving whichever layout
                        // the previous fetch set.
                        doToast(e.toString());
                    }
                });
    }
    
    @OnClick({R.id.login_mine_tv, R.id.register_mine_tv, R.id.user_integral_rl, R.id.user_follow_rl, R.id.user_fans_rl, R.id.user_comment_rl, R.id.my_product_rl, R.id.user_money_rl, R.id.user_collection_rl,
            R.id.user_info_rl, R.id.setting_rl, R.id.switch_net_work})
    public void onClick(View view) {
        // Read once before the switch so every branch sees the current stored token;
        // TextUtils.isEmpty treats both null and "" as logged out.
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        switch (view.getId()) {
            case R.id.login_mine_tv:
                goToOthersForResult(LoginRegisterActivity.class, null, ConstantUtil.MINE_FRAGMENT_REQUEST_CODE);
                break;
            case R.id.register_mine_tv:
                Bundle bundle = new Bundle();
                bundle.putBoolean("register",true);
                // The bundle's "register" true is what lets the login screen open on its register
                // panel instead of login.
                goToOthersForResult(LoginRegisterActivity.class, bundle, ConstantUtil.MINE_FRAGMENT_REQUEST_CODE);
                break;
            case R.id.user_integral_rl:
                checkLogin(token, MyScoreActivity.class);
                break;
            case R.id.user_follow_rl:
                checkLogin(token, MyFollowActivity.class);
                
                break;
            case R.id.user_fans_rl:
                checkLogin(token, MyFansActivity.class);
                
                break;
            case R.id.user_info_rl:
                checkLogin(token, MyInfoActivity.class);
                break;
            case R.id.my_product_rl:
                // Opens no screen; it posts a "gallery_photo_group" EventType with a null payload
                // on the default EventBus for whichever subscriber handles it.
                EventType eventType = new EventType("gallery_photo_group", null);
                EventBus.getDefault().post(eventType);
                break;
            case R.id.user_money_rl:
                // Same gate as checkLogin, but the wallet also receives the cached mUserInfoBean
                // under USER_INFO_BEAN.
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable(ConstantUtil.USER_INFO_BEAN, mUserInfoBean);
                if (!TextUtils.isEmpty(token)) {
                    goToOthers(MyWalletActivity.class, bundle2);
                } else {
                    doToast(R.string.str_login);
                    goToOthers(LoginRegisterActivity.class);
                }
                break;
            case R.id.user_collection_rl:
                checkLogin(token, MyCollectionActivity.class);
                
                break;
            
            case R.id.user_comment_rl:
                
                checkLogin(token, MyCommentActivity.class);
                break;
            
            case R.id.setting_rl:
                goToOthersForResult(SettingActivity.class, null, ConstantUtil.MINE_FRAGMENT_REQUEST_CODE);
                break;
            case R.id.switch_net_work:
                // Flips the stored flag: false becomes true, saved, toast "外网" with "true"
                // appended; true becomes false with "内网" and "false".
                boolean work = App.getInstance().sharedPreferencesFactory.getNetWork();
                if (!work) {
                    work = true;
                } else {
                    work = false;
                }
                App.getInstance().sharedPreferencesFactory.saveNetWork(work);
                if (work) {
                    doToast("网络环境已切换为：--外网--" + work);
                } else {
                    doToast("网络环境已切换为：--内网--" + work);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A non-empty token opens the target. Otherwise it shows the login prompt and opens the login
     * screen with goToOthers, not for result, so only the next onResume refreshes the profile.
     */
    private void checkLogin(String token, Class<?> activityClass) {
        if (!TextUtils.isEmpty(token)) {
            goToOthers(activityClass);
        } else {
            doToast(R.string.str_login);
            goToOthers(LoginRegisterActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No handling is needed here, because onResume re-fetches the profile when the fragment
        // resumes after the child screen closes.
        switch (requestCode) {
            case ConstantUtil.MINE_FRAGMENT_REQUEST_CODE:
                break;
        }
    }
    
   
    
    /**
     * 更新用户信息
     * @param bean
     */
    private void updateLoginInfo(UserInfoBean bean){
        // Swaps the login/register row for the info row, then copies nickname, integral, fans and
        // follow from bean.getData() into the labels.
        mMineLoginRl.setVisibility(View.GONE);
        mUserInfoLl.setVisibility(View.VISIBLE);
        mLoginTv.setText(bean.getData().getNick_name());
        mScoreTv.setText(bean.getData().getIntegral());
        mFansTv.setText(bean.getData().getFans());
        mFollowTv.setText(bean.getData().getFollow());
        // A non-empty photo_path is loaded with Picasso. Otherwise the avatar falls back to
        // nativePath from the stored ResultLogin, and ic_header shows as the placeholder in both
        // cases.
        if (!TextUtils.isEmpty(bean.getData().getPhoto_path())) {
            Picasso.with(baseActivity).load(bean.getData().getPhoto_path()).placeholder(R.drawable.ic_header).into(mIvLoginHead);
        } else {
            // 获取 ResultLogin 信息
            ResultLogin userInfo = App.getInstance().sharedPreferencesFactory.getUserInfo();
            Picasso.with(baseActivity).load(userInfo.getData().getNativePath()).placeholder(R.drawable.ic_header).into(mIvLoginHead);
        }
    }
}
