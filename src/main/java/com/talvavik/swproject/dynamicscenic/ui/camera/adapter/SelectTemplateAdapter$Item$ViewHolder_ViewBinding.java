/*
 * Binds the six views of a SelectTemplateAdapter item holder by id, including the content layout
 * whose margins the adapter adjusts, and clears them on unbind. Each lookup is required, so a row
 * layout that lacks any id, or holds a view of the wrong type, makes construction throw.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class SelectTemplateAdapter$Item$ViewHolder_ViewBinding<T extends SelectTemplateAdapter.Item.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectTemplateAdapter$Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mPhotoImg = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'mPhotoImg'", ImageView.class);
    target.mBrowseTv = Utils.findRequiredViewAsType(source, R.id.browse_tv, "field 'mBrowseTv'", TextView.class);
    target.mShadeImg = Utils.findRequiredViewAsType(source, R.id.shade_img, "field 'mShadeImg'", ImageView.class);
    target.mSelectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'mSelectImg'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each reference lets the holder release the row's views once unbound.
    target.mPhotoImg = null;
    target.mBrowseTv = null;
    target.mShadeImg = null;
    target.mSelectImg = null;
    target.mNameTv = null;
    target.mRlContent = null;

    this.target = null;
  }
}
