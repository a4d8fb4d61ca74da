/*
 * Binds a SelectFolderActivity's album list, login text and login-prompt layout into its fields
 * from the inflated layout; unbind nulls them and drops the target. All three views are required,
 * so a missing id fails when the binding is constructed.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class SelectFolderActivity_ViewBinding<T extends SelectFolderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectFolderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.goLoginLl = Utils.findRequiredViewAsType(source, R.id.go_Login_ll, "field 'goLoginLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null once unbind has run, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listRv = null;
    target.loginTv = null;
    target.goLoginLl = null;

    this.target = null;
  }
}
