/*
 * Hosts one screen holding a login panel and a register panel, switched by visibility, and serves
 * as the LoginConstant.LoginView for a LoginPresenter that receives this activity in its
 * constructor. Clicks are forwarded to mAction along with the trimmed form values. The view
 * methods here are how the presenter shows toasts, switches panels, starts the send-code countdown
 * or closes the screen. A "register" flag inside the "intentData" bundle extra makes the screen
 * open on the register panel. goToMain hands LOGIN_BACK_RESULT_CODE back to the caller.
 */
package com.talvavik.swproject.dynamicscenic.ui.login;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.utils.ProgressUtil;
import com.talvavik.swproject.dynamicscenic.utils.TimeCountUtil;

public class LoginRegisterActivity extends BaseActivity implements LoginConstant.LoginView {
	

	
	@BindView(R.id.login_tv)
	TextView mLoginTv;
	@BindView(R.id.register_tv)
	TextView mRegisterTv;
	@BindView(R.id.back_img)
	ImageView mBackImg;
	
	
	/**
	 * 第三方登录
	 */
	@BindView(R.id.qq_img)
	ImageView mQqImg;
	@BindView(R.id.weixin_iv)
	ImageView mWeixinIv;
	
	/**
	 * 登录
	 */
	@BindView(R.id.phone_et)
	EditText mPhoneEt;
	@BindView(R.id.password_et)
	EditText mPasswordEt;
	@BindView(R.id.login_btn)
	Button mLoginBtn;
	@BindView(R.id.forget_pwd_tv)
	TextView mForgetPwdTv;
	@BindView(R.id.login_rl)
	RelativeLayout mLoginRl;
	
	@BindView(R.id.third_login)
	RelativeLayout mThirdLogin;
	
	/**
	 * 注冊
	 */
	@BindView(R.id.register_phone_et)
	EditText mRegisterPhoneEt;
	@BindView(R.id.register_code_et)
	EditText mRegisterCodeEt;
	@BindView(R.id.send_code_btn)
	Button mSendCodeBtn;
	@BindView(R.id.register_pwd_et)
	EditText mRegisterPwdEt;
	@BindView(R.id.user_agreement_tv)
	TextView mUserAgreementTv;
	@BindView(R.id.register_btn)
	Button mRegisterBtn;
	@BindView(R.id.register_ll)
	LinearLayout mRegisterLl;
	
	@BindView(R.id.login_triangle_img)
	ImageView mLoginTriangleImg;
	@BindView(R.id.register_triangle_img)
	ImageView mRegisterTriangleImg;
	
	
	/**
	 * Countdown tied to mSendCodeBtn; startTime builds a fresh one on every call and overwrites
	 * this reference.
	 */
	private TimeCountUtil mTimeCountUtil;
	
