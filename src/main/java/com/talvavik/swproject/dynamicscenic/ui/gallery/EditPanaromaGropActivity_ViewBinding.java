/*
 * Connects EditPanaromaGropActivity's fields to views in its layout and wires its clicks. The
 * constructor looks up each required id in the source view, casts it to the field's type and
 * assigns it to the target. Clicks on the location row and on the save text go to target.onClick
 * through a DebouncingOnClickListener. unbind reverses this by clearing the fields and listeners,
 * and it can run only once.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.view.MyRecycleView;

public class EditPanaromaGropActivity_ViewBinding<T extends EditPanaromaGropActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove the listeners from the same views.
   */
  private View editPanaromaLoactionRlView;

  private View editPanaromaSaveTvView;

  @UiThread
  public EditPanaromaGropActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from source; the quoted text names the field
    // and method in that error.
    target.editPanaromaLoactionTv = Utils.findRequiredViewAsType(source, R.id.edit_panaroma_loaction_tv, "field 'editPanaromaLoactionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_panaroma_loaction_rl, "field 'editPanaromaLoactionRl' and method 'onClick'");
    target.editPanaromaLoactionRl = Utils.castView(view, R.id.edit_panaroma_loaction_rl, "field 'editPanaromaLoactionRl'", RelativeLayout.class);
    editPanaromaLoactionRlView = view;
    // The debouncing listener filters out rapid repeat clicks before it forwards to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_panaroma_save_tv, "field 'editPanaromaSaveTv' and method 'onClick'");
    target.editPanaromaSaveTv = Utils.castView(view, R.id.edit_panaroma_save_tv, "field 'editPanaromaSaveTv'", TextView.class);
    editPanaromaSaveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPanaromaSaveRl = Utils.findRequiredViewAsType(source, R.id.edit_panaroma_save_rl, "field 'editPanaromaSaveRl'", RelativeLayout.class);
    target.editPanaromaTitleEt = Utils.findRequiredViewAsType(source, R.id.edit_panaroma_title_et, "field 'editPanaromaTitleEt'", EditText.class);
    target.editPanaromaTypelistRv = Utils.findRequiredViewAsType(source, R.id.edit_panaroma_typelist_rv, "field 'editPanaromaTypelistRv'", RecyclerView.class);
    target.editPanaromaIntroductionEt = Utils.findRequiredViewAsType(source, R.id.edit_panaroma_introduction_et, "field 'editPanaromaIntroductionEt'", EditText.class);
    target.editPanaromaIntroductionTv = Utils.findRequiredViewAsType(source, R.id.edit_panaroma_introduction_tv, "field 'editPanaromaIntroductionTv'", TextView.class);
    target.imageRv = Utils.findRequiredViewAsType(source, R.id.image_rv, "field 'imageRv'", MyRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPanaromaLoactionTv = null;
    target.editPanaromaLoactionRl = null;
    target.editPanaromaSaveTv = null;
    target.editPanaromaSaveRl = null;
    target.editPanaromaTitleEt = null;
    target.editPanaromaTypelistRv = null;
    target.editPanaromaIntroductionEt = null;
    target.editPanaromaIntroductionTv = null;
    target.imageRv = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    editPanaromaLoactionRlView.setOnClickListener(null);
    editPanaromaLoactionRlView = null;
    editPanaromaSaveTvView.setOnClickListener(null);
    editPanaromaSaveTvView = null;

    this.target = null;
  }
}
