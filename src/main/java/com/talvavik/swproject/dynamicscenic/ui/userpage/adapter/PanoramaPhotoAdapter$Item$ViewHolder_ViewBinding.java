/*
 * Fills and clears the two view fields of a PanoramaPhotoAdapter item holder: big_img as a
 * RoundedImageView and name_tv as a TextView. The constructor assigns them from the row view.
 * unbind nulls them and drops the target, so a second call throws.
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

public class PanoramaPhotoAdapter$Item$ViewHolder_ViewBinding<T extends PanoramaPhotoAdapter.Item.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PanoramaPhotoAdapter$Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with the field name in the message if either id is missing from the row or has an
    // incompatible type.
    target.mBigImg = Utils.findRequiredViewAsType(source, R.id.big_img, "field 'mBigImg'", RoundedImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBigImg = null;
    target.mNameTv = null;

    this.target = null;
  }
}
