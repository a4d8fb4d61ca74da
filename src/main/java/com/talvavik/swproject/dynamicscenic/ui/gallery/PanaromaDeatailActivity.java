/*
 * Shows one panorama from a serialized list in a WebView and lets the user step to the previous or
 * next entry, share the current one, or leave. initView reads the list and the starting index from
 * the intent's "intentData" bundle, sets up the WebView and loads the current entry's view path.
 * showPre and showNext move currentPositon, then update photoInfo, the title and the page
 * together. A tick on the main layout toggles the title and bottom bars. The WebView and the
 * sensor helper follow the activity lifecycle.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderDetailBean;
import com.talvavik.swproject.dynamicscenic.utils.SharePanoramaUtils;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;
import com.talvavik.swproject.dynamicscenic.utils.slutils.MySensorHelper;

import java.util.List;

public class PanaromaDeatailActivity extends BaseActivity {

    @BindView(R.id.web_wv)
    WebView webView;
    @BindView(R.id.pre_page_iv)
    ImageView prePageIv;
    @BindView(R.id.next_page_iv)
    ImageView nextPageIv;
    @BindView(R.id.double_iv)
    ImageView doubleIv;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    @BindView(R.id.action_left_img)
    ImageView actionLeftImg;
    @BindView(R.id.action_left_tv)
    TextView actionLeftTv;
    @BindView(R.id.action_right_img)
    ImageView actionRightImg;
    @BindView(R.id.navbar_line)
    View navbarLine;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.action_sub_title)
    ImageView actionSubTitle;
    @BindView(R.id.action_back_btn)
    ImageView actionBackBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.activity_panaroma_deatail)
    RelativeLayout activityPanaromaDeatail;
    @BindView(R.id.main_rl)
    HidenTopAndBottomRelativieLayout mainRl;


    /**
     * Entry on screen; its title, view path and remote path feed the header, the WebView and
     * sharing.
     */
    private OnlineFolderDetailBean.DataBean.DataListBean photoInfo;
    private List<OnlineFolderDetailBean.DataBean.DataListBean> mPhotoList;
    /**
     * Index into mPhotoList of the shown entry, seeded from the "postion" extra.
     */
    private int currentPositon = 0;
    private MySensorHelper mySensorHelper;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_panaroma_deatail;
    }

    @Override
    protected void initView() {
        // The bundle must be present and the position must fall inside the list, or these lines
        // throw before any view is set up.
        Bundle bundle = getIntent().getBundleExtra("intentData");
        currentPositon = bundle.getInt("postion", 0);
        mPhotoList = (List<OnlineFolderDetailBean.DataBean.DataListBean>) bundle.getSerializable("mPhotoList");
        photoInfo = mPhotoList.get(currentPositon);
        webView.getSettings().setJavaScriptEnabled(true);
        //设置网页在加载的时候适应手机屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        //如果在app上不能显示查看全景，应该是https和http的安全问题，需要打开混合模式，使得Android 能够访问网页
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from Lollipop, so older devices skip it and keep their
        // default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        ////headder显示
        actionTitle.setText(photoInfo.getTitle());
        webView.loadUrl(photoInfo.getView_path());

        // Each tick flips isShowTopAndBottom and applies it to both bars, so they always show and
        // hide together; the flag starts true, so the first tick hides them.
        mainRl.setOnViewTickListenner(new HidenTopAndBottomRelativieLayout.OnViewTickListenner() {
            @Override
            public void onTick() {
                isShowTopAndBottom = !isShowTopAndBottom;
                titleRl.setVisibility(isShowTopAndBottom ? View.VISIBLE : View.GONE);
                bottomRl.setVisibility(isShowTopAndBottom ? View.VISIBLE : View.GONE);
            }
        });


        // Enabled here and disabled in onDestroy, so the helper stays active for the activity's
        // whole life.
        mySensorHelper = new MySensorHelper(this);
        mySensorHelper.enable();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The helper is disabled and the WebView destroyed before super.onDestroy, while both are
        // still usable.
        mySensorHelper.disable();
        webView.destroy();
        super.onDestroy();

    }


    /**
     * Shared visibility state for the title and bottom bars, read and flipped only by the tick
     * listener.
     */
    boolean isShowTopAndBottom = true;




    private void showShare(String title, String s, String icon_url, String shareUrl) {
        SharePanoramaUtils.showShare(this, title, s, icon_url, shareUrl);

    }


    /**
     * The same handler serves all four bound views; the share case sends the title, empty text,
     * remote_path as the icon URL and view_path as the link.
     */
    @OnClick({R.id.action_sub_title, R.id.action_back_btn, R.id.pre_page_iv, R.id.next_page_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_sub_title:
                String title = photoInfo.getTitle();
                String remote_path = photoInfo.getRemote_path();
                String view_path = photoInfo.getView_path();
                showShare(title, "", remote_path, view_path);
                break;
            case R.id.action_back_btn:
                finish();
                break;
            case R.id.pre_page_iv:
                showPre();
                break;
            case R.id.next_page_iv:
                showNext();
                break;

        }
    }

    /**
     * With three entries at index 1, the increment gives 2 and that entry loads; at index 2 it
     * gives 3, which is past size - 1, so the step is undone and a toast is shown.
     */
    private void showNext() {

        if (currentPositon < 0) {
            currentPositon = 0;
        } else if (currentPositon > mPhotoList.size() - 1) {
            currentPositon = mPhotoList.size();
            MyToast.instance().show("没有下一张了！");
        } else {
            currentPositon++;
            if (currentPositon > mPhotoList.size() - 1) {
                currentPositon--;
                MyToast.instance().show("没有下一张了！");
            } else {
                photoInfo = mPhotoList.get(currentPositon);
                String photoPath = photoInfo.getView_path();
                actionTitle.setText(photoInfo.getTitle() + "");
                webView.loadUrl(photoPath);
            }
        }


    }


    /**
     * At index 0 the decrement gives -1, which is undone with a toast; at index 2 it gives 1, and
     * entry 1 is loaded with its title.
     */
    private void showPre() {
        if (currentPositon < 0) {
            currentPositon = 0;
        } else if (currentPositon > mPhotoList.size()) {
            currentPositon = mPhotoList.size();
            MyToast.instance().show("没有上一张了！");
        } else {
            currentPositon--;
            if (currentPositon > mPhotoList.size() || currentPositon < 0) {
                currentPositon++;
                MyToast.instance().show("没有上一张了！");

            } else {
                photoInfo = mPhotoList.get(currentPositon);
                String photoPath = photoInfo.getView_path();
                actionTitle.setText(photoInfo.getTitle() + "");
                webView.loadUrl(photoPath);
            }
        }
    }


}
