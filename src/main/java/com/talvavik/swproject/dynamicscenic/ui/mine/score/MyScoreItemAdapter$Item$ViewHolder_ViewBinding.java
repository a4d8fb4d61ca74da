/*
 * Binds and unbinds the three TextViews of a score row holder. The constructor finds each required
 * TextView by id in the row view and stores it on the target, and unbind sets them to null.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class MyScoreItemAdapter$Item$ViewHolder_ViewBinding<T extends MyScoreItemAdapter.Item.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyScoreItemAdapter$Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'mScoreTv'", TextView.class);
    target.mDesTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'mDesTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScoreTv = null;
    target.mDesTv = null;
    target.mTimeTv = null;

    this.target = null;
  }
}
