/*
 * Puts the wallet screen's views into the fields of a MyWalletActivity and sends clicks on five of
 * them to its onClick method, then undoes both in unbind. The constructor finds each view by id
 * under the given root and casts it to the field's declared type. For each clickable view it also
 * keeps its own reference, so the listener can be removed later. unbind works once, after the
 * constructor has run; a second call throws because target is cleared at its end.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.view.PagerSlidingTabStrip;

/**
 * The type parameter lets this binding serve MyWalletActivity or a subclass. It assigns the
 * target's fields directly from this package, so those fields cannot be private.
 */
public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back image view so unbind can detach its click listener; the four fields below do
   * the same for the other clickable views.
   */
  private View view2131689708;

  private View view2131689837;

  private View view2131689838;

  private View view2131689841;

  private View view2131689845;

  /**
   * Each required lookup throws if source lacks the id, and the description string names the field
   * and method so the failure message points at the binding that broke.
   */
  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are found as a plain View first because the same instance is both cast into
    // the field and given the listener, while view-only fields use findRequiredViewAsType in one
    // step.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131689708 = view;
    // The debouncing listener forwards to doClick, which passes the clicked view to the shared
    // onClick, so the activity must tell these five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound this way get a field but no listener, so unbind only nulls them.
    target.mMyMoneyTv = Utils.findRequiredViewAsType(source, R.id.my_money_tv, "field 'mMyMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_money_des_tv, "field 'mGetMoneyDesTv' and method 'onClick'");
    target.mGetMoneyDesTv = Utils.castView(view, R.id.get_money_des_tv, "field 'mGetMoneyDesTv'", TextView.class);
    view2131689837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'mHeaderImg'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mBindIdentityImg = Utils.findRequiredViewAsType(source, R.id.bind_identity_img, "field 'mBindIdentityImg'", ImageView.class);
    target.mBindIdentityTv = Utils.findRequiredViewAsType(source, R.id.bind_identity_tv, "field 'mBindIdentityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.identity_bind_rl, "field 'mIdentityBindRl' and method 'onClick'");
    target.mIdentityBindRl = Utils.castView(view, R.id.identity_bind_rl, "field 'mIdentityBindRl'", RelativeLayout.class);
    view2131689838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBindWeiXinImg = Utils.findRequiredViewAsType(source, R.id.bind_wei_xin_img, "field 'mBindWeiXinImg'", ImageView.class);
    target.mBindWeiXinTv = Utils.findRequiredViewAsType(source, R.id.bind_wei_xin_tv, "field 'mBindWeiXinTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wei_xin_bind_rl, "field 'mWeiXinBindRl' and method 'onClick'");
    target.mWeiXinBindRl = Utils.castView(view, R.id.wei_xin_bind_rl, "field 'mWeiXinBindRl'", RelativeLayout.class);
    view2131689841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'mMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_money_tv, "field 'mGetMoneyTv' and method 'onClick'");
    target.mGetMoneyTv = Utils.castView(view, R.id.get_money_tv, "field 'mGetMoneyTv'", TextView.class);
    view2131689845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tab strip and pager are only stored here; this binding does not link them to each other.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here with a clear message
    // rather than on a null view field below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackImg = null;
    target.mMyMoneyTv = null;
    target.mGetMoneyDesTv = null;
    target.mHeaderImg = null;
    target.mNameTv = null;
    target.mBindIdentityImg = null;
    target.mBindIdentityTv = null;
    target.mIdentityBindRl = null;
    target.mBindWeiXinImg = null;
    target.mBindWeiXinTv = null;
    target.mWeiXinBindRl = null;
    target.mMoneyTv = null;
    target.mGetMoneyTv = null;
    target.mTabs = null;
    target.mViewPager = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the target.
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
    view2131689837.setOnClickListener(null);
    view2131689837 = null;
    view2131689838.setOnClickListener(null);
    view2131689838 = null;
    view2131689841.setOnClickListener(null);
    view2131689841 = null;
    view2131689845.setOnClickListener(null);
    view2131689845 = null;

    // Clearing target last is what makes the guard above reject any later unbind.
    this.target = null;
  }
}
