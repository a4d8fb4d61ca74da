/*
 * Binds NativePhotoActivity's views for ButterKnife. The constructor finds each view by id in
 * source, casts it and assigns it to the matching field, and throws if a view is missing or of the
 * wrong type. Five clickable views (back, left text, subtitle, upload, delete) get debouncing
 * listeners that forward to target.onClick. Those views are kept in fields so that unbind can
 * remove the listeners. unbind clears every field and listener and may run only once.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talvavik.swproject.dynamicscenic.R;

/**
 * The type parameter lets a subclass of the activity use this same binding.
 */
public class NativePhotoActivity_ViewBinding<T extends NativePhotoActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the back button's listener; the next four fields do the same
   * for the left text, subtitle, upload and delete views.
   */
  private View view2131689745;

  private View view2131689857;

  private View view2131689742;

  private View view2131689859;

  private View view2131689817;

  @UiThread
  public NativePhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is what the error message names if the view is missing.
    view = Utils.findRequiredView(source, R.id.action_back_btn, "field 'actionBackBtn' and method 'onClick'");
    target.actionBackBtn = Utils.castView(view, R.id.action_back_btn, "field 'actionBackBtn'", ImageView.class);
    view2131689745 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.actionLeftImg = Utils.findRequiredViewAsType(source, R.id.action_left_img, "field 'actionLeftImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.action_left_tv, "field 'actionLeftTv' and method 'onClick'");
    target.actionLeftTv = Utils.castView(view, R.id.action_left_tv, "field 'actionLeftTv'", TextView.class);
    view2131689857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actionRightImg = Utils.findRequiredViewAsType(source, R.id.action_right_img, "field 'actionRightImg'", ImageView.class);
    // navbarLine is a plain View, so no cast is needed.
    target.navbarLine = Utils.findRequiredView(source, R.id.navbar_line, "field 'navbarLine'");
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_sub_title, "field 'actionSubTitle' and method 'onClick'");
    target.actionSubTitle = Utils.castView(view, R.id.action_sub_title, "field 'actionSubTitle'", TextView.class);
    view2131689742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upload_tv, "field 'uploadTv' and method 'onClick'");
    target.uploadTv = Utils.castView(view, R.id.upload_tv, "field 'uploadTv'", TextView.class);
    view2131689859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_tv, "field 'delTv' and method 'onClick'");
    target.delTv = Utils.castView(view, R.id.del_tv, "field 'delTv'", TextView.class);
    view2131689817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editRl = Utils.findRequiredViewAsType(source, R.id.edit_rl, "field 'editRl'", RelativeLayout.class);
  }

  /**
   * Must be called at most once; a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actionBackBtn = null;
    target.actionLeftImg = null;
    target.actionLeftTv = null;
    target.actionRightImg = null;
    target.navbarLine = null;
    target.actionTitle = null;
    target.actionSubTitle = null;
    target.titleRl = null;
    target.listRv = null;
    target.uploadTv = null;
    target.delTv = null;
    target.editRl = null;

    // Removing the listeners drops their anonymous classes' references to target, so they no
    // longer hold the activity.
    view2131689745.setOnClickListener(null);
    view2131689745 = null;
    view2131689857.setOnClickListener(null);
    view2131689857 = null;
    view2131689742.setOnClickListener(null);
    view2131689742 = null;
    view2131689859.setOnClickListener(null);
    view2131689859 = null;
    view2131689817.setOnClickListener(null);
    view2131689817 = null;

    this.target = null;
  }
}
