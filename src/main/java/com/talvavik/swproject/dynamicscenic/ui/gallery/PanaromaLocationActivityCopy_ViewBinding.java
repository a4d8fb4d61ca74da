/*
 * Connects PanaromaLocationActivityCopy's annotated fields and click method to the views found
 * under source, and undoes the connection in unbind. The constructor looks up each view by id and
 * casts it to its field's type. back_search_img and location_iv forward clicks to target.onClick
 * through ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks. unbind nulls
 * the six fields, detaches both listeners and throws if called again.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.view.ClearEditText;

public class PanaromaLocationActivityCopy_ViewBinding<T extends PanaromaLocationActivityCopy> implements Unbinder {
    protected T target;

    /**
     * Holds the two clickable views so unbind can remove their listeners after the fields are
     * cleared.
     */
    private View view2131689863;

    private View view2131689868;

    @UiThread
    public PanaromaLocationActivityCopy_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the error raised when the id is
        // missing from source.
        view = Utils.findRequiredView(source, R.id.back_search_img, "field 'backSearchImg' and method 'onClick'");
        target.backSearchImg = Utils.castView(view, R.id.back_search_img, "field 'backSearchImg'", ImageView.class);
        view2131689863 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.searchScenicTv = Utils.findRequiredViewAsType(source, R.id.search_scenic_tv, "field 'searchScenicTv'", TextView.class);
        target.filterEdit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'filterEdit'", ClearEditText.class);
        target.searchScenicLl = Utils.findRequiredViewAsType(source, R.id.search_scenic_ll, "field 'searchScenicLl'", LinearLayout.class);
        target.mapContainerRl = Utils.findRequiredViewAsType(source, R.id.map_container_rl, "field 'mapContainerRl'", RelativeLayout.class);
        target.progressPb = Utils.findRequiredViewAsType(source, R.id.progress_pb, "field 'progressPb'", ProgressBar.class);
        // location_iv has no field in the activity, only the click binding, so it is looked up
        // without a cast.
        view = Utils.findRequiredView(source, R.id.location_iv, "method 'onClick'");
        view2131689868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backSearchImg = null;
        target.searchScenicTv = null;
        target.filterEdit = null;
        target.searchScenicLl = null;
        target.mapContainerRl = null;
        target.progressPb = null;

        view2131689863.setOnClickListener(null);
        view2131689863 = null;
        view2131689868.setOnClickListener(null);
        view2131689868 = null;

        this.target = null;
    }
}
