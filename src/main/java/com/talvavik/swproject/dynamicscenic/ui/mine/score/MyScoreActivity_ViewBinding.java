package com.talvavik.swproject.dynamicscenic.ui.mine.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;

/**
 * Binds the score list from the layout; it is required, so a missing id fails at bind time. The
 * header's totals are bound by MyScoreActivity$ViewHolder_ViewBinding.
 */
public class MyScoreActivity_ViewBinding<T extends MyScoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyScoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the view under this id is not a PullToRefreshListView.
    target.mScoreListView = Utils.findRequiredViewAsType(source, R.id.score_list_view, "field 'mScoreListView'", PullToRefreshListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind the activity no longer holds the list view, and reading mScoreListView gives
    // null.
    target.mScoreListView = null;

    this.target = null;
  }
}
