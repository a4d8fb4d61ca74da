/*
 * Binds the five views of a SelectPanoramaAdapter item holder from its row by id, and clears them
 * again on unbind. The row passed to the constructor must contain every listed id, because each
 * lookup is required and throws when a view is missing or has another type.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class SelectPanoramaAdapter$Item$ViewHolder_ViewBinding<T extends SelectPanoramaAdapter.Item.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectPanoramaAdapter$Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mPanoramaImg = Utils.findRequiredViewAsType(source, R.id.panorama_img, "field 'mPanoramaImg'", ImageView.class);
    target.mShadeImg = Utils.findRequiredViewAsType(source, R.id.shade_img, "field 'mShadeImg'", ImageView.class);
    target.mSelectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'mSelectImg'", ImageView.class);
    target.mBrowseTv = Utils.findRequiredViewAsType(source, R.id.browse_tv, "field 'mBrowseTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the holder stop referencing the row's views.
    target.mPanoramaImg = null;
    target.mShadeImg = null;
    target.mSelectImg = null;
    target.mBrowseTv = null;
    target.mNameTv = null;

    this.target = null;
  }
}