	/**
	 * Only assigned in initView, so every branch of onClick depends on initView having run first.
	 */
	private LoginConstant.Action mAction;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_login_register;
	}
	
	@Override
	protected void initView() {
		// A translucent status bar lets the layout extend underneath the system status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// The presenter gets this view so it can read the form getters and call the show methods
		// below.
		mAction=new LoginPresenter(this);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		//判断当前页面是否显示注冊页面
		Bundle registerBundle = getIntent().getBundleExtra("intentData");
		// Without the extra (for example a plain login request with a null bundle), nothing is
		// switched and the layout's initial panel stays.
		if(registerBundle!=null){
			// Bundle.getBoolean returns false when the key is missing, so only an explicit true
			// selects the register panel.
			boolean isShowRegister = registerBundle.getBoolean("register");
			if (isShowRegister) {
				showRegisterLayout();
			}
		}
	}
	
	@Override
	protected void loadData() {
	}
	
	@Override
	public void showProgress() {
		ProgressUtil.show(this,R.string.loading);
	}
	
	@Override
	public void hideProgress() {
		ProgressUtil.hide();
	}
	
	
	@Override
	public void showLoginSuccessToast() {
		doToast(R.string.login_success_info);
	}
	
	@Override
	public void showLoginFailToast(String message) {
		doToast(message);
	}
	
	@Override
	public void showLoginLayout() {
		
		mLoginRl.setVisibility(View.VISIBLE);
		mRegisterLl.setVisibility(View.GONE);
		
		mLoginTriangleImg.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the inactive marker's space reserved while only the
		// active tab's triangle is drawn.
		mRegisterTriangleImg.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void showRegisterLayout() {
		mLoginRl.setVisibility(View.GONE);
		mRegisterLl.setVisibility(View.VISIBLE);
		
		mLoginTriangleImg.setVisibility(View.INVISIBLE);
		mRegisterTriangleImg.setVisibility(View.VISIBLE);
	}
	
	@Override
	public String getUserName() {
		// Trimming means input made only of spaces reaches the presenter as an empty string.
		return mPhoneEt.getText().toString().trim();
	}
	
	@Override
	public String getUserPwd() {
		return mPasswordEt.getText().toString().trim();
	}
	
	@Override
	public String getSendCode() {
		// Reads the register panel's code field, the same value onClick passes as registerCode.
		return mRegisterCodeEt.getText().toString().trim();
	}
	
	@Override
	public void showPhoneErrorToast() {
		doToast(R.string.phone_error_info);
	}
	
	@Override
	public void showRegisterSuccessToast() {
		doToast(R.string.register_success_info);
	}
	
	@Override
	public void showRegisterFailToast(String message) {
		doToast(message);
	}

	@Override
	public void showPwdNullErrorToast() {
		doToast(R.string.password_not_null);
	}
	
	@Override
	public void showPwdLengthErrorToast() {
		doToast(R.string.limit_pwd_length);
	}
	
	@Override
	public void showCodeNotNullToast() {
		doToast(R.string.code_not_null);
	}
	
	@Override
	public void goToMain() {
		// The result must be set before finish so the opener's onActivityResult receives
		// LOGIN_BACK_RESULT_CODE.
		setResult(ConstantUtil.LOGIN_BACK_RESULT_CODE);
		finish();
	}
	
	@Override
	public void startTime() {
		
		// 60000 ms total with a 1000 ms tick gives sixty one-second steps, applied to the
		// send-code button passed in.
		mTimeCountUtil = new TimeCountUtil(this, 60000L, 1000L, mSendCodeBtn);
		mTimeCountUtil.start();
		
	}
	
	@OnClick({R.id.back_img, R.id.register_tv, R.id.login_tv, R.id.send_code_btn, R.id.user_agreement_tv, R.id.register_btn, R.id.login_btn, R.id.forget_pwd_tv, R.id.qq_img, R.id.weixin_iv})
	public void onClick(View view) {
		// All three register fields are read and trimmed on every click, even for branches such as
		// back or login that ignore them.
		String registerPhone = mRegisterPhoneEt.getText().toString().trim();
		String registerPwd = mRegisterPwdEt.getText().toString().trim();
		String registerCode = mRegisterCodeEt.getText().toString().trim();
		
		switch (view.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.register_tv:
				mAction.selectRegisterLayout();
				break;

			case R.id.login_tv:
				mAction.selectLoginLayout();
				break;

			case R.id.send_code_btn:
				mAction.sendCodeClick(this, registerPhone);
				break;

			case R.id.register_btn:
				mAction.registerClick(this, registerPhone,registerPwd,registerCode);
				break;

			case R.id.login_btn:
				// Login takes its values through getUserName and getUserPwd, so it uses the phone
				// and password fields of the login panel, not the register ones.
				mAction.loginClick(this,getUserName(),getUserPwd());
				break;

			case R.id.forget_pwd_tv:
				goToOthers(ForgetPwdActivity.class);
				break;

			//第三方登录
			case R.id.qq_img:
				// Each third-party branch passes a short lowercase key plus the ShareSDK platform
				// NAME constant for QQ or WeChat.
				mAction.thirdLoginAction(this, "qq", QQ.NAME);
				break;

			case R.id.weixin_iv:
				mAction.thirdLoginAction(this, "wechat", Wechat.NAME);
				break;
			default:
				break;

		}
	}
	
	


	
}
