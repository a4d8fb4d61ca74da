/*
 * Fills the five view fields of a GroupPhotoAdapter item holder from an inflated row, and clears
 * them again later. The constructor looks up each id in the source view and stores the typed view
 * on the target. unbind nulls those fields and drops the target, so it can run only once for each
 * binding.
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

public class GroupPhotoAdapter$Item$ViewHolder_ViewBinding<T extends GroupPhotoAdapter.Item.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GroupPhotoAdapter$Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or the view is
    // not the declared RoundedImageView or TextView type.
    target.mBigImg = Utils.findRequiredViewAsType(source, R.id.big_img, "field 'mBigImg'", RoundedImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mBrowseTv = Utils.findRequiredViewAsType(source, R.id.browse_tv, "field 'mBrowseTv'", TextView.class);
    target.mZanTv = Utils.findRequiredViewAsType(source, R.id.zan_tv, "field 'mZanTv'", TextView.class);
    target.mCommentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'mCommentTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call ends up here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBigImg = null;
    target.mNameTv = null;
    target.mBrowseTv = null;
    target.mZanTv = null;
    target.mCommentTv = null;

    this.target = null;
  }
}
