/*
 * Shows a synthesis web page and lets the user share its address. initData reads the URL from the
 * "intentData" bundle. loadData then sets up the WebView and loads that URL, so url must already
 * be set. Each time a page finishes loading, the client calls the page's funFromjs() script
 * function.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.utils.SharePanoramaUtils;

/**
 * 全景合成页面
 */
public class PanoramaSyntheticActivity extends BaseActivity {

    private WebView webview;
    private String url;

    @BindView(R.id.share_tv)
    TextView mShareTv;
    @BindView(R.id.open_panorama_tv)
    TextView mOpenPanoramaTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_panorama_synthetic;
    }

    @Override
    protected void initView() {
        setTitle("动景合成中");
        showRightText("下一步");
        setRightTextColor("#5ab1e6");
        setRightTextOnClickListenner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle intentData = getIntent().getBundleExtra("intentData");
        // The caller must pass a bundle under "intentData"; url is the key read from it.
        url = intentData.getString("url");
    }

    @Override
    protected void loadData() {
        // Must run before loadUrl because initWebView is what assigns the webview field.
        initWebView();
        webview.loadUrl(url);


    }

    private void initWebView() {
        webview = (WebView) findViewById(R.id.web_view);
        WebSettings ws = webview.getSettings();
        ws.setLoadWithOverviewMode(false);//是否使用预览模式,自适应宽度加载
        ws.setSaveFormData(true);//保存表单数据
        ws.setSupportZoom(true); //支持缩放
        ws.setBuiltInZoomControls(true);//启用内置缩放装置
        ws.setDisplayZoomControls(false);//隐藏原生的缩放控件
        ws.setAppCacheEnabled(true);//启用应用缓存。
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);//默认内置策略
        ws.setUseWideViewPort(true);//启用广泛的视角
        // Together with wide viewport and overview mode off, this starts the page at the smallest
        // scale.
        webview.setInitialScale(1);
        ws.setJavaScriptEnabled(true);
        ws.setBlockNetworkImage(false);
        ws.setDomStorageEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop on, so older versions keep their
            // default.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        ws.setTextZoom(100);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The javascript: URL calls funFromjs in the loaded page, which relies on
                // JavaScript being enabled above. This happens after every finished page,
                // including reloads.
                String ss = "javascript:funFromjs()";
                webview.loadUrl(ss);
            }
        });
    }

    @OnClick({R.id.open_panorama_tv, R.id.share_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_tv:
                // Shares the loaded page's URL with a fixed title and text and an empty thumbnail.
                SharePanoramaUtils.showShare(this, "合成动景", "合成动景的内容", "", url);
                break;
        }
    }

}
