/*
 * Base activity that puts each screen inside a common layout and manages two optional pieces: a
 * title bar and a full-size overlay holding an error view and a loading view. onCreate builds the
 * layout and finds the content frame. Subclasses then call initTitleBar and initEmptyView. Until
 * they do, the title and state methods that check for null change nothing. The state methods
 * switch the screen among loading, empty, blank, error and content by setting the visibility of
 * the overlay, its two child views and the view returned by getContentView. A retry tap on the
 * error view calls the onRetryLoadData hook.
 */
package com.talvavik.swproject.dynamicscenic.base.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.view.ErrorView;
import com.talvavik.swproject.dynamicscenic.view.LoadingView;
import com.talvavik.swproject.dynamicscenic.view.MessageDialog;

/**
 * activity 基类，可以点击返回，空视图，加载圈和错误弹框简单实现
 */
public class EmptyViewBaseActivity extends AppCompatActivity {
    /**
     * Overlay parts, filled by initEmptyView. mEmptyView is the overlay root, and the other two
     * are found inside it. They stay null if that method is never called or its lookups fail.
     */
    private LoadingView mLoadingView;
    private ErrorView mErrorView;
    private View mEmptyView;

    /**
     * Title bar views, filled by initTitleBar. Each is null if the layout has no view with the
     * matching id.
     */
    private View titleBar;
    private ImageView actionBackBtn, actionRightImg, actionLeftImg;
    private TextView actionTitle, actionSubTitle;

    public View navbar_line;

    // action_back_btn 点击时是否关闭页面，默认关闭
    private boolean backBtnEnable = true;

