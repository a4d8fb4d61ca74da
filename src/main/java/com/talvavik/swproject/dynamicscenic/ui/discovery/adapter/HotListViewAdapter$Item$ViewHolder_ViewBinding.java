/*
 * Binds the six views of one hot-list row holder by id and later clears them. The constructor
 * looks up each id under the given root view and stores it, cast to RoundedImageView or TextView,
 * in the matching holder field. unbind nulls those fields and drops the holder reference.
 */
package com.talvavik.swproject.dynamicscenic.ui.discovery.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvavik.swproject.dynamicscenic.R;

public class HotListViewAdapter$Item$ViewHolder_ViewBinding<T extends HotListViewAdapter.Item.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotListViewAdapter$Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.mHotBigImg = Utils.findRequiredViewAsType(source, R.id.hot_big_img, "field 'mHotBigImg'", RoundedImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mHotBrowseTv = Utils.findRequiredViewAsType(source, R.id.hot_browse_tv, "field 'mHotBrowseTv'", TextView.class);
    target.mHotZanTv = Utils.findRequiredViewAsType(source, R.id.hot_zan_tv, "field 'mHotZanTv'", TextView.class);
    target.mHotCommentTv = Utils.findRequiredViewAsType(source, R.id.hot_comment_tv, "field 'mHotCommentTv'", TextView.class);
    target.groupNumTv = Utils.findRequiredViewAsType(source, R.id.group_num_tv, "field 'groupNumTv'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the holder reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHotBigImg = null;
    target.mNameTv = null;
    target.mHotBrowseTv = null;
    target.mHotZanTv = null;
    target.mHotCommentTv = null;
    target.groupNumTv = null;

    this.target = null;
  }
}
