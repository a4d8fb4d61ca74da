/*
 * Contract for screens that switch among loading, error, empty and content states, show toasts and
 * expose a Context.
 */
package com.talvavik.swproject.dynamicscenic.base.activity;

import android.content.Context;

/**
 * 空视图接口：加载圈、网络错误、空界面、内容和吐司的显示。
 */
public interface IEmptyView {


    // 空白界面
    void showEmptyView();


    // 加载圈
    void showLoading();

    // 显示信息
    void showContent();

    // 网络错误
    void showErrorMessage();
    // 吐司
    void doToast(int resid);

    void doToast(String msg);

    public Context getActivity();


}
