/*
 * Binds the three password fields of ModifyPasswordActivity to views found by id, and clears them
 * again on unbind, following ButterKnife's Unbinder contract.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view is not an EditText.
    target.mOldPwdEdt = Utils.findRequiredViewAsType(source, R.id.old_pwd_edt, "field 'mOldPwdEdt'", EditText.class);
    target.mNicePwdEdt = Utils.findRequiredViewAsType(source, R.id.nice_pwd_edt, "field 'mNicePwdEdt'", EditText.class);
    target.mNicePwdConfirmEdt = Utils.findRequiredViewAsType(source, R.id.nice_pwd_confirm_edt, "field 'mNicePwdConfirmEdt'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call clears the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOldPwdEdt = null;
    target.mNicePwdEdt = null;
    target.mNicePwdConfirmEdt = null;

    this.target = null;
  }
}
