/*
 * Shows the user's wallet screen. The nickname, avatar, balance, and ID-card and WeChat binding
 * state come from a UserInfoBean passed in the intent's "intentData" bundle. A tab strip and a
 * pager hold the wallet fragments, and a button opens the withdrawal-rule dialog.
 * IdentityBindActivity opens only while the identity is not yet passed.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.photo.GlideUtils;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.UserInfoBean;
import com.talvavik.swproject.dynamicscenic.ui.mine.wallet.adapter.WalletPagerAdapter;
import com.talvavik.swproject.dynamicscenic.view.PagerSlidingTabStrip;

public class MyWalletActivity extends BaseActivity {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.header_img)
    ImageView mHeaderImg;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.get_money_tv)
    TextView mGetMoneyTv;
    @BindView(R.id.money_tv)
    TextView mMoneyTv;
    @BindView(R.id.bind_identity_img)
    ImageView mBindIdentityImg;
    @BindView(R.id.bind_identity_tv)
    TextView mBindIdentityTv;
    @BindView(R.id.identity_bind_rl)
    RelativeLayout mIdentityBindRl;
    @BindView(R.id.bind_wei_xin_img)
    ImageView mBindWeiXinImg;
    @BindView(R.id.bind_wei_xin_tv)
    TextView mBindWeiXinTv;
    @BindView(R.id.wei_xin_bind_rl)
    RelativeLayout mWeiXinBindRl;
    @BindView(R.id.my_money_tv)
    TextView mMyMoneyTv;
    @BindView(R.id.get_money_des_tv)
    TextView mGetMoneyDesTv;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Stays null when the intent has no "intentData" bundle; the header is then left unfilled.
     */
    private UserInfoBean mUserInfoBean;
    /**
     * Set true by setUserData for an ID-card status of "1" or "0"; while false, tapping the
     * identity row opens the binding screen.
     */
    private boolean isPassIdentity = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView() {

        // The header is filled only when the caller supplied the bundle; the pager and tabs are
        // set up either way.
        Bundle bundle = getIntent().getBundleExtra("intentData");
        if (bundle != null) {
            mUserInfoBean = (UserInfoBean) bundle.getSerializable(ConstantUtil.USER_INFO_BEAN);
            setUserData();
        }
        WalletPagerAdapter walletPagerAdapter = new WalletPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(walletPagerAdapter);
        // The tab strip is attached after the adapter is set so it can read the pager's pages.
        mTabs.setViewPager(mViewPager);
    }

    private void setUserData() {
        if(mUserInfoBean!=null){
            UserInfoBean.DataBean data = mUserInfoBean.getData();
            if(data!=null){
                mNameTv.setText(data.getNick_name());
                GlideUtils.loadBitmap(this,data.getPhoto_path(),mHeaderImg);
                mMoneyTv.setText("账户余额（元）："+data.getBalance());
                // A present data object is assumed to have non-null IdCardAuthOk and WeChatAuthOk
                // entries.
                String status = data.getIdCardAuthOk().getStatus();
                // Statuses "1" and "0" both count as passed and get the bound icon; any other
                // value, including null, gets the unbound icon.
                if(TextUtils.equals(status,"1")||TextUtils.equals(status,"0")){
                    isPassIdentity = true;
                    mBindIdentityImg.setImageResource(R.drawable.ic_bind_identity);
                }else {
                    mBindIdentityImg.setImageResource(R.drawable.ic_unbind_identity);
                }
                // The label comes from the server's msg, not from a local string chosen by status.
                mBindIdentityTv.setText(data.getIdCardAuthOk().getMsg());
                // For WeChat only "1" counts as bound.
                if(TextUtils.equals(data.getWeChatAuthOk().getStatus(),"1")){
                    mBindWeiXinImg.setImageResource(R.drawable.ic_bind_weixin);
                }else {
                    mBindWeiXinImg.setImageResource(R.drawable.ic_unbind_weixin);
                }
                mBindWeiXinTv.setText(data.getWeChatAuthOk().getMsg());
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.back_img, R.id.get_money_tv, R.id.identity_bind_rl, R.id.wei_xin_bind_rl, R.id.get_money_des_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.get_money_des_tv:
                showRuleDialog();
                break;
            case R.id.identity_bind_rl:
                // Once passed, the tap does nothing. Otherwise it forwards the same UserInfoBean,
                // which may be null, to IdentityBindActivity.
                if(!isPassIdentity){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ConstantUtil.USER_INFO_BEAN, mUserInfoBean);
                    goToOthers(IdentityBindActivity.class, bundle);
                }
                break;
            // WeChat binding and withdrawal are not handled in the app; both only show a toast
            // pointing to the website.
            case R.id.wei_xin_bind_rl:
                doToast("请前往微动景网站认证微信");
                break;
            case R.id.get_money_tv:
                doToast("移动端暂未开通提现功能，请前往微动景网站提现");
                break;
        }
    }

    private void showRuleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View contentView = View.inflate(this, R.layout.dialog_get_money_rule, null);
        builder.setView(contentView);
        final AlertDialog dialog = builder.create();
        // The dialog's default window background is replaced with an empty drawable, so only the
        // inflated layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        // The close button is found in the inflated view, so its listener can be attached after
        // show().
        View quitView = contentView.findViewById(R.id.quit_img);
        quitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
