/*
 * Fills the nine view fields of a collection row's ViewHolder by looking each id up under the
 * row's root view. Every lookup is required, so the row layout must contain all nine views with
 * the types given here. unbind clears every field and then the target, so it can run only once. A
 * second call finds target null and throws IllegalStateException.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvavik.swproject.dynamicscenic.R;

public class MyCollectionAdapter$Item$ViewHolder_ViewBinding<T extends MyCollectionAdapter.Item.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectionAdapter$Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The checkbox icon and its container are bound separately: the adapter hides the container
    // outside edit mode and sets the icon image from the selection state.
    target.mCheckDelIv = Utils.findRequiredViewAsType(source, R.id.check_del_iv, "field 'mCheckDelIv'", ImageView.class);
    target.mCheckDelRl = Utils.findRequiredViewAsType(source, R.id.check_del_rl, "field 'mCheckDelRl'", RelativeLayout.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'mImageIv'", RoundedImageView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    target.mBrowserNumTv = Utils.findRequiredViewAsType(source, R.id.browser_num_tv, "field 'mBrowserNumTv'", TextView.class);
    target.mPraiseNumTv = Utils.findRequiredViewAsType(source, R.id.praise_num_tv, "field 'mPraiseNumTv'", TextView.class);
    target.mCommentNumTv = Utils.findRequiredViewAsType(source, R.id.comment_num_tv, "field 'mCommentNumTv'", TextView.class);
    target.mLeftContentLl = Utils.findRequiredViewAsType(source, R.id.left_content_ll, "field 'mLeftContentLl'", LinearLayout.class);
    // Bound as a plain View because no subtype is requested for this id.
    target.mEmptyWhiteView = Utils.findRequiredView(source, R.id.empty_white_view, "field 'mEmptyWhiteView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, which is how a repeat unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckDelIv = null;
    target.mCheckDelRl = null;
    target.mImageIv = null;
    target.mAddressTv = null;
    target.mBrowserNumTv = null;
    target.mPraiseNumTv = null;
    target.mCommentNumTv = null;
    target.mLeftContentLl = null;
    target.mEmptyWhiteView = null;

    this.target = null;
  }
}
