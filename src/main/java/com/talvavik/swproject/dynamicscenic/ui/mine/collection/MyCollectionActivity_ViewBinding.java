/*
 * Connects MyCollectionActivity's list and delete-button fields to views found by id under the
 * given root. unbind nulls both fields and the target. A second unbind throws
 * IllegalStateException.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if either id is missing or has the wrong view type, so the
    // layout must contain both views.
    target.mScenicListLv = Utils.findRequiredViewAsType(source, R.id.scenic_list_lv, "field 'mScenicListLv'", PullToRefreshListView.class);
    target.mDelTv = Utils.findRequiredViewAsType(source, R.id.del_tv, "field 'mDelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScenicListLv = null;
    target.mDelTv = null;

    this.target = null;
  }
}
