/*
 * Fills the five view fields of a GroupPhotoRecyclerAdapter item holder from an inflated row, and
 * clears them later. Unlike the GroupPhotoAdapter binding, big_img is read as a plain ImageView.
 * The holder's parent field is not touched here, because the holder's constructor sets it.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class GroupPhotoRecyclerAdapter$Item$ViewHolder_ViewBinding<T extends GroupPhotoRecyclerAdapter.Item.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GroupPhotoRecyclerAdapter$Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing or the view has
    // an incompatible type.
    target.mBigImg = Utils.findRequiredViewAsType(source, R.id.big_img, "field 'mBigImg'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mBrowseTv = Utils.findRequiredViewAsType(source, R.id.browse_tv, "field 'mBrowseTv'", TextView.class);
    target.mZanTv = Utils.findRequiredViewAsType(source, R.id.zan_tv, "field 'mZanTv'", TextView.class);
    target.mCommentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'mCommentTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Reached when unbind runs twice, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBigImg = null;
    target.mNameTv = null;
    target.mBrowseTv = null;
    target.mZanTv = null;
    target.mCommentTv = null;

    this.target = null;
  }
}
