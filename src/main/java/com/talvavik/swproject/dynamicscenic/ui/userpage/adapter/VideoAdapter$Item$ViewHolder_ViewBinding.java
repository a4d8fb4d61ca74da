/*
 * Fills and clears the three view fields of a VideoAdapter item holder: the big_img thumbnail as a
 * RoundedImageView, plus the name_tv and browse_tv text views. unbind nulls them and drops the
 * target, so a second call throws.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvavik.swproject.dynamicscenic.R;

public class VideoAdapter$Item$ViewHolder_ViewBinding<T extends VideoAdapter.Item.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoAdapter$Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message when the id is absent or the view is
    // of an incompatible type.
    target.mBigImg = Utils.findRequiredViewAsType(source, R.id.big_img, "field 'mBigImg'", RoundedImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mBrowseTv = Utils.findRequiredViewAsType(source, R.id.browse_tv, "field 'mBrowseTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBigImg = null;
    target.mNameTv = null;
    target.mBrowseTv = null;

    this.target = null;
  }
}
