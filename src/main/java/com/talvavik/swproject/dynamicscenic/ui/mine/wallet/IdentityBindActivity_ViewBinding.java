/*
 * Wires IdentityBindActivity's annotated fields and click handler to views found in the source
 * view, in the form of ButterKnife's generated bindings. The constructor looks up each required
 * view by id, casts it to the field's type and assigns it. The four clickable views also get a
 * DebouncingOnClickListener that forwards to target.onClick, and they are kept so unbind can clear
 * them. unbind nulls every bound field and listener, and a second call throws because target is
 * already null.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.talvavik.swproject.dynamicscenic.R;

public class IdentityBindActivity_ViewBinding<T extends IdentityBindActivity> implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the marker that the bindings were already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listeners attached in the constructor.
   */
  private View addIdentityImgView;
  private View addHalfBodyImgView;
  private View submitTvView;
  private View actionBackBtnView;

  @UiThread
  public IdentityBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", EditText.class);
    target.mIdentityTv = Utils.findRequiredViewAsType(source, R.id.identity_tv, "field 'mIdentityTv'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.add_identity_img, "field 'mAddIdentityImg' and method 'onClick'");
    target.mAddIdentityImg = Utils.castView(view, R.id.add_identity_img, "field 'mAddIdentityImg'", ImageView.class);
    addIdentityImgView = view;
    // DebouncingOnClickListener drops clicks that arrive straight after another, so a fast double
    // tap reaches onClick once. All four views share the activity's single onClick, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_half_body_img, "field 'mAddHalfBodyImg' and method 'onClick'");
    target.mAddHalfBodyImg = Utils.castView(view, R.id.add_half_body_img, "field 'mAddHalfBodyImg'", ImageView.class);
    addHalfBodyImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onClick'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views have no click handler, so only the field is assigned.
    target.identityPb = Utils.findRequiredViewAsType(source, R.id.identity_pb, "field 'identityPb'", NumberProgressBar.class);
    target.bodyPb = Utils.findRequiredViewAsType(source, R.id.body_pb, "field 'bodyPb'", ProgressBar.class);
    target.progressRl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'progressRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.action_back_btn, "field 'actionBackBtn' and method 'onClick'");
    target.actionBackBtn = Utils.castView(view, R.id.action_back_btn, "field 'actionBackBtn'", ImageView.class);
    actionBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameTv = null;
    target.mIdentityTv = null;
    target.mAddIdentityImg = null;
    target.mAddHalfBodyImg = null;
    target.mSubmitTv = null;
    target.identityPb = null;
    target.bodyPb = null;
    target.progressRl = null;
    target.actionBackBtn = null;

    // Detaches the anonymous listeners, which call back through target, before the stored views
    // are dropped.
    addIdentityImgView.setOnClickListener(null);
    addIdentityImgView = null;
    addHalfBodyImgView.setOnClickListener(null);
    addHalfBodyImgView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    actionBackBtnView.setOnClickListener(null);
    actionBackBtnView = null;

    this.target = null;
  }
}
