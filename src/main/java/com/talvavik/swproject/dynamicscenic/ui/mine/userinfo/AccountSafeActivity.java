/*
 * Shows the account security screen: the phone number stored at login, and the QQ, Weibo and
 * WeChat bind state fetched from the server with the saved token. Changing the password or phone
 * opens its own screen, or the login screen when no token is saved. Binding and unbinding both go
 * through a confirm dialog. Binding runs a ShareSDK authorization, turns the platform's account
 * record into JSON and posts it; unbinding posts only the type. mQq and mWeixin cache the server's
 * flags so a click can choose between bind and unbind, and each successful request updates both
 * the label and that cache.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.bean.BaseResult;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginRegisterActivity;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.BindThirdQQWeiBoBean;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.BindThirdWeChatBean;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.QQInfoBean;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.ResultLogin;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.WeiXinInfoBean;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.BindInfoBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号安全
 */
public class AccountSafeActivity extends BaseActivity {
    @BindView(R.id.modify_psw_rl)
    RelativeLayout mModifyPswRl;
    @BindView(R.id.replace_phone_rl)
    RelativeLayout mReplacePhoneRl;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.qq_bind_tv)
    TextView mQqBindTv;
    @BindView(R.id.weibo_bind_tv)
    TextView mWeiboBindTv;
    @BindView(R.id.weixin_bind_tv)
    TextView mWeixinBindTv;

    /**
     * Bind flags from the server, where "1" means bound. They stay null until loadData succeeds,
     * so a click before then treats the account as unbound and offers binding.
     */
    private String mWeixin;
    private String mWeibo;
    private String mQq;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initView() {
        setTitle("账号安全");

        // The phone number comes from the user record cached at login. When that record has no
        // data part, the label is set to an empty string.
        ResultLogin userInfo = App.getInstance().sharedPreferencesFactory.getUserInfo();
        ResultLogin.DataBean data = userInfo.getData();
        if (data != null) {
            String mobile = data.getMobile();
            mPhoneTv.setText(mobile);
        } else {
            mPhoneTv.setText("");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        // Requests bind info with the saved token. Only status "1" updates the flags and labels;
        // any other status or an error leaves the fields null and the labels unchanged.
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        HashMap<String, String> children = new HashMap<>();
        children.put("token", token);
        HttpUtils.post_default(this, HttpConstant.BASE_URL + HttpConstant.GET_BIND_INFO, children, BindInfoBean.class, new HttpUtils.MyCallBack<BindInfoBean>() {
            @Override
            public void onSuccess(BindInfoBean bean) {
                String msg = bean.getMsg();
                if (bean.getStatus().equals("1")) {
                    mQq = bean.getData().getQq();
                    mWeibo = bean.getData().getWeibo();
                    mWeixin = bean.getData().getWeixin();
                    // TextUtils.equals accepts null, so a missing flag shows 未绑定, the same as "0".
                    mQqBindTv.setText(TextUtils.equals(mQq, "1") ? "已绑定" : "未绑定");
                    mWeiboBindTv.setText(TextUtils.equals(mWeibo, "1") ? "已绑定" : "未绑定");
                    mWeixinBindTv.setText(TextUtils.equals(mWeixin, "1") ? "已绑定" : "未绑定");
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });

    }

    @OnClick({R.id.modify_psw_rl, R.id.replace_phone_rl, R.id.bind_wei_xin_rl, R.id.bind_qq_rl, R.id.bind_wei_bo_rl, R.id.btn_quit_login})
    public void onClick(View view) {
        // The token is read again on every click. An empty or null token sends the password and
        // phone rows to the login screen instead.
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        switch (view.getId()) {
            case R.id.modify_psw_rl:
                if (!TextUtils.isEmpty(token)) {
                    goToOthers(ModifyPasswordActivity.class);
                } else {
                    goToOthers(LoginRegisterActivity.class);
                }
                break;
            case R.id.replace_phone_rl:
                if (!TextUtils.isEmpty(token)) {
                    goToOthers(ReplacePhoneActivity.class);
                } else {
                    goToOthers(LoginRegisterActivity.class);
                }
                break;
            case R.id.bind_wei_xin_rl:
                // Unbinding uses the type "weixin" and binding uses "wechat". The callbacks of
                // unBindThirdAccount and startBind switch on the same strings they were given, so
                // each one resets the WeChat label and flag.
                if (TextUtils.equals("1", mWeixin)) {
                    showUnBindDialog(token, "weixin");
                } else {
                    showBindDialog(token, "wechat");
                }
                break;
            case R.id.bind_qq_rl:
                if (TextUtils.equals("1", mQq)) {
                    showUnBindDialog(token, "qq");
                } else {
                    showBindDialog(token, "qq");
                }

                break;
            case R.id.bind_wei_bo_rl:
                doToast("暂未开通");
                break;
            case R.id.btn_quit_login:
                // Logout runs only when a token is stored. It clears the token and login flag,
                // shows a toast, posts a login_out EventType on the default EventBus and closes
                // this screen; with no token the button does nothing.
                if (token != null) {
                    App.getInstance().sharedPreferencesFactory.saveToken(null);
                    App.getInstance().sharedPreferencesFactory.saveIsLogin(false);
                    doToast(R.string.str_out_login);
                    EventType eventType = new EventType("login_out", null);
                    EventBus.getDefault().post(eventType);
                    finish();
                }
                break;
        }

    }

    /**
     * Confirms before binding. The positive button maps "qq" to the QQ platform and any other type
     * to WeChat with type "wechat"; the negative button and back-cancel only dismiss the dialog.
     */
    private void showBindDialog(String token, String type) {
        showDialog("确定开启绑定吗？", "确定开始绑定吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.equals(type, "qq")) {
                    bindThirdAccount(token, QQ.NAME, type);
                } else {
                    bindThirdAccount(token, Wechat.NAME, "wechat");
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirms before unbinding. Only the positive button sends the request, and the type is
     * passed through unchanged.
     */
    private void showUnBindDialog(String token, String type) {
        showDialog("确定解除绑定吗", "确定解除绑定吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unBindThirdAccount(token, type);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 解绑
     */
    private void unBindThirdAccount(String token, String type) {
        // Posts type and token to the unbind endpoint. On status "1" the matching label becomes
        // 未绑定, and for QQ and WeChat the flag becomes "0", so the next click on that row offers
        // binding. The server's message is shown whatever the status.
        HashMap<String, String> children = new HashMap<>();
        children.put("type", type);
        children.put("token", token);
        HttpUtils.post_default(this, HttpConstant.BASE_URL + HttpConstant.UNBING_THIRD_INFO, children, BaseResult.class, new HttpUtils.MyCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult bean) {
                if (bean.getStatus().equals("1")) {
                    switch (type) {
                        case "qq":
                            mQqBindTv.setText("未绑定");
                            mQq = "0";
                            break;
                        case "weibo":
                            mWeiboBindTv.setText("未绑定");
                            break;
                        case "weixin":
                            mWeixinBindTv.setText("未绑定");
                            mWeixin = "0";
                            break;
                    }
                }
                doToast(bean.getMsg());
            }

            @Override
            public void onError(Exception e) {

            }
        });


    }


    /**
     * Starts a ShareSDK authorization for the named platform and turns its result into the JSON
     * userInfo that startBind posts. On error only the stack trace is printed, and on cancel
     * nothing happens, so no bind request is sent in either case.
     */
    private void bindThirdAccount(String token, String name, String type) {
        Platform platform = cn.sharesdk.framework.ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The platform's stored account record is exported as JSON and parsed into
                // QQInfoBean or WeiXinInfoBean. Refresh token and scope are always sent as empty
                // strings, and expiresIn is turned into text, so 7200 becomes "7200".
                String data = platform.getDb().exportData();
                // Stays empty when parsing gives null or the type matches no case, and startBind
                // still runs with that empty value.
                String userInfo = "";
                switch (type) {
                    case "qq":
                        QQInfoBean qqInfoBean = JSON.parseObject(data, QQInfoBean.class);
                        if (qqInfoBean != null) {
                            BindThirdQQWeiBoBean bindThirdQQWeiBoBean = new BindThirdQQWeiBoBean();
                            bindThirdQQWeiBoBean.setAccess_token(qqInfoBean.getToken());
                            bindThirdQQWeiBoBean.setExpires_in(qqInfoBean.getExpiresIn() + "");
                            bindThirdQQWeiBoBean.setRefresh_token("");
                            bindThirdQQWeiBoBean.setId(qqInfoBean.getUserID());
                            bindThirdQQWeiBoBean.setScope("");
                            bindThirdQQWeiBoBean.setFigureurl(qqInfoBean.getIcon());
                            bindThirdQQWeiBoBean.setNickname(qqInfoBean.getNickname());
                            userInfo = JSON.toJSONString(bindThirdQQWeiBoBean);

                        }
                        break;
                    case "weibo":
                        break;
                    case "wechat":
                        WeiXinInfoBean weixinInfoBean = JSON.parseObject(data, WeiXinInfoBean.class);
                        if (weixinInfoBean != null) {
                            BindThirdWeChatBean bindThirdWeChatBean = new BindThirdWeChatBean();
                            bindThirdWeChatBean.setAccess_token(weixinInfoBean.getToken());
                            bindThirdWeChatBean.setExpires_in(weixinInfoBean.getExpiresIn() + "");
                            bindThirdWeChatBean.setRefresh_token("");
                            bindThirdWeChatBean.setOpenid(weixinInfoBean.getOpenid());
                            bindThirdWeChatBean.setScope("");
                            bindThirdWeChatBean.setHeadimgurl(weixinInfoBean.getIcon());
                            bindThirdWeChatBean.setNickname(weixinInfoBean.getNickname());
                            bindThirdWeChatBean.setUnionid(weixinInfoBean.getUnionid());
                            bindThirdWeChatBean.setTalvavik_user_info("");
                            userInfo = JSON.toJSONString(bindThirdWeChatBean);
                        }
                        break;
                }
                //进行绑定
                String finalUserInfo = userInfo;
                // runOnUiThread hands startBind to the main thread, whatever thread delivers
                // onComplete. The copy into finalUserInfo is needed because the anonymous Runnable
                // can only capture effectively final locals.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startBind(token, type, finalUserInfo);
                    }
                });

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // The listener must be set before this call, because it receives the outcome of the flow
        // that showUser starts.
        platform.showUser(null);
    }

    /**
     * Posts thirdType, token and the platform JSON to the bind endpoint. On status "1" the
     * matching label becomes 已绑定, and for QQ and WeChat the flag becomes "1", so the next click on
     * that row offers unbinding. The server's message is shown either way, and an error does
     * nothing.
     */
    private void startBind(String token, String type, String userInfo) {
        HashMap<String, String> children = new HashMap<>();
        children.put("thirdType", type);
        children.put("token", token);
        children.put("userInfo", userInfo);
        HttpUtils.post_default(this, HttpConstant.BASE_URL + HttpConstant.BING_THIRD_INFO, children, BaseResult.class, new HttpUtils.MyCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult bean) {
                if (bean.getStatus().equals("1")) {
                    switch (type) {
                        case "qq":
                            mQqBindTv.setText("已绑定");
                            mQq = "1";
                            break;
                        case "wechat":
                            mWeixinBindTv.setText("已绑定");
                            mWeixin = "1";
                            break;
                        case "weibo":
                            mWeiboBindTv.setText("已绑定");
                            break;
                    }
                }
                doToast(bean.getMsg());
            }

            @Override
            public void onError(Exception e) {

            }
        });

    }


}
