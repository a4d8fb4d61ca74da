/*
 * Connects the seven views of a CommentOtherAdapter row to the matching ViewHolder fields, then
 * disconnects them. The constructor finds each view in source by id and fails if a view is absent
 * or has a different type. unbind sets the same fields and the target to null, so a second call
 * throws IllegalStateException.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class  CommentOtherAdapter$Item$ViewHolder_ViewBinding<T extends CommentOtherAdapter.Item.ViewHolder> implements Unbinder {
  /**
   * This is null after unbind, which is how the check in unbind detects a repeated call.
   */
  protected T target;

  @UiThread
  public CommentOtherAdapter$Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears only in the message when the lookup fails.
    target.mScenicNameTv = Utils.findRequiredViewAsType(source, R.id.scenic_name_tv, "field 'mScenicNameTv'", TextView.class);
    target.mTitleScenicRl = Utils.findRequiredViewAsType(source, R.id.title_scenic_rl, "field 'mTitleScenicRl'", RelativeLayout.class);
    target.mCommentTimeTv = Utils.findRequiredViewAsType(source, R.id.comment_time_tv, "field 'mCommentTimeTv'", TextView.class);
    target.mCommentDelLl = Utils.findRequiredViewAsType(source, R.id.comment_del_ll, "field 'mCommentDelLl'", LinearLayout.class);
    target.mContentTimeRl = Utils.findRequiredViewAsType(source, R.id.content_time_rl, "field 'mContentTimeRl'", RelativeLayout.class);
    target.mCommentContentTv = Utils.findRequiredViewAsType(source, R.id.comment_content_tv, "field 'mCommentContentTv'", TextView.class);
    target.mCommentContentLl = Utils.findRequiredViewAsType(source, R.id.comment_content_ll, "field 'mCommentContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This throws on a second unbind rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScenicNameTv = null;
    target.mTitleScenicRl = null;
    target.mCommentTimeTv = null;
    target.mCommentDelLl = null;
    target.mContentTimeRl = null;
    target.mCommentContentTv = null;
    target.mCommentContentLl = null;

    // Dropping the reference arms the null check above.
    this.target = null;
  }
}
