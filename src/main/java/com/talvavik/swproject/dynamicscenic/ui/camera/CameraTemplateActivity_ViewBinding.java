/*
 * Sets the activity's mGridView from the view with id grid_view when constructed, and nulls it in
 * unbind. The first unbind also drops the target, so a second unbind throws IllegalStateException.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talvavik.swproject.dynamicscenic.R;

public class CameraTemplateActivity_ViewBinding<T extends CameraTemplateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CameraTemplateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if grid_view is missing or is not a PullToRefreshGridView.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", PullToRefreshGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;

    this.target = null;
  }
}
