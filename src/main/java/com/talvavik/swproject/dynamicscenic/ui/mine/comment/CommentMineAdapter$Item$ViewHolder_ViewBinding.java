/*
 * Connects the eight views of a CommentMineAdapter row to the matching ViewHolder fields, then
 * disconnects them. The constructor finds each view in source by id with
 * Utils.findRequiredViewAsType. That call fails when a view is absent or has a different type.
 * unbind sets the same fields and the target to null, so a second call throws
 * IllegalStateException.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class  CommentMineAdapter$Item$ViewHolder_ViewBinding<T extends CommentMineAdapter.Item.ViewHolder> implements Unbinder {
  /**
   * This is the holder being filled, and it is null after unbind. The null check in unbind uses it
   * to detect a repeated call.
   */
  protected T target;

  @UiThread
  public CommentMineAdapter$Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the failure message. The id must resolve to a
    // CircleImageView.
    target.mUserHeaderImg = Utils.findRequiredViewAsType(source, R.id.user_header_img, "field 'mUserHeaderImg'", CircleImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserCommentTimeTv = Utils.findRequiredViewAsType(source, R.id.user_comment_time_tv, "field 'mUserCommentTimeTv'", TextView.class);
    target.mDelTv = Utils.findRequiredViewAsType(source, R.id.del_tv, "field 'mDelTv'", TextView.class);
    target.mScenicNameTv = Utils.findRequiredViewAsType(source, R.id.scenic_name_tv, "field 'mScenicNameTv'", TextView.class);
    target.mScenicDesTv = Utils.findRequiredViewAsType(source, R.id.scenic_des_tv, "field 'mScenicDesTv'", TextView.class);
    target.mCommentContentLl = Utils.findRequiredViewAsType(source, R.id.comment_content_ll, "field 'mCommentContentLl'", LinearLayout.class);
    target.mUserContentRl = Utils.findRequiredViewAsType(source, R.id.user_content_rl, "field 'mUserContentRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here instead of silently doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserHeaderImg = null;
    target.mUserNameTv = null;
    target.mUserCommentTimeTv = null;
    target.mDelTv = null;
    target.mScenicNameTv = null;
    target.mScenicDesTv = null;
    target.mCommentContentLl = null;
    target.mUserContentRl = null;

    // Clearing the reference lets the holder be released, and it arms the check above.
    this.target = null;
  }
}
