/*
 * Binds a PhotoPriviewActivity's pager, title-bar widgets and divider into its fields from the
 * inflated layout; unbind sets them back to null. Every view is required, so a layout missing any
 * of these ids fails here at construction rather than later through a null field.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.view.GFViewPager;

public class PhotoPriviewActivity_ViewBinding<T extends PhotoPriviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoPriviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", GFViewPager.class);
    target.actionBackBtn = Utils.findRequiredViewAsType(source, R.id.action_back_btn, "field 'actionBackBtn'", ImageView.class);
    target.actionLeftImg = Utils.findRequiredViewAsType(source, R.id.action_left_img, "field 'actionLeftImg'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.actionSubTitle = Utils.findRequiredViewAsType(source, R.id.action_sub_title, "field 'actionSubTitle'", TextView.class);
    target.actionRightImg = Utils.findRequiredViewAsType(source, R.id.action_right_img, "field 'actionRightImg'", ImageView.class);
    // navbarLine is typed as a plain View, so it needs no cast and is fetched with
    // findRequiredView.
    target.navbarLine = Utils.findRequiredView(source, R.id.navbar_line, "field 'navbarLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpPager = null;
    target.actionBackBtn = null;
    target.actionLeftImg = null;
    target.actionTitle = null;
    target.actionSubTitle = null;
    target.actionRightImg = null;
    target.navbarLine = null;

    this.target = null;
  }
}
