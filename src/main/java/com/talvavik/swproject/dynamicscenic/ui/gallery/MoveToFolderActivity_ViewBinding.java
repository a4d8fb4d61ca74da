/*
 * Connects MoveToFolderActivity's annotated fields to views found by id in the source view and
 * routes OK and Cancel taps to the activity's onClick. The constructor does all the binding, and
 * unbind reverses it once by clearing the fields, removing the listeners and dropping the target.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class MoveToFolderActivity_ViewBinding<T extends MoveToFolderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the OK listener.
   */
  private View view2131689814;

  /**
   * Kept only so unbind can detach the Cancel listener.
   */
  private View view2131689815;

  @UiThread
  public MoveToFolderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or its view has the wrong type, so the layout
    // must contain all five views.
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.goLoginLl = Utils.findRequiredViewAsType(source, R.id.go_Login_ll, "field 'goLoginLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onClick'");
    target.okTv = Utils.castView(view, R.id.ok_tv, "field 'okTv'", TextView.class);
    view2131689814 = view;
    // DebouncingOnClickListener drops a click that follows another before it resets, so a fast
    // double press on OK sends one move request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    view2131689815 = view;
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
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listRv = null;
    target.loginTv = null;
    target.goLoginLl = null;
    target.okTv = null;
    target.cancelTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131689814.setOnClickListener(null);
    view2131689814 = null;
    view2131689815.setOnClickListener(null);
    view2131689815 = null;

    this.target = null;
  }
}
