/*
 * Connects SearchDiscoveryActivity's annotated fields to the views with matching ids inside the
 * given source view. It routes clicks on the search text to the activity's onClick through a
 * debouncing listener. unbind must be called once: it nulls the fields, removes that listener and
 * drops the target.
 */
package com.talvavik.swproject.dynamicscenic.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.view.ClearEditText;
import com.talvavik.swproject.dynamicscenic.view.MyTabLayout;

public class SearchDiscoveryActivity_ViewBinding<T extends SearchDiscoveryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the search view.
   */
  private View view2131689899;

  @UiThread
  public SearchDiscoveryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tabMyTb = Utils.findRequiredViewAsType(source, R.id.tab_my_tb, "field 'tabMyTb'", MyTabLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    View view;
    // The description names both the field and the method, so an error about a missing view
    // mentions both.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'onClick'");
    target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
    view2131689899 = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap sends one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mFilterEdit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'mFilterEdit'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing silently, because target is cleared at the end of
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabMyTb = null;
    target.fragmentContainer = null;
    target.mSearchTv = null;
    target.mBackImg = null;
    target.mFilterEdit = null;

    // Removing the listener stops a click after unbind from calling into the released activity.
    view2131689899.setOnClickListener(null);
    view2131689899 = null;

    this.target = null;
  }
}
