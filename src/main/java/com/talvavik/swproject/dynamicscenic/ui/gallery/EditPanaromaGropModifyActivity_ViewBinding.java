/*
 * Connects EditPanaromaGropModifyActivity's annotated fields to views found under a given root
 * view, and routes clicks on the location row and the save text view to the activity's onClick.
 * The constructor fills every field. unbind clears the fields and both click listeners, and
 * calling it a second time throws IllegalStateException.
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

public class EditPanaromaGropModifyActivity_ViewBinding<T extends EditPanaromaGropModifyActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the location row's click listener.
     */
    private View view2131689725;

    /**
     * Kept for the same reason, for the save text view.
     */
    private View view2131689732;

    @UiThread
    public EditPanaromaGropModifyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.editPanaromaLoactionTv = Utils.findRequiredViewAsType(source, R.id.edit_panaroma_loaction_tv, "field 'editPanaromaLoactionTv'", TextView.class);
        // The location row is looked up once and used both for the field and for the listener. A
        // missing view fails here, and the quoted description appears in the error.
        View view = Utils.findRequiredView(source, R.id.edit_panaroma_loaction_rl, "field 'editPanaromaLoactionRl' and method 'onClick'");
        target.editPanaromaLoactionRl = Utils.castView(view, R.id.edit_panaroma_loaction_rl, "field 'editPanaromaLoactionRl'", RelativeLayout.class);
        view2131689725 = view;
        // The debouncing listener drops rapid repeat clicks, so one quick double tap does not open
        // two pickers or send two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_panaroma_save_tv, "field 'editPanaromaSaveTv' and method 'onClick'");
        target.editPanaromaSaveTv = Utils.castView(view, R.id.edit_panaroma_save_tv, "field 'editPanaromaSaveTv'", TextView.class);
        view2131689732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The save row gets no listener, so only the text view inside it triggers a save.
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

        view2131689725.setOnClickListener(null);
        view2131689725 = null;
        view2131689732.setOnClickListener(null);
        view2131689732 = null;

        // target is cleared last, which makes a second unbind fail the null check above.
        this.target = null;
    }
}
