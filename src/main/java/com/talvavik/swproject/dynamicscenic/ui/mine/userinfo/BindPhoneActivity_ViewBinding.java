/*
 * Connects BindPhoneActivity's four view fields to views found in the given source. Clicks on the
 * send-code and submit buttons go to the activity's onClick through debouncing listeners. unbind
 * reverses this: it nulls the fields, removes both listeners and drops the target, so a second
 * call throws.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  private View sendVerificationCodeView;

  private View subjectView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mPhoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'mPhoneEdt'", EditText.class);
    target.mVerificationCodeEdt = Utils.findRequiredViewAsType(source, R.id.verification_code_edt, "field 'mVerificationCodeEdt'", EditText.class);
    // Each button is looked up once and used for both its field and its listener. The view is kept
    // so unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.send_verification_code_btn, "field 'mSendVerificationCodeBtn' and method 'onClick'");
    target.mSendVerificationCodeBtn = Utils.castView(view, R.id.send_verification_code_btn, "field 'mSendVerificationCodeBtn'", Button.class);
    sendVerificationCodeView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subject_btn, "field 'mSubjectBtn' and method 'onClick'");
    target.mSubjectBtn = Utils.castView(view, R.id.subject_btn, "field 'mSubjectBtn'", Button.class);
    subjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneEdt = null;
    target.mVerificationCodeEdt = null;
    target.mSendVerificationCodeBtn = null;
    target.mSubjectBtn = null;

    sendVerificationCodeView.setOnClickListener(null);
    sendVerificationCodeView = null;
    subjectView.setOnClickListener(null);
    subjectView = null;

    this.target = null;
  }
}
