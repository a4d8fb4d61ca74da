/*
 * Connects a gallery fragment to the views of its already-inflated layout. The constructor looks
 * up each view in source by id, stores most of them in fields of the target fragment, and gives
 * six of them a click listener that forwards to the fragment's onClick. Those six clickable views
 * are also kept here, so unbind can later detach their listeners, null the fragment's fields and
 * drop the target. The constructor must run first, and unbind may succeed only once per binding.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.view.MyTabLayout;

public class PanaromaGroupFragment_ViewBinding<T extends PanaromaGroupFragment> implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings were already cleared.
   */
  protected T target;

  /**
   * These six fields hold only the views that got a click listener, so that unbind can remove it;
   * the fragment never reads them.
   */
  private View actionLeftImgView;

  private View actionLeftTvView;

  private View actionTitleView;

  private View actionSubTitleView;

  private View publishIvView;

  private View loginTvView;

  @UiThread
  public PanaromaGroupFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.actionBackBtn = Utils.findRequiredViewAsType(source, R.id.action_back_btn, "field 'actionBackBtn'", ImageView.class);
    // One local is reused for every clickable view, so the same lookup serves both the fragment
    // field and the listener.
    View view;
    // Butter Knife's findRequiredView throws if the id is absent from source, and the quoted
    // description names the field and method in that error; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.action_left_img, "field 'actionLeftImg' and method 'onClick'");
    target.actionLeftImg = Utils.castView(view, R.id.action_left_img, "field 'actionLeftImg'", ImageView.class);
    actionLeftImgView = view;
    // Every listener forwards to the same target.onClick, which must tell the views apart by p0;
    // the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_left_tv, "field 'actionLeftTv' and method 'onClick'");
    target.actionLeftTv = Utils.castView(view, R.id.action_left_tv, "field 'actionLeftTv'", TextView.class);
    actionLeftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_title, "field 'actionTitle' and method 'onClick'");
    target.actionTitle = Utils.castView(view, R.id.action_title, "field 'actionTitle'", TextView.class);
    actionTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_sub_title, "field 'actionSubTitle' and method 'onClick'");
    target.actionSubTitle = Utils.castView(view, R.id.action_sub_title, "field 'actionSubTitle'", TextView.class);
    actionSubTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and typed in one call and need no saved reference
    // here.
    target.actionRightImg = Utils.findRequiredViewAsType(source, R.id.action_right_img, "field 'actionRightImg'", ImageView.class);
    target.navbarLine = Utils.findRequiredView(source, R.id.navbar_line, "field 'navbarLine'");
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", PullToRefreshListView.class);
    target.go_Login_ll = Utils.findRequiredViewAsType(source, R.id.go_Login_ll, "field 'go_Login_ll'", LinearLayout.class);
    target.tabMyTb = Utils.findRequiredViewAsType(source, R.id.tab_my_tb, "field 'tabMyTb'", MyTabLayout.class);
    view = Utils.findRequiredView(source, R.id.publish_iv, "field 'publishIv' and method 'onClick'");
    target.publishIv = Utils.castView(view, R.id.publish_iv, "field 'publishIv'", TextView.class);
    publishIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // login_tv is bound only for its click, since the fragment has no field for it, so unbind only
    // detaches its listener.
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onClick'");
    loginTvView = view;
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
    // Reading target into a local makes the check below work: calling unbind a second time finds
    // null and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.actionBackBtn = null;
    target.actionLeftImg = null;
    target.actionLeftTv = null;
    target.actionTitle = null;
    target.actionSubTitle = null;
    target.actionRightImg = null;
    target.navbarLine = null;
    target.titleRl = null;
    target.listRv = null;
    target.go_Login_ll = null;
    target.tabMyTb = null;
    target.publishIv = null;

    // Each saved view is still non-null here, because only the constructor sets these fields and
    // only this method clears them.
    actionLeftImgView.setOnClickListener(null);
    actionLeftImgView = null;
    actionLeftTvView.setOnClickListener(null);
    actionLeftTvView = null;
    actionTitleView.setOnClickListener(null);
    actionTitleView = null;
    actionSubTitleView.setOnClickListener(null);
    actionSubTitleView = null;
    publishIvView.setOnClickListener(null);
    publishIvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;

    // Clearing target last is what makes any later call hit the check above.
    this.target = null;
  }
}
