/*
 * Puts the four text views of one withdrawal-record row into a ViewHolder's fields by id and
 * clears them again in unbind; no listeners are attached. A second unbind throws because target is
 * nulled at its end.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class DrawMoneyRecordAdapter$Item$ViewHolder_ViewBinding<T extends DrawMoneyRecordAdapter.Item.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DrawMoneyRecordAdapter$Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id, so a holder can only be built over a
    // layout containing all four views.
    target.mDrawMoneyTv = Utils.findRequiredViewAsType(source, R.id.draw_money_tv, "field 'mDrawMoneyTv'", TextView.class);
    target.mAccountMoneyTv = Utils.findRequiredViewAsType(source, R.id.account_money_tv, "field 'mAccountMoneyTv'", TextView.class);
    target.mDrawMoneyStateTv = Utils.findRequiredViewAsType(source, R.id.draw_money_state_tv, "field 'mDrawMoneyStateTv'", TextView.class);
    target.mDrawMoneyTimeTv = Utils.findRequiredViewAsType(source, R.id.draw_money_time_tv, "field 'mDrawMoneyTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the fields were already cleared, so unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDrawMoneyTv = null;
    target.mAccountMoneyTv = null;
    target.mDrawMoneyStateTv = null;
    target.mDrawMoneyTimeTv = null;

    this.target = null;
  }
}
