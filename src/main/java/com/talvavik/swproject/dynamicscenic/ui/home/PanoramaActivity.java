/*
 * Shows an online panorama in a WebView and adds a reward flow on top. initView reads the intent
 * bundle, loads the page, and wires up the amount grid and the pay-way marks; a tap on the main
 * layout toggles the title bar and the reward icon. The reward layer has two panels:
 * showAwardAmount opens the amount panel, and showPayMent swaps to the pay panel showing the
 * current money. The confirm click charges through PaymentService and closes the layer only on
 * success.
 */
package com.talvavik.swproject.dynamicscenic.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.ui.gallery.HidenTopAndBottomRelativieLayout;
import com.talvavik.swproject.dynamicscenic.ui.home.adapter.AwardAmountAdapter;
import com.talvavik.swproject.dynamicscenic.ui.home.adapter.OtherAmountPop;
import com.talvavik.swproject.dynamicscenic.utils.SharePanoramaUtils;

import java.util.Arrays;

import payment.PaymentService;

/**
 * 在线全景查看：WebView 打开 PAN_URL，标题栏可返回、分享，点击画面隐藏/显示标题栏和打赏按钮；
 * 打赏：选金额（或输入其他金额）→ 选支付宝或微信 → 确认支付。
 * 参数在 "intentData" 中：PAN_URL、PAN_TITLE、PAN_ID、AWARD_NUM，"isNotShowAward" 为 true 时不显示打赏。
 */
public class PanoramaActivity extends BaseActivity {

  @BindView(R.id.web_view) WebView mWebView;
  @BindView(R.id.back_img) ImageView mBackImg;
  @BindView(R.id.title_tv) TextView mTitleTv;
  @BindView(R.id.share_img) ImageView mShareImg;
  @BindView(R.id.collection_img) ImageView mCollectionImg;
  @BindView(R.id.title_rl) RelativeLayout titleRl;
  @BindView(R.id.main_rl) HidenTopAndBottomRelativieLayout mainRl;
  @BindView(R.id.award_iv) ImageView awardIv;
  @BindView(R.id.award_rl) RelativeLayout awardRl;
  @BindView(R.id.award_close_iv) ImageView awardCloseIv;
  @BindView(R.id.award_title_rl) RelativeLayout awardTitleRl;
  @BindView(R.id.award_amount_gv) GridView awardAmountGv;
  @BindView(R.id.other_amount_tv) TextView otherAmountTv;
  @BindView(R.id.expain_tag) TextView expainTag;
  @BindView(R.id.award_num_tv) TextView awardNumTv;
  @BindView(R.id.award_amount_rl) RelativeLayout awardAmountRl;
  @BindView(R.id.pay_close_iv) ImageView payCloseIv;
  @BindView(R.id.pay_title_rl) RelativeLayout payTitleRl;
  @BindView(R.id.alipay_iv) ImageView alipayIv;
  @BindView(R.id.alipay_selected_iv) ImageView alipaySelectedIv;
  @BindView(R.id.alipay_rl) RelativeLayout alipayRl;
  @BindView(R.id.weichat_iv) ImageView weichatIv;
  @BindView(R.id.weichat_selected_iv) ImageView weichatSelectedIv;
  @BindView(R.id.weichat_rl) RelativeLayout weichatRl;
  @BindView(R.id.confirm_pay_rl) RelativeLayout confirmPayRl;
  @BindView(R.id.pay_rl) RelativeLayout payRl;
  @BindView(R.id.confim_pay_tv) TextView confimPayTv;

  private String panUrl;
  private String panTitle;
  private String panId;
  private boolean isNotShowAward;
  // 标题栏和打赏按钮当前是否显示
  private boolean isShowBars = true;
  // 打赏金额（元）与支付方式
  private float money;
  /**
   * The default matches the selectPayWay(ALIPAY) call in initView, which also sets the check
   * marks.
   */
  private String payWay = PaymentService.ALIPAY;

  @Override protected int getLayoutId() {
    return R.layout.activity_panorama;
  }

