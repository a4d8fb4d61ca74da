package com.talvavik.swproject.dynamicscenic.ui.userpage.tab;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.intent.FragmentIntentFactory;
import com.talvavik.swproject.dynamicscenic.base.intent.IntentListener;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;

/**
 * 自定义的基fragment
 *
 */
public abstract class TabBaseFragment extends Fragment {


    protected BaseActivity baseActivity;
    private IntentListener intentFactory;
    private boolean isViewCreate = false;//当前Fragment渲染是否完成
    private boolean isLoadData = false;//数据是否已经请求
    private boolean isVisibleToUser = false;//当前Fragment在ViewPager中是否为当前可见Fragment
    private View view;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts unchecked; the hosting activity must be a BaseActivity or attaching throws
        // ClassCastException.
        baseActivity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so the navigation helpers below must not be called before this
        // fragment is created.
        intentFactory = new FragmentIntentFactory(this);
    }

    /**
     * this is an idea of ViewPager setUserVisibleHint is invoke when fragment visible status changed
     *
     * @param isVisibleToUser if true fragment was visible to user else fragment is invisible for user
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the lazy-load check on every visibility change, because the hint can arrive before
        // or after the view exists; only the call that finds both flags true triggers the load.
        isCanLoadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(setContentView(), container, false);
        // Must be set before isCanLoadData below, or a tab that is already visible would not load
        // until its visibility changes again.
        isViewCreate = true;
        // Binding happens before initView so that subclasses can use their bound views there.
        ButterKnife.bind(this, view);
        initView();
        isCanLoadData();
        return view;
    }


    /**
     * 判断是否可以加载数据，必备条件view已经初始化，在viewpager中是当前可见fragment，数据未加载
     */
    private void isCanLoadData() {
        // Loads at most once per view lifetime: all three conditions must hold, so a tab that is
        // created but never shown, or shown before its view is inflated, does not load until the
        // other condition catches up.
        if (isViewCreate && isVisibleToUser && !isLoadData) {
            lazyLoadData();
            // Set only after lazyLoadData returns, so a throw from lazyLoadData leaves the flag
            // false and a later check retries.
            isLoadData = true;
        }
    }

    /**
     * 初始化视图控件
     */
    protected abstract void initView();

    /**
     * 设置layout
     *
     * @return 返回layout
     */
    protected abstract int setContentView();


    /**
     * 获取View
     *
     * @return
     */
    protected View getContentView() {
        // Null before onCreateView runs; after onDestroyView it still holds the old view.
        return view;
    }

    /**
     * 懒加载方法，加载数据，只有在view初始化后，并Fragment可见时调用该方法
     */
    protected abstract void lazyLoadData();


    /**
     * 数据请求异常停止加载动画
     */
    protected void stopLoad() {

    }

    /**
     * 控件显示Toast的方法
     *
     * @param msgId 显示的文字资源id
     */
    public void doToast(int msgId) {
        MyToast.instance().show(msgId);
    }

    /**
     * 控件显示TAOST的方法
     *
     * @param msg 自定义显示的内容
     */
    public void doToast(String msg) {
        MyToast.instance().show(msg);
    }

    /**
     * 跳转到s,普通跳转
     *
     * @param c 被跳转的activity的class
     */
    public void goToOthers(Class<?> c) {
        intentFactory.goToOthers(c);
    }

    /**
     * 跳转到s,跳转后删除自身页面，即按退出键无法返回当前页面
     *
     * @param c 被跳转的activity的class
     */
    public void goToOthersF(Class<?> c) {
        intentFactory.goToOthersF(c);
    }

    /**
     * 跳转到s,普通跳转
     *
     * @param c 被跳转的activity的class
     */
    public void goToOthers(Class<?> c, Bundle b) {
        intentFactory.goToOthers(c, b);
    }

    /**
     * 跳转到另一Activity，并携带数据过去，清除传入的class以前打开的activity
     *
     * @param c 被跳转的activity的class
     */
    public void goToOthersF(Class<?> c, Bundle b) {
        intentFactory.goToOthersF(c, b);
    }

    /**
     * 跳转到另一Activity，获取另一acticity回传信息
     *
     * @param c              目标acticity  的class
     * @param b              传递的信息
     * @param requestConstan 请求标识
     */
    public void goToOthersForResult(Class<?> c, Bundle b, int requestConstan) {
        intentFactory.goToOthersForResult(c, b, requestConstan);
    }

    /**
     * 返回并传递回传信息
     *
     * @param c             回退到的Activity
     * @param b             回退传递的信息
     * @param resultConstan 回退标识
     */
    public void backForResult(Class<?> c, Bundle b, int resultConstan) {
        intentFactory.backForResult(c, b, resultConstan);
    }

    /**
     * 将未完成的Activity退到指定page
     *
     * @param c 退到哪一个acticity
     * @param b 回退时需要出传递的参数
     */
    public void upToHome(Class<?> c, Bundle b) {
        intentFactory.upToHome(c, b);
    }

    public void upToHome(Class<?> c) {
        intentFactory.upToHome(c);
    }

    /**
     * 回到homeAction
     */
    public void homeAction() {
        intentFactory.homeAction();
    }

    /**
     * 调用浏览器
     *
     * @param url 浏览器链接
     */
    public void goToWeb(String url) {
        intentFactory.goToWeb(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are cleared so that, when the pager recreates this view, the new view loads
        // its data again instead of staying empty.
        isLoadData = false;
        isViewCreate = false;
    }


}
