/*
 * One list row: both adapters call getLayoutResId, onBindViews and onSetViews once per row view,
 * then onUpdateViews at each bind.
 */
package com.talvavik.swproject.dynamicscenic.base.adapter.item;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * 列表的一行：给出布局，绑定控件，按数据刷新
 */
public interface AdapterItem<T> {

    @LayoutRes
    int getLayoutResId();

    void onBindViews(View root);

    void onSetViews();

    void onUpdateViews(T model, int position);
}
