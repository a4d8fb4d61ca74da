/*
 * Connects each view field of PannaromaGroupAdapter.Item.ViewHolder to its child in the row layout
 * by resource id, and clears those fields again in unbind. Butter Knife's Utils lookups throw when
 * a required id is missing or the view has the wrong type. The quoted field name is used in that
 * error message. unbind works once: it nulls every field and then the target, so a second call
 * throws.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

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

/**
 * T is bounded by the holder type, so the binder can write the holder's package-private fields
 * directly.
 */
public class PannaromaGroupAdapter$Item$ViewHolder_ViewBinding<T extends PannaromaGroupAdapter.Item.ViewHolder> implements Unbinder {
  /**
   * This reference is non-null from construction until unbind. unbind uses a null value here to
   * detect that it was already called.
   */
  protected T target;

  @UiThread
  public PannaromaGroupAdapter$Item$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup is cast to the field's declared type, so a layout that changes check_del_iv to a
    // different widget class fails at bind time rather than when the row is used.
    target.checkDelIv = Utils.findRequiredViewAsType(source, R.id.check_del_iv, "field 'checkDelIv'", ImageView.class);
    target.checkDelRl = Utils.findRequiredViewAsType(source, R.id.check_del_rl, "field 'checkDelRl'", RelativeLayout.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", RoundedImageView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.browserNumTv = Utils.findRequiredViewAsType(source, R.id.browser_num_tv, "field 'browserNumTv'", TextView.class);
    target.praiseNumTv = Utils.findRequiredViewAsType(source, R.id.praise_num_tv, "field 'praiseNumTv'", TextView.class);
    target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.comment_num_tv, "field 'commentNumTv'", TextView.class);
    target.leftContentLl = Utils.findRequiredViewAsType(source, R.id.left_content_ll, "field 'leftContentLl'", LinearLayout.class);
    // These four fields are declared as plain View, so the untyped lookup is enough and no cast
    // check is made.
    target.emptyWhiteView = Utils.findRequiredView(source, R.id.empty_white_view, "field 'emptyWhiteView'");
    target.editRl = Utils.findRequiredView(source, R.id.edit_rl, "field 'editRl'");
    target.editIv = Utils.findRequiredView(source, R.id.edit_iv, "field 'editIv'");
    target.delIv = Utils.findRequiredView(source, R.id.del_iv, "field 'delIv'");
    target.groupNumIv = Utils.findRequiredViewAsType(source, R.id.group_num_iv, "field 'groupNumIv'", ImageView.class);
    target.groupNumTv = Utils.findRequiredViewAsType(source, R.id.group_num_tv, "field 'groupNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.checkDelIv = null;
    target.checkDelRl = null;
    target.imageIv = null;
    target.addressTv = null;
    target.browserNumTv = null;
    target.praiseNumTv = null;
    target.commentNumTv = null;
    target.leftContentLl = null;
    target.emptyWhiteView = null;
    target.editRl = null;
    target.editIv = null;
    target.delIv = null;
    target.groupNumIv = null;
    target.groupNumTv = null;

    // Clearing the target last marks this binding as spent. That is what makes a repeated unbind
    // throw at the null check above.
    this.target = null;
  }
}
