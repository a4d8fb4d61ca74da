/*
 * Shows an activity-detail page inside a WebView. getLayoutId names the layout, initView
 * configures the bound WebView and starts loading, and initData and loadData do nothing.
 */
package com.talvavik.swproject.dynamicscenic.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;

/**
 * 全景模块的活动推荐进入的详情页面
 */
public class PanoramaRecommendDetailActivity extends BaseActivity {

  @BindView(R.id.web_view) WebView mWebView;

  @Override protected int getLayoutId() {
    return R.layout.activity_panorama_recommend_detail;
  }

  @Override protected void initView() {
    setTitle("活动详情");
    // JavaScript is enabled. On Lollipop and later, mixed content is always allowed, so http
    // resources can load inside an https page; older versions skip the call because the setting
    // does not exist there.
    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    mWebView.loadUrl("");

  }

  @Override protected void initData(Bundle savedInstanceState) {}

  @Override protected void loadData() {}


}
