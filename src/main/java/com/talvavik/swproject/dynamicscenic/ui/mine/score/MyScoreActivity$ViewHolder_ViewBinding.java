/*
 * Binds and unbinds the four score TextViews of MyScoreActivity.ViewHolder. The constructor looks
 * each one up by id in the given view and stores it on the target. unbind clears those fields and
 * the target reference.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class MyScoreActivity$ViewHolder_ViewBinding<T extends MyScoreActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyScoreActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // field name goes into that error message.
    target.mAddScoreTv = Utils.findRequiredViewAsType(source, R.id.add_score_tv, "field 'mAddScoreTv'", TextView.class);
    target.mRemoveScoreTv = Utils.findRequiredViewAsType(source, R.id.remove_score_tv, "field 'mRemoveScoreTv'", TextView.class);
    target.mExchangeScoreTv = Utils.findRequiredViewAsType(source, R.id.exchange_score_tv, "field 'mExchangeScoreTv'", TextView.class);
    target.mUseIntegralTv = Utils.findRequiredViewAsType(source, R.id.use_integral_tv, "field 'mUseIntegralTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddScoreTv = null;
    target.mRemoveScoreTv = null;
    target.mExchangeScoreTv = null;
    target.mUseIntegralTv = null;

    this.target = null;
  }
}
