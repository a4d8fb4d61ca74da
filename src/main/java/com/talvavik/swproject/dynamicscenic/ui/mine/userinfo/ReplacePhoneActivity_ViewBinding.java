/*
 * Attaches the views of the first phone-change screen to ReplacePhoneActivity's fields. Clicks on
 * the code image and the submit button go to its onClick(View), which switches on the view id. The
 * constructor fails at once if an id is missing or has the wrong type. unbind nulls the five
 * fields, removes both listeners and clears the target, and calling it twice throws.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class ReplacePhoneActivity_ViewBinding<T extends ReplacePhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still reach the two clickable views after the target's fields
   * are nulled.
   */
  private View photoCodeImgView;

  private View subjectBtnView;

  @UiThread
  public ReplacePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'mPhoneEdt'", EditText.class);
    target.mVerificationCodeEdt = Utils.findRequiredViewAsType(source, R.id.verification_code_edt, "field 'mVerificationCodeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.photo_code_img, "field 'mPhotoCodeImg' and method 'onClick'");
    target.mPhotoCodeImg = Utils.castView(view, R.id.photo_code_img, "field 'mPhotoCodeImg'", ImageView.class);
    photoCodeImgView = view;
    // Both clickable views call the same onClick, which tells them apart by id; the debouncing
    // listener lets a quick double tap through only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subject_btn, "field 'mSubjectBtn' and method 'onClick'");
    target.mSubjectBtn = Utils.castView(view, R.id.subject_btn, "field 'mSubjectBtn'", Button.class);
    subjectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneEdt = null;
    target.mVerificationCodeEdt = null;
    target.mPhotoCodeImg = null;
    target.mSubjectBtn = null;
    target.mPhoneTv = null;

    // Removing the listeners releases the anonymous listeners, which hold the target captured by
    // the constructor.
    photoCodeImgView.setOnClickListener(null);
    photoCodeImgView = null;
    subjectBtnView.setOnClickListener(null);
    subjectBtnView = null;

    this.target = null;
  }
}
