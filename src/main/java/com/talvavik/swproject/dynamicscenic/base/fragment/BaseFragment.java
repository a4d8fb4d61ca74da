/*
 * Base for the app's fragments. onAttach keeps the host as a BaseActivity and builds a
 * FragmentIntentFactory for navigation. onCreateView inflates the layout, binds views and runs the
 * subclass hooks. The IEmptyView methods map loading, empty, content and error states onto a
 * shared progress dialog and toasts.
 */
package com.talvavik.swproject.dynamicscenic.base.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.activity.IEmptyView;
import com.talvavik.swproject.dynamicscenic.base.intent.FragmentIntentFactory;
import com.talvavik.swproject.dynamicscenic.base.intent.IntentListener;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;
import com.talvavik.swproject.dynamicscenic.utils.ProgressUtil;

import butterknife.ButterKnife;

/**
 * Fragment 基类：填充布局、绑定控件，按 initView → setListener → loadData 初始化；
 * 加载状态用进度框表示，不遮挡宿主页面。
 */
public abstract class BaseFragment extends Fragment implements IEmptyView {

    protected BaseActivity baseActivity;
    protected View mContentView;
    private IntentListener intentFactory;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires every host activity to extend BaseActivity; any other host throws
        // ClassCastException on attach.
        baseActivity = (BaseActivity) activity;
        // Created here, so the goToOthers methods work only once the fragment is attached.
        intentFactory = new FragmentIntentFactory(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, mContentView);
        initView();
        setListener();
        // These hooks run each time the view is created, so a fragment whose view is destroyed and
        // rebuilt loads its data again.
        loadData();
        return mContentView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void loadData();

    protected void setListener() {
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    @Override
    public void showEmptyView() {
        // The empty and content states only hide the progress dialog; the subclass shows its own
        // views.
        ProgressUtil.hide();
    }

    @Override
    public void showLoading() {
        ProgressUtil.show(getActivity(), "加载中...");
    }

    @Override
    public void showContent() {
        ProgressUtil.hide();
    }

    @Override
    public void showErrorMessage() {
        ProgressUtil.hide();
        doToast("请检查您的网络");
    }

    @Override
    public void doToast(int resid) {
        MyToast.instance().show(resid);
    }

    @Override
    public void doToast(String msg) {
        MyToast.instance().show(msg);
    }

    public void goToOthers(Class<?> c) {
        intentFactory.goToOthers(c);
    }

    public void goToOthers(Class<?> c, Bundle b) {
        intentFactory.goToOthers(c, b);
    }

    public void goToOthersForResult(Class<?> c, Bundle b, int requestCode) {
        intentFactory.goToOthersForResult(c, b, requestCode);
    }

    public void showDialog(String msg, DialogInterface.OnClickListener clickOk) {
        baseActivity.showDialog(msg, clickOk);
    }
}