    /**
     * Container from the common layout that holds the page's own content. getContentView returns
     * it by default, so the state methods hide and show it.
     */
    protected FrameLayout contentFl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, because content_fl exists only inside
        // common_activity_layout.
        setContentView(R.layout.common_activity_layout);
        contentFl = (FrameLayout) findViewById(R.id.content_fl);
    }


    // 显示或隐藏titleBar
    protected void showTitleBar(boolean isShow) {
        // A null titleBar means initTitleBar was not called or the layout has no title_bar, so the
        // call does nothing.
        if (titleBar != null) {
            titleBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    protected void setTitle(String title) {
        // Makes the bar visible again even if showTitleBar(false) hid it earlier.
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
            actionTitle.setText(title);
        }

    }

    // 隐藏title 底部线
    protected void hideDividerLine(boolean isHide) {
        if (isHide) {
            navbar_line.setVisibility(View.GONE);
        } else {
            navbar_line.setVisibility(View.VISIBLE);
        }
    }


    // 设置左侧图片
    protected void showLeftImg(int rId) {
        // The left image takes the place of the back button, so the default finish-on-click is no
        // longer reachable through it.
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
            actionBackBtn.setVisibility(View.GONE);
            actionLeftImg.setVisibility(View.VISIBLE);
            actionLeftImg.setImageResource(rId);
        }
    }

    // 设置imgbtn
    protected void showRightImg(int rId) {
        // The right image and the right text share one slot. Each setter shows its own view and
        // hides the other.
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
            actionSubTitle.setVisibility(View.GONE);
            actionRightImg.setVisibility(View.VISIBLE);
            actionRightImg.setImageResource(rId);
        }
    }


    // 设置右侧btn名字
    protected void showRightText(String name) {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
            actionRightImg.setVisibility(View.GONE);
            actionSubTitle.setVisibility(View.VISIBLE);
            actionSubTitle.setText(name);
        }
    }

    //设置右侧字体颜色
    protected void setRightTextColor(String color){
        if(titleBar != null){
            titleBar.setVisibility(View.VISIBLE);
            actionRightImg.setVisibility(View.GONE);
            actionSubTitle.setVisibility(View.VISIBLE);
            // Color.parseColor takes strings such as "#FF0000" or "#80FF0000". It throws
            // IllegalArgumentException for a string it cannot parse.
            actionSubTitle.setTextColor(Color.parseColor(color));
        }
    }


    // 初始化titleBar
    protected void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        actionBackBtn = (ImageView) findViewById(R.id.action_back_btn);
        actionRightImg = (ImageView) findViewById(R.id.action_right_img);
        actionLeftImg = (ImageView) findViewById(R.id.action_left_img);
        actionTitle = (TextView) findViewById(R.id.action_title);
        // 页面自带的标题栏里 action_sub_title 可以是图片按钮（如分享），那时不是文字
        View subTitle = findViewById(R.id.action_sub_title);
        actionSubTitle = subTitle instanceof TextView ? (TextView) subTitle : null;
        navbar_line = findViewById(R.id.navbar_line);

        // The default back listener is added only when a title bar exists. It reads backBtnEnable
        // at click time, so the flag can be changed at any point afterwards.
        if (titleBar != null) {
            actionBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backBtnEnable) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Set this to false to keep the page open on a back-button tap while the default listener is
     * still in place.
     */
    public void setActionBackBtnEnable(boolean backBtnEnable) {
        this.backBtnEnable = backBtnEnable;
    }

    /**
     * Replaces the default finish listener entirely, so backBtnEnable has no effect after this
     * call.
     */
    public void setActionBackBtnOnClickListenner(View.OnClickListener rightImgOnClickListenner) {
        actionBackBtn.setOnClickListener(rightImgOnClickListenner);
    }

    protected void setRightImgOnClickListenner(View.OnClickListener rightImgOnClickListenner) {
        actionRightImg.setOnClickListener(rightImgOnClickListenner);
    }

    protected void setleftImgOnClickListenner(View.OnClickListener rightImgOnClickListenner) {
        actionLeftImg.setOnClickListener(rightImgOnClickListenner);
    }

    protected void setRightTextOnClickListenner(View.OnClickListener rightImgOnClickListenner) {
        actionSubTitle.setOnClickListener(rightImgOnClickListenner);
    }

    /**
     * Subclasses may override this to point at another view. Every state method hides or shows
     * whatever this returns.
     */
    protected View getContentView() {
        return contentFl;
    }

    /**
     * Inflates a fresh overlay on each call and adds it to the content view's parent, next to the
     * content, starting as GONE. It returns null when there is no content view. The content view's
     * parent must be a ViewGroup for the cast to succeed.
     */
    protected View getEmptyView() {
        View mEmptyView = null;
        View contentView = getContentView();
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            // The layout is inflated with no root, so the MATCH_PARENT params passed to addView
            // decide its size. As a result the overlay fills the parent.
            mEmptyView = LayoutInflater.from(this).inflate(R.layout.empty, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(mEmptyView, params);

            mEmptyView.setVisibility(View.GONE);
        }

        return mEmptyView;
    }


    /**
     * Call this once after the layout is built, before any state method. It stores the overlay and
     * finds the error and loading views inside it. It also sends the error view's retry tap to
     * onRetryLoadData.
     */
    protected void initEmptyView() {
        mEmptyView = getEmptyView();
        if (mEmptyView != null) {
            // Failed lookups or casts are caught and printed so the activity keeps running. Any
            // field not yet assigned stays null, and the null-checking state methods then skip it.
            try {
                mErrorView = ((ErrorView) mEmptyView
                        .findViewById(R.id.error_view));
                mErrorView.setRetryButtonText("重新加载");
                mErrorView
                        .setOnRetryListener(new ErrorView.RetryListener() {
                            @Override
                            public void onRetry() {
                                onRetryLoadData();
                            }
                        });
                mLoadingView = (LoadingView) mEmptyView
                        .findViewById(R.id.progress_bar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        // Shows the overlay with only the spinner visible and the content hidden.
        if (mErrorView != null) mErrorView.setVisibility(View.GONE);
        if (mEmptyView != null) mEmptyView.setVisibility(View.VISIBLE);
        View view = getContentView();
        if (view != null) view.setVisibility(View.GONE);
        if (mLoadingView != null) mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示空白页
     */
    protected void showBlankMessage(String title, String subTitle) {
        // Everything depends on mErrorView. If it is null, this leaves all visibilities unchanged,
        // including a running spinner.
        if (mErrorView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
            View view = getContentView();
            if (view != null) view.setVisibility(View.GONE);

            // A title such as "  " trims to empty, so the title line is hidden rather than shown
            // blank. The subtitle check below works the same way.
            if (title != null && !"".equals(title.trim())) {
                mErrorView.showTitle(true);
                mErrorView.setTitle(title);
            } else {
                mErrorView.showTitle(false);
            }

            if (subTitle != null && !"".equals(subTitle.trim())) {
                mErrorView.showSubtitle(true);
                mErrorView.setSubtitle(subTitle);
            } else {
                mErrorView.showSubtitle(false);
            }
            // The blank state has no retry button, unlike the empty and error states.
            mErrorView.showRetryButton(false);
            mErrorView.setImageResource(R.drawable.ic_exception_blank_task);
            mErrorView.setVisibility(View.VISIBLE);
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hook for retry taps on the error view. It does nothing by default, and subclasses override
     * it to reload.
     */
    protected void onRetryLoadData() {

    }

    /**
     * 错误页面
     */
    public void showErrorMessage(String title, String subTitle) {
        if (this.mErrorView != null) {
            // Reuses the empty-view setup, then overrides image and retry state; a null title keeps
            // the empty view's title and a null subtitle leaves that line hidden.
            showEmptyView();
            this.mErrorView.showRetryButton(true);
            this.mErrorView.setImageResource(R.drawable.error_view_cloud);
            this.mErrorView.setVisibility(View.VISIBLE);
            if(title != null){
                this.mErrorView.showTitle(true);
                this.mErrorView.setTitle(title);
            }
            if(subTitle != null){
                // 显示子标题
                this.mErrorView.showSubtitle(true);
                this.mErrorView.setSubtitle(subTitle);
            }
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The subtitle is null, so it stays hidden as showEmptyView left it. Only the network title is
     * shown.
     */
    public void showErrorMessage() {
        showErrorMessage("请检查您的网络",null);
    }

    /**
     * Hides the whole overlay at once. The error and loading views keep their last visibility
     * until the next state method.
     */
    public void showContent() {
        View view = getContentView();
        if (mEmptyView != null) mEmptyView.setVisibility(View.GONE);
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    /**
     * -1 tells showEmptyView(int, String) to use the default data_error image.
     */
    public void showEmptyView() {
        showEmptyView(-1, "暂无该景区的门票信息，敬请期待!");
    }

    public void showEmptyView(String title) {
        showEmptyView(-1, title);
    }

    public void showEmptyView(int imgRes) {
        showEmptyView(imgRes, "暂无该景区的门票信息，敬请期待!");
    }

    /**
     * Shows the overlay with the error view: subtitle hidden, retry button shown, spinner and
     * content hidden. For example, showEmptyView(-1, null) sets the data_error image and leaves
     * the title exactly as it was, because an empty title is skipped and not hidden.
     */
    public void showEmptyView(int imgRes, String title) {
        View view = getContentView();
        if (mEmptyView != null) mEmptyView.setVisibility(View.VISIBLE);
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
            if (imgRes != -1) {
                mErrorView.setImageResource(imgRes);
            } else {
                mErrorView.setImageResource(R.drawable.data_error);
            }
            if (!TextUtils.isEmpty(title)) {
                mErrorView.showTitle(true);
                mErrorView.setTitle(title);
            }
            mErrorView.showSubtitle(false);
            mErrorView.showRetryButton(true);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * Builds a new MessageDialog on every call and shows it at once. No reference is kept, so the
     * listeners passed in are the only way to react to the user.
     */
    public void showDialog(String title, String msg, String ok, String cancel,
                           DialogInterface.OnClickListener clickOk,
                           DialogInterface.OnClickListener clickCancel,
                           DialogInterface.OnCancelListener onListener) {
        MessageDialog mDialog = new MessageDialog(this);
        mDialog.setTitle(title);
        mDialog.setBtnYes(ok);
        mDialog.setBtnNo(cancel);
        mDialog.setMessage(msg);
        mDialog.setOkListener(clickOk);
        mDialog.setCancelListener(clickCancel);
        mDialog.setOnCancelListener(onListener);
        mDialog.show();
    }

    /**
     * Sets only the message and the OK listener before showing the dialog.
     */
    public void showDialog(String msg, DialogInterface.OnClickListener clickOk) {
        MessageDialog mDialog = new MessageDialog(this);
        mDialog.setMessage(msg);
        mDialog.setOkListener(clickOk);
        mDialog.show();
    }

    //显示自定义信息的加载圈
    protected void showLoading(String msg) {
        // Follows the same visibility order as showLoading() and also passes msg to the spinner.
        if (mErrorView != null) mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        View view = getContentView();
        if (view != null) view.setVisibility(View.GONE);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setLoadingMessage(msg);
        }
    }

}
