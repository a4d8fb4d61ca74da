/*
 * Binds the profile screen's views onto MyInfoActivity's fields and sends clicks from eight row
 * layouts to the activity's single onClick(View), which tells the rows apart by the view passed
 * in. The constructor looks up each id in the source view and fails at once if a required view is
 * missing or has the wrong type. It also keeps its own reference to every clickable row so that
 * unbind can detach the listeners later. unbind nulls every bound field of the target, clears the
 * row listeners and drops the target. A second call to unbind throws.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.view.VScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Row views are kept only so unbind can remove their click listeners, because by then the
   * target's own fields have already been nulled.
   */
  private View headerRlView;

  private View smallNameRlView;

  private View sexRlView;

  private View birthdayRlView;

  private View workerRlView;

  private View constellationRlView;

  private View bloodTypeRlView;

  private View phoneRlView;

  @UiThread
  public MyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'mHeaderImg'", CircleImageView.class);
    // Each clickable row is first found as a plain View so that one reference can feed castView
    // for the typed field and also receive the listener; the description string appears in the
    // exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.header_rl, "field 'mHeaderRl' and method 'onClick'");
    target.mHeaderRl = Utils.castView(view, R.id.header_rl, "field 'mHeaderRl'", RelativeLayout.class);
    headerRlView = view;
    // DebouncingOnClickListener suppresses a second click that arrives before the first has been
    // handled, so a double tap on a row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSmallNameTv = Utils.findRequiredViewAsType(source, R.id.small_name_tv, "field 'mSmallNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.small_name_rl, "field 'mSmallNameRl' and method 'onClick'");
    target.mSmallNameRl = Utils.castView(view, R.id.small_name_rl, "field 'mSmallNameRl'", RelativeLayout.class);
    smallNameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'mSexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_rl, "field 'mSexRl' and method 'onClick'");
    target.mSexRl = Utils.castView(view, R.id.sex_rl, "field 'mSexRl'", RelativeLayout.class);
    sexRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'mBirthdayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthday_rl, "field 'mBirthdayRl' and method 'onClick'");
    target.mBirthdayRl = Utils.castView(view, R.id.birthday_rl, "field 'mBirthdayRl'", RelativeLayout.class);
    birthdayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWorkerTv = Utils.findRequiredViewAsType(source, R.id.worker_tv, "field 'mWorkerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.worker_rl, "field 'mWorkerRl' and method 'onClick'");
    target.mWorkerRl = Utils.castView(view, R.id.worker_rl, "field 'mWorkerRl'", RelativeLayout.class);
    workerRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The constellation, blood-type and registration-time text views are bound here, ahead of
    // their rows; the registration time has no row and no click handling.
    target.mConstellationTv = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'mConstellationTv'", TextView.class);
    target.mBloodTypeTv = Utils.findRequiredViewAsType(source, R.id.blood_type_tv, "field 'mBloodTypeTv'", TextView.class);
    target.mRegisterTimeTv = Utils.findRequiredViewAsType(source, R.id.register_time_tv, "field 'mRegisterTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.constellation_rl, "field 'mConstellationRl' and method 'onClick'");
    target.mConstellationRl = Utils.castView(view, R.id.constellation_rl, "field 'mConstellationRl'", RelativeLayout.class);
    constellationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_type_rl, "field 'mBloodTypeRl' and method 'onClick'");
    target.mBloodTypeRl = Utils.castView(view, R.id.blood_type_rl, "field 'mBloodTypeRl'", RelativeLayout.class);
    bloodTypeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_rl, "field 'mPhoneRl' and method 'onClick'");
    target.mPhoneRl = Utils.castView(view, R.id.phone_rl, "field 'mPhoneRl'", RelativeLayout.class);
    phoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The custom VScrollView and the content layout are bound last, with no click listeners.
    target.mScrollMy = Utils.findRequiredViewAsType(source, R.id.scroll_my, "field 'mScrollMy'", VScrollView.class);
    target.mContentll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderImg = null;
    target.mHeaderRl = null;
    target.mSmallNameTv = null;
    target.mSmallNameRl = null;
    target.mSexTv = null;
    target.mSexRl = null;
    target.mBirthdayTv = null;
    target.mBirthdayRl = null;
    target.mWorkerTv = null;
    target.mWorkerRl = null;
    target.mConstellationTv = null;
    target.mBloodTypeTv = null;
    target.mRegisterTimeTv = null;
    target.mConstellationRl = null;
    target.mBloodTypeRl = null;
    target.mPhoneTv = null;
    target.mPhoneRl = null;
    target.mScrollMy = null;
    target.mContentll = null;

    // Clearing the listeners releases the anonymous listeners, which capture the target activity.
    headerRlView.setOnClickListener(null);
    headerRlView = null;
    smallNameRlView.setOnClickListener(null);
    smallNameRlView = null;
    sexRlView.setOnClickListener(null);
    sexRlView = null;
    birthdayRlView.setOnClickListener(null);
    birthdayRlView = null;
    workerRlView.setOnClickListener(null);
    workerRlView = null;
    constellationRlView.setOnClickListener(null);
    constellationRlView = null;
    bloodTypeRlView.setOnClickListener(null);
    bloodTypeRlView = null;
    phoneRlView.setOnClickListener(null);
    phoneRlView = null;

    // Cleared last, after all field and listener clean-up, so the guard above only trips once
    // clean-up has finished.
    this.target = null;
  }
}
