/*
 * Connects UserHomePageActivity's annotated fields and click handler to its layout. The
 * constructor looks up each required view by id in source and assigns it to the target. The back,
 * share and follow views also get debouncing click listeners that forward to target.onClick, and
 * they are kept in fields so unbind can remove those listeners. unbind nulls every bound field and
 * the target, so a second call throws IllegalStateException.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.view.PagerSlidingTabStrip;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserHomePageActivity_ViewBinding<T extends UserHomePageActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Back view, kept only so that unbind can clear its click listener.
   */
  private View view2131689708;

  /**
   * Share view, kept only so that unbind can clear its click listener.
   */
  private View view2131689872;

  /**
   * Follow view, kept only so that unbind can clear its click listener.
   */
  private View view2131689915;

  @UiThread
  public UserHomePageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that also carry a click binding are found untyped and then cast, so the same View can
    // be both assigned to the field and given a listener. The description string names the field
    // and method in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    view2131689708 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so rapid repeat taps, for example on follow, reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a click binding use findRequiredViewAsType, which looks up and casts in one
    // step and fails in the same way on a missing or wrongly typed view.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.share_img, "field 'mShareImg' and method 'onClick'");
    target.mShareImg = Utils.castView(view, R.id.share_img, "field 'mShareImg'", ImageView.class);
    view2131689872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'mInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_tv, "field 'mFollowTv' and method 'onClick'");
    target.mFollowTv = Utils.castView(view, R.id.follow_tv, "field 'mFollowTv'", TextView.class);
    view2131689915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'mHeaderImg'", CircleImageView.class);
    target.mPhotoNumTv = Utils.findRequiredViewAsType(source, R.id.photo_num_tv, "field 'mPhotoNumTv'", TextView.class);
    target.mPanoramaNumTv = Utils.findRequiredViewAsType(source, R.id.panorama_num_tv, "field 'mPanoramaNumTv'", TextView.class);
    target.mVideoNumTv = Utils.findRequiredViewAsType(source, R.id.video_num_tv, "field 'mVideoNumTv'", TextView.class);
    target.mFollowNumTv = Utils.findRequiredViewAsType(source, R.id.follow_num_tv, "field 'mFollowNumTv'", TextView.class);
    target.mFansNumTv = Utils.findRequiredViewAsType(source, R.id.fans_num_tv, "field 'mFansNumTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.mBigImg = Utils.findRequiredViewAsType(source, R.id.big_img, "field 'mBigImg'", ImageView.class);
  }

  /**
   * Clearing the fields lets the activity's views be released once the activity goes away.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackImg = null;
    target.mWebView = null;
    target.mShareImg = null;
    target.mInfoTv = null;
    target.mFollowTv = null;
    target.mNameTv = null;
    target.mTitleTv = null;
    target.mHeaderImg = null;
    target.mPhotoNumTv = null;
    target.mPanoramaNumTv = null;
    target.mVideoNumTv = null;
    target.mFollowNumTv = null;
    target.mFansNumTv = null;
    target.mViewPager = null;
    target.tabs = null;
    target.mBigImg = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold a path back to the activity.
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
    view2131689872.setOnClickListener(null);
    view2131689872 = null;
    view2131689915.setOnClickListener(null);
    view2131689915 = null;

    this.target = null;
  }
}