  @Override protected void initView() {
    Bundle bundle = getIntent().getBundleExtra(INTENT_DATA);
    panUrl = bundle.getString(ConstantUtil.PAN_URL);
    panTitle = bundle.getString(ConstantUtil.PAN_TITLE);
    panId = bundle.getString(ConstantUtil.PAN_ID);
    isNotShowAward = bundle.getBoolean("isNotShowAward", false);
    String awardNum = bundle.getString(ConstantUtil.AWARD_NUM);

    mTitleTv.setText(panTitle);
    WebSettings webSettings = mWebView.getSettings();
    // JavaScript is switched on for the panorama page. On API 21 and later, mixed-content
    // compatibility mode lets an HTTPS page load some HTTP resources.
    webSettings.setJavaScriptEnabled(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    // Setting a plain WebViewClient keeps link navigation inside this WebView instead of handing
    // URLs to another app.
    mWebView.setWebViewClient(new WebViewClient());
    mWebView.loadUrl(panUrl);

    awardIv.setVisibility(isNotShowAward ? View.GONE : View.VISIBLE);
    // A missing AWARD_NUM shows as zero: null gives "已有0人打赏", while "3" gives "已有3人打赏".
    awardNumTv.setText("已有" + (awardNum == null ? "0" : awardNum) + "人打赏");
    AwardAmountAdapter amountAdapter = new AwardAmountAdapter(this);
    // These are labels only. money changes only through setMoney, which this class never calls
    // itself, so it stays 0 until something else sets it.
    amountAdapter.setData(Arrays.asList("2元", "5元", "10元", "20元", "50元", "100元"));
    awardAmountGv.setAdapter(amountAdapter);
    selectPayWay(PaymentService.ALIPAY);

    mainRl.setOnViewTickListenner(new HidenTopAndBottomRelativieLayout.OnViewTickListenner() {
      @Override public void onTick() {
        // isShowBars starts true, so the first tap hides the title bar and the reward icon, and
        // the next tap shows both again. With isNotShowAward true, the reward icon stays hidden on
        // every tap.
        isShowBars = !isShowBars;
        titleRl.setVisibility(isShowBars ? View.VISIBLE : View.GONE);
        awardIv.setVisibility(isShowBars && !isNotShowAward ? View.VISIBLE : View.GONE);
      }
    });
  }

  @Override protected void initData(Bundle savedInstanceState) {}

  @Override protected void loadData() {}

  @Override protected void onResume() {
    super.onResume();
    // Forwarded so the WebView follows the activity's pause and resume.
    mWebView.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    mWebView.onPause();
  }

  @Override protected void onDestroy() {
    mWebView.destroy();
    super.onDestroy();
  }

  public void setMoney(float money) {
    this.money = money;
  }

  /**
   * 显示（true）支付面板，关闭金额面板；false 时关闭整个打赏层
   */
  public void showPayMent(boolean isShow) {
    awardRl.setVisibility(isShow ? View.VISIBLE : View.GONE);
    awardAmountRl.setVisibility(View.GONE);
    payRl.setVisibility(isShow ? View.VISIBLE : View.GONE);
    // The label is rebuilt on each call from the current money, so a changed amount shows the next
    // time the panel opens; for example, 20.0 gives "确认支付20元".
    confimPayTv.setText("确认支付" + formatMoney(money) + "元");
  }

  /**
   * Resets both inner panels every time, because award_close_iv hides only the outer layer, which
   * would otherwise reopen on whichever panel was last shown.
   */
  private void showAwardAmount() {
    awardRl.setVisibility(View.VISIBLE);
    awardAmountRl.setVisibility(View.VISIBLE);
    payRl.setVisibility(View.GONE);
  }

  private void selectPayWay(String way) {
    payWay = way;
    // INVISIBLE rather than GONE keeps each row's layout in place while its mark is hidden.
    alipaySelectedIv.setVisibility(PaymentService.ALIPAY.equals(way) ? View.VISIBLE : View.INVISIBLE);
    weichatSelectedIv.setVisibility(PaymentService.WECHAT.equals(way) ? View.VISIBLE : View.INVISIBLE);
  }

  private static String formatMoney(float money) {
    // Whole amounts drop the decimal: 5.0f gives "5", and 5.5f gives "5.5".
    return money == (long) money ? String.valueOf((long) money) : String.valueOf(money);
  }

  @OnClick({R.id.back_img, R.id.share_img, R.id.award_iv, R.id.award_close_iv, R.id.other_amount_tv,
      R.id.pay_close_iv, R.id.alipay_rl, R.id.weichat_rl, R.id.confirm_pay_rl})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_img:
        finish();
        break;
      case R.id.share_img:
        SharePanoramaUtils.showShare(this, panTitle, panTitle, "", panUrl);
        break;
      case R.id.award_iv:
        showAwardAmount();
        break;
      case R.id.award_close_iv:
        awardRl.setVisibility(View.GONE);
        break;
      case R.id.other_amount_tv:
        new OtherAmountPop(this).showAtLocation(mainRl, Gravity.CENTER, 0, 0);
        break;
      case R.id.pay_close_iv:
        showPayMent(false);
        break;
      case R.id.alipay_rl:
        selectPayWay(PaymentService.ALIPAY);
        break;
      case R.id.weichat_rl:
        selectPayWay(PaymentService.WECHAT);
        break;
      case R.id.confirm_pay_rl:
        // pay returns a boolean. Only true closes the layer; false leaves the pay panel open, so
        // the user can retry or choose another way. The description carries panId, so id 88 gives
        // "打赏作品88".
        if (PaymentService.pay(this, payWay, money, "打赏作品" + panId)) {
          doToast("打赏成功，谢谢支持");
          showPayMent(false);
        } else {
          doToast("支付未完成，打赏失败");
        }
        break;
    }
  }
}
