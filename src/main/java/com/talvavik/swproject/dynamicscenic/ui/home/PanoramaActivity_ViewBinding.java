/*
 * Connects a PanoramaActivity to the views of its layout. The constructor looks up twenty-seven
 * required views from the source view and stores each one in a field of the target. For nine of
 * those views it also installs a click listener that forwards to the target's single
 * onClick(View). The nine clickable views are also kept in this object's own fields so that unbind
 * can later detach their listeners. The constructor must run on the UI thread before the activity
 * touches any bound field, and unbind undoes all of it once; a second unbind throws.
 */
package com.talvavik.swproject.dynamicscenic.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.gallery.HidenTopAndBottomRelativieLayout;

public class PanoramaActivity_ViewBinding<T extends PanoramaActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of the nine View fields holds one clickable view found in the constructor, kept only so
   * that unbind can clear its listener.
   */
  private View view2131689708;

  private View view2131689872;

  private View view2131689875;

  private View view2131689878;

  private View view2131689880;

  private View view2131689885;

  private View view2131689886;

  private View view2131689889;

  private View view2131689892;

  @UiThread
  public PanoramaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup searches source on its own, so the order of these assignments does not change
    // which view a field receives.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    // Clickable views are first found as a plain View, so the same reference can be cast into the
    // typed field, remembered for unbind and given a listener; the description names both the
    // field and the onClick method for error messages.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131689708 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and hands the rest to doClick, which
    // passes the clicked view to target.onClick. All nine clickable views share that one method,
    // so it must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_img, "field 'mShareImg' and method 'onClick'");
    target.mShareImg = Utils.castView(view, R.id.share_img, "field 'mShareImg'", ImageView.class);
    view2131689872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCollectionImg = Utils.findRequiredViewAsType(source, R.id.collection_img, "field 'mCollectionImg'", ImageView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // The main container is bound as the project's own HidenTopAndBottomRelativieLayout, so the
    // layout must declare that class for this id rather than a plain RelativeLayout.
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", HidenTopAndBottomRelativieLayout.class);
    view = Utils.findRequiredView(source, R.id.award_iv, "field 'awardIv' and method 'onClick'");
    target.awardIv = Utils.castView(view, R.id.award_iv, "field 'awardIv'", ImageView.class);
    view2131689875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The award and pay sections below are bound in the same way: views with no click handler are
    // looked up directly as their type, and clickable ones go through findRequiredView and
    // castView.
    target.awardRl = Utils.findRequiredViewAsType(source, R.id.award_rl, "field 'awardRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.award_close_iv, "field 'awardCloseIv' and method 'onClick'");
    target.awardCloseIv = Utils.castView(view, R.id.award_close_iv, "field 'awardCloseIv'", ImageView.class);
    view2131689878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.awardTitleRl = Utils.findRequiredViewAsType(source, R.id.award_title_rl, "field 'awardTitleRl'", RelativeLayout.class);
    target.awardAmountGv = Utils.findRequiredViewAsType(source, R.id.award_amount_gv, "field 'awardAmountGv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.other_amount_tv, "field 'otherAmountTv' and method 'onClick'");
    target.otherAmountTv = Utils.castView(view, R.id.other_amount_tv, "field 'otherAmountTv'", TextView.class);
    view2131689880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.expainTag = Utils.findRequiredViewAsType(source, R.id.expain_tag, "field 'expainTag'", TextView.class);
    target.awardNumTv = Utils.findRequiredViewAsType(source, R.id.award_num_tv, "field 'awardNumTv'", TextView.class);
    target.awardAmountRl = Utils.findRequiredViewAsType(source, R.id.award_amount_rl, "field 'awardAmountRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_close_iv, "field 'payCloseIv' and method 'onClick'");
    target.payCloseIv = Utils.castView(view, R.id.pay_close_iv, "field 'payCloseIv'", ImageView.class);
    view2131689885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payTitleRl = Utils.findRequiredViewAsType(source, R.id.pay_title_rl, "field 'payTitleRl'", RelativeLayout.class);
    target.alipayIv = Utils.findRequiredViewAsType(source, R.id.alipay_iv, "field 'alipayIv'", ImageView.class);
    target.alipaySelectedIv = Utils.findRequiredViewAsType(source, R.id.alipay_selected_iv, "field 'alipaySelectedIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alipay_rl, "field 'alipayRl' and method 'onClick'");
    target.alipayRl = Utils.castView(view, R.id.alipay_rl, "field 'alipayRl'", RelativeLayout.class);
    view2131689886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.weichatIv = Utils.findRequiredViewAsType(source, R.id.weichat_iv, "field 'weichatIv'", ImageView.class);
    target.weichatSelectedIv = Utils.findRequiredViewAsType(source, R.id.weichat_selected_iv, "field 'weichatSelectedIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.weichat_rl, "field 'weichatRl' and method 'onClick'");
    target.weichatRl = Utils.castView(view, R.id.weichat_rl, "field 'weichatRl'", RelativeLayout.class);
    view2131689889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_pay_rl, "field 'confirmPayRl' and method 'onClick'");
    target.confirmPayRl = Utils.castView(view, R.id.confirm_pay_rl, "field 'confirmPayRl'", RelativeLayout.class);
    view2131689892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payRl = Utils.findRequiredViewAsType(source, R.id.pay_rl, "field 'payRl'", RelativeLayout.class);
    target.confimPayTv = Utils.findRequiredViewAsType(source, R.id.confim_pay_tv, "field 'confimPayTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the check, so a cleared binding fails at once with
    // IllegalStateException instead of a NullPointerException partway through.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor, so the activity no longer holds the views after
    // unbinding; any new bound field needs a matching line here.
    target.mWebView = null;
    target.mBackImg = null;
    target.mTitleTv = null;
    target.mShareImg = null;
    target.mCollectionImg = null;
    target.titleRl = null;
    target.mainRl = null;
    target.awardIv = null;
    target.awardRl = null;
    target.awardCloseIv = null;
    target.awardTitleRl = null;
    target.awardAmountGv = null;
    target.otherAmountTv = null;
    target.expainTag = null;
    target.awardNumTv = null;
    target.awardAmountRl = null;
    target.payCloseIv = null;
    target.payTitleRl = null;
    target.alipayIv = null;
    target.alipaySelectedIv = null;
    target.alipayRl = null;
    target.weichatIv = null;
    target.weichatSelectedIv = null;
    target.weichatRl = null;
    target.confirmPayRl = null;
    target.payRl = null;
    target.confimPayTv = null;

    // Each listener is detached before its reference is dropped, so the views no longer keep alive
    // the anonymous listeners, which capture the target.
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
    view2131689872.setOnClickListener(null);
    view2131689872 = null;
    view2131689875.setOnClickListener(null);
    view2131689875 = null;
    view2131689878.setOnClickListener(null);
    view2131689878 = null;
    view2131689880.setOnClickListener(null);
    view2131689880 = null;
    view2131689885.setOnClickListener(null);
    view2131689885 = null;
    view2131689886.setOnClickListener(null);
    view2131689886 = null;
    view2131689889.setOnClickListener(null);
    view2131689889 = null;
    view2131689892.setOnClickListener(null);
    view2131689892 = null;

    // Cleared last; this null is what marks the binding as released.
    this.target = null;
  }
}
