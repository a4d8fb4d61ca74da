/*
 * Fills the six view fields of OtherAmountPop.ViewHolder from the popup's inflated view and clears
 * them again on unbind. None of the views gets a listener here, because the popup wires its own.
 */
package com.talvavik.swproject.dynamicscenic.ui.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class OtherAmountPop$ViewHolder_ViewBinding<T extends OtherAmountPop.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OtherAmountPop$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.yuanTag = Utils.findRequiredViewAsType(source, R.id.yuan_tag, "field 'yuanTag'", TextView.class);
    target.otherAmountEt = Utils.findRequiredViewAsType(source, R.id.other_amount_et, "field 'otherAmountEt'", EditText.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.popCloseIv = Utils.findRequiredViewAsType(source, R.id.pop_close_iv, "field 'popCloseIv'", ImageView.class);
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.yuanTag = null;
    target.otherAmountEt = null;
    target.confirmTv = null;
    target.popCloseIv = null;
    target.mainRl = null;

    // Releasing the target last leaves the holder free of view references and marks this binding
    // as done.
    this.target = null;
  }
}
