/*
 * Binds the five views of a panorama search row to the holder's fields by resource id, and clears
 * them again on unbind, after which a second unbind throws because target is already null.
 */
package com.talvavik.swproject.dynamicscenic.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvavik.swproject.dynamicscenic.R;

public class PanoramaSearchAdapter$Item$ViewHolder_ViewBinding<T extends PanoramaSearchAdapter.Item.ViewHolder> implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public PanoramaSearchAdapter$Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field description, if the id is absent from source or the
    // view found there has a different type.
    target.mHotBigImg = Utils.findRequiredViewAsType(source, R.id.hot_big_img, "field 'mHotBigImg'", RoundedImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mHotBrowseTv = Utils.findRequiredViewAsType(source, R.id.hot_browse_tv, "field 'mHotBrowseTv'", TextView.class);
    target.mHotZanTv = Utils.findRequiredViewAsType(source, R.id.hot_zan_tv, "field 'mHotZanTv'", TextView.class);
    target.mHotCommentTv = Utils.findRequiredViewAsType(source, R.id.hot_comment_tv, "field 'mHotCommentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the holder's fields lets the row views be released even while the holder itself
    // stays referenced.
    target.mHotBigImg = null;
    target.mNameTv = null;
    target.mHotBrowseTv = null;
    target.mHotZanTv = null;
    target.mHotCommentTv = null;

    this.target = null;
  }
}
