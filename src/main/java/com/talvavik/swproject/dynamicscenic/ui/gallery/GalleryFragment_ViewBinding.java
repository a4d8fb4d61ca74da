/*
 * Connects GalleryFragment's annotated view fields and its onClick handler to the views of an
 * inflated layout, and undoes that connection in unbind. The constructor finds each id under
 * source, casts it to the field's type and assigns it. Five clickable views are also kept here so
 * their listeners can be removed later. unbind clears the target's fields, detaches those
 * listeners and drops the target, so a second call throws IllegalStateException.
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
import com.talvavik.swproject.dynamicscenic.view.MyTabLayout;

public class GalleryFragment_ViewBinding<T extends GalleryFragment> implements Unbinder {
  protected T target;

  /**
   * These fields exist only so unbind can remove each click listener.
   */
  private View view2131689745;

  private View view2131689740;

  private View view2131689741;

  private View view2131689742;

  private View view2131689857;

  /**
   * findRequiredView fails when an id is absent from source. castView checks that the view is of
   * the declared class, so a missing or mismatched view stops binding at that point.
   */
  @UiThread
    public GalleryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_back_btn, "field 'actionBackBtn' and method 'onClick'");
    target.actionBackBtn = Utils.castView(view, R.id.action_back_btn, "field 'actionBackBtn'", ImageView.class);
    view2131689745 = view;
    // The debouncing listener filters out clicks that come in quick succession, so a double tap
    // reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_left_img, "field 'actionLeftImg' and method 'onClick'");
    target.actionLeftImg = Utils.castView(view, R.id.action_left_img, "field 'actionLeftImg'", ImageView.class);
    view2131689740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_title, "field 'actionTitle' and method 'onClick'");
    target.actionTitle = Utils.castView(view, R.id.action_title, "field 'actionTitle'", TextView.class);
    view2131689741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_sub_title, "field 'actionSubTitle' and method 'onClick'");
    target.actionSubTitle = Utils.castView(view, R.id.action_sub_title, "field 'actionSubTitle'", TextView.class);
    view2131689742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound without a click listener, so unbind only nulls their fields.
    target.actionRightImg = Utils.findRequiredViewAsType(source, R.id.action_right_img, "field 'actionRightImg'", ImageView.class);
    target.navbarLine = Utils.findRequiredView(source, R.id.navbar_line, "field 'navbarLine'");
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.action_left_tv, "field 'actionLeftTv' and method 'onClick'");
    target.actionLeftTv = Utils.castView(view, R.id.action_left_tv, "field 'actionLeftTv'", TextView.class);
    view2131689857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", XRecyclerView.class);
    target.titleIv = Utils.findRequiredViewAsType(source, R.id.title_iv, "field 'titleIv'", ImageView.class);
    target.tabMyTb = Utils.findRequiredViewAsType(source, R.id.tab_my_tb, "field 'tabMyTb'", MyTabLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actionBackBtn = null;
    target.actionLeftImg = null;
    target.actionTitle = null;
    target.actionSubTitle = null;
    target.actionRightImg = null;
    target.navbarLine = null;
    target.titleRl = null;
    target.actionLeftTv = null;
    target.listRv = null;
    target.titleIv = null;
    target.tabMyTb = null;

    // Removing each listener stops the views from holding the anonymous listener and, through it,
    // the target.
    view2131689745.setOnClickListener(null);
    view2131689745 = null;
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
    view2131689741.setOnClickListener(null);
    view2131689741 = null;
    view2131689742.setOnClickListener(null);
    view2131689742 = null;
    view2131689857.setOnClickListener(null);
    view2131689857 = null;

    // Clearing the target is what makes the guard above reject a second unbind.
    this.target = null;
  }
}
