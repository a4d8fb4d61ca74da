/*
 * Binds NativePhotoPriviewActivity's seven views for ButterKnife. The constructor finds each one
 * by id in source, casts it and assigns it to the activity's field, and throws if any view is
 * missing or of the wrong type. No listeners are set here, because the activity attaches its own
 * in setListener. unbind nulls every field and throws if called a second time.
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

public class NativePhotoPriviewActivity_ViewBinding<T extends NativePhotoPriviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NativePhotoPriviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Must be a GFViewPager, because the activity calls its setOnTabListenner.
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", GFViewPager.class);
    target.actionBackBtn = Utils.findRequiredViewAsType(source, R.id.action_back_btn, "field 'actionBackBtn'", ImageView.class);
    target.actionLeftImg = Utils.findRequiredViewAsType(source, R.id.action_left_img, "field 'actionLeftImg'", ImageView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.actionSubTitle = Utils.findRequiredViewAsType(source, R.id.action_sub_title, "field 'actionSubTitle'", TextView.class);
    target.actionRightImg = Utils.findRequiredViewAsType(source, R.id.action_right_img, "field 'actionRightImg'", ImageView.class);
    target.navbarLine = Utils.findRequiredView(source, R.id.navbar_line, "field 'navbarLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpPager = null;
    target.actionBackBtn = null;
    target.actionLeftImg = null;
    target.actionTitle = null;
    target.actionSubTitle = null;
    target.actionRightImg = null;
    target.navbarLine = null;

    // Clearing target is what makes a repeat unbind fail the check above.
    this.target = null;
  }
}
