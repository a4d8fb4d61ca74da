/*
 * Binds the activity's annotated view fields and click handlers to the views of an inflated
 * layout, and later clears them. The constructor looks up every view in source and fails fast if a
 * required one is missing or has the wrong type. It wires the four clickable views to
 * target.onClick through a debouncing listener and keeps them so that unbind can detach the
 * listeners. unbind nulls every field and listener, and a second call throws.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;

public class PanaromaDeatailActivity_ViewBinding<T extends PanaromaDeatailActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; null is what marks the bindings as
     * already released.
     */
    protected T target;

    /**
     * The four clickable views are stored only so that unbind can remove their listeners.
     */
    private View view2131689853;

    private View view2131689854;

    private View view2131689745;

    private View view2131689742;

    @UiThread
    public PanaromaDeatailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws with the given description if the view is absent or
        // of another type, so a layout mismatch shows up at bind time.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_wv, "field 'webView'", WebView.class);
        // Clickable views are found once, then cast into their field and kept, so the field and
        // the listener share a single lookup.
        view = Utils.findRequiredView(source, R.id.pre_page_iv, "field 'prePageIv' and method 'onClick'");
        target.prePageIv = Utils.castView(view, R.id.pre_page_iv, "field 'prePageIv'", ImageView.class);
        view2131689853 = view;
        // The debouncing listener filters out rapid repeated clicks before forwarding to the
        // activity's onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_page_iv, "field 'nextPageIv' and method 'onClick'");
        target.nextPageIv = Utils.castView(view, R.id.next_page_iv, "field 'nextPageIv'", ImageView.class);
        view2131689854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.doubleIv = Utils.findRequiredViewAsType(source, R.id.double_iv, "field 'doubleIv'", ImageView.class);
        target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
        target.actionLeftImg = Utils.findRequiredViewAsType(source, R.id.action_left_img, "field 'actionLeftImg'", ImageView.class);
        target.actionLeftTv = Utils.findRequiredViewAsType(source, R.id.action_left_tv, "field 'actionLeftTv'", TextView.class);
        target.actionRightImg = Utils.findRequiredViewAsType(source, R.id.action_right_img, "field 'actionRightImg'", ImageView.class);
        // navbarLine is declared as a plain View, so it needs no type check.
        target.navbarLine = Utils.findRequiredView(source, R.id.navbar_line, "field 'navbarLine'");
        target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.action_sub_title, "field 'actionSubTitle' and method 'onClick'");
        target.actionSubTitle = Utils.castView(view, R.id.action_sub_title, "field 'actionSubTitle'", ImageView.class);
        view2131689742 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_back_btn, "field 'actionBackBtn' and method 'onClick'");
        target.actionBackBtn = Utils.castView(view, R.id.action_back_btn, "field 'actionBackBtn'", ImageView.class);
        view2131689745 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
        target.activityPanaromaDeatail = Utils.findRequiredViewAsType(source, R.id.activity_panaroma_deatail, "field 'activityPanaromaDeatail'", RelativeLayout.class);
        // mainRl must be the custom layout type, because initView sets its tick listener.
        target.mainRl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mainRl'", HidenTopAndBottomRelativieLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, because target is nulled at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.prePageIv = null;
        target.nextPageIv = null;
        target.doubleIv = null;
        target.bottomRl = null;
        target.actionLeftImg = null;
        target.actionLeftTv = null;
        target.actionRightImg = null;
        target.navbarLine = null;
        target.actionTitle = null;
        target.actionSubTitle = null;
        target.actionBackBtn = null;
        target.titleRl = null;
        target.activityPanaromaDeatail = null;
        target.mainRl = null;

        // Clearing the listeners drops the anonymous listeners, which hold target, so the views no
        // longer keep the activity reachable.
        view2131689853.setOnClickListener(null);
        view2131689853 = null;
        view2131689854.setOnClickListener(null);
        view2131689854 = null;
        view2131689742.setOnClickListener(null);
        view2131689742 = null;
        view2131689745.setOnClickListener(null);
        view2131689745 = null;

        // Cleared last so that the null check at the top catches a repeated call.
        this.target = null;
    }
}
