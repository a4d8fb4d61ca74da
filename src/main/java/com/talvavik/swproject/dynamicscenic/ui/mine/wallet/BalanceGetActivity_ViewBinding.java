/*
 * Connects a BalanceGetActivity to its inflated views: the constructor finds each required view,
 * stores it in the activity's field, and gives the get-code and submit views click listeners that
 * call the activity's onClick. unbind detaches those listeners, clears every field and drops the
 * target, so it can run only once.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class BalanceGetActivity_ViewBinding<T extends BalanceGetActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View view2131689697;

  private View view2131689698;

  @UiThread
  public BalanceGetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTotalMoneyNumTv = Utils.findRequiredViewAsType(source, R.id.total_money_num_tv, "field 'mTotalMoneyNumTv'", TextView.class);
    target.mInputMoneyNumTv = Utils.findRequiredViewAsType(source, R.id.input_money_num_tv, "field 'mInputMoneyNumTv'", EditText.class);
    target.mGetMoneyNumTv = Utils.findRequiredViewAsType(source, R.id.get_money_num_tv, "field 'mGetMoneyNumTv'", TextView.class);
    target.mCodeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'mCodeEdt'", EditText.class);
    // Found untyped first because this view is both a field and a click source; castView then
    // checks its type.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'mGetCodeTv' and method 'onClick'");
    target.mGetCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'mGetCodeTv'", TextView.class);
    view2131689697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onClick'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    view2131689698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The last step below clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTotalMoneyNumTv = null;
    target.mInputMoneyNumTv = null;
    target.mGetMoneyNumTv = null;
    target.mCodeEdt = null;
    target.mGetCodeTv = null;
    target.mSubmitTv = null;

    view2131689697.setOnClickListener(null);
    view2131689697 = null;
    view2131689698.setOnClickListener(null);
    view2131689698 = null;

    this.target = null;
  }
}
