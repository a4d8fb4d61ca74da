/*
 * Binds NativePanaromaFragment's view fields from an inflated view and clears them again. The
 * constructor looks up each id in source, and the required lookups throw when a view is missing
 * or, for the typed ones, of the wrong class. unbind nulls the same fields and drops the target
 * reference, so a second unbind throws instead of running twice.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class NativePanaromaFragment_ViewBinding<T extends NativePanaromaFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NativePanaromaFragment_ViewBinding(T target, View source) {
    this.target = target;

    // listRv is bound as a RecyclerView, matching the adapter and flow layout set on it in
    // initView.
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.actionBackBtn = Utils.findRequiredViewAsType(source, R.id.action_back_btn, "field 'actionBackBtn'", ImageView.class);
    target.actionLeftImg = Utils.findRequiredViewAsType(source, R.id.action_left_img, "field 'actionLeftImg'", ImageView.class);
    target.actionLeftTv = Utils.findRequiredViewAsType(source, R.id.action_left_tv, "field 'actionLeftTv'", TextView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.actionSubTitle = Utils.findRequiredViewAsType(source, R.id.action_sub_title, "field 'actionSubTitle'", TextView.class);
    target.actionRightImg = Utils.findRequiredViewAsType(source, R.id.action_right_img, "field 'actionRightImg'", ImageView.class);
    // navbarLine is taken as a plain View, so no type cast or check is made for it.
    target.navbarLine = Utils.findRequiredView(source, R.id.navbar_line, "field 'navbarLine'");
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listRv = null;
    target.actionBackBtn = null;
    target.actionLeftImg = null;
    target.actionLeftTv = null;
    target.actionTitle = null;
    target.actionSubTitle = null;
    target.actionRightImg = null;
    target.navbarLine = null;
    target.titleRl = null;

    // Dropping the reference releases the fragment and marks the bindings as cleared for the check
    // above.
    this.target = null;
  }
}
