/*
 * Connects a PanaromaLocationActivity to the views of its inflated layout. The constructor looks
 * up each required view by id, writes it into the activity's fields, and sends clicks on the
 * back-search image and the location icon to the activity's onClick. unbind undoes this: it clears
 * those fields, detaches both click listeners and drops the target, so a second unbind call fails.
 * The two private View fields exist only so unbind can reach the listener owners again.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.view.ClearEditText;

public class PanaromaLocationActivity_ViewBinding<T extends PanaromaLocationActivity> implements Unbinder {
  protected T target;

  private View backSearchImgView;

  private View locationIvView;

  @UiThread
  public PanaromaLocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so the error for a missing
    // view says which binding needed it.
    view = Utils.findRequiredView(source, R.id.back_search_img, "field 'backSearchImg' and method 'onClick'");
    target.backSearchImg = Utils.castView(view, R.id.back_search_img, "field 'backSearchImg'", ImageView.class);
    backSearchImgView = view;
    // The debouncing listener filters out rapid repeat taps, so onClick gets one call per burst
    // rather than one per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchScenicTv = Utils.findRequiredViewAsType(source, R.id.search_scenic_tv, "field 'searchScenicTv'", TextView.class);
    target.filterEdit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'filterEdit'", ClearEditText.class);
    target.searchScenicLl = Utils.findRequiredViewAsType(source, R.id.search_scenic_ll, "field 'searchScenicLl'", LinearLayout.class);
    target.mapContainerRl = Utils.findRequiredViewAsType(source, R.id.map_container_rl, "field 'mapContainerRl'", RelativeLayout.class);
    target.progressPb = Utils.findRequiredViewAsType(source, R.id.progress_pb, "field 'progressPb'", ProgressBar.class);
    // The location icon has no field on the activity. It is looked up only to attach the click
    // handler, which is why locationIvView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.location_iv, "method 'onClick'");
    locationIvView = view;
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
    // A null target means unbind already ran. Throwing here makes a double unbind fail loudly
    // instead of dereferencing the cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backSearchImg = null;
    target.searchScenicTv = null;
    target.filterEdit = null;
    target.searchScenicLl = null;
    target.mapContainerRl = null;
    target.progressPb = null;

    // Listeners are removed before the view references are dropped, so the anonymous listeners no
    // longer hold the activity after unbinding.
    backSearchImgView.setOnClickListener(null);
    backSearchImgView = null;
    locationIvView.setOnClickListener(null);
    locationIvView = null;

    this.target = null;
  }
}
