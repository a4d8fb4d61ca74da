/*
 * Shows one shared dropdown of three group choices and hands the chosen group to whichever
 * CommonTitleFragment was registered last. getInstance builds the window once from the application
 * context and returns that same window afterwards, so every screen shares it and its registered
 * fragment. Callers should call setCommonTitleFragment before showing it; with no fragment set, a
 * tap only closes the window.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.ui.gallery.CommonTitleFragment;

/**
 * 相册标题下拉的分组选择：本地动景、在线动景、我的作品，选中后交给当前的相册页面切换
 */
public class GalleryGroupPop extends PopupWindow implements View.OnClickListener {

    /**
     * Process-wide; it keeps the last fragment given to setCommonTitleFragment until another one
     * replaces it.
     */
    private static GalleryGroupPop instance;
    private CommonTitleFragment commonTitleFragment;

    public static GalleryGroupPop getInstance() {
        if (instance == null) {
            instance = new GalleryGroupPop();
        }
        return instance;
    }

    public GalleryGroupPop() {
        // Built on the application context instead of an Activity, so the one window is not tied
        // to a single screen.
        super(App.getInstance());
        Context context = App.getInstance();
        View mainView = LayoutInflater.from(context).inflate(R.layout.pop_gallery_group, null);
        mainView.findViewById(R.id.group_native_tv).setOnClickListener(this);
        mainView.findViewById(R.id.group_online_tv).setOnClickListener(this);
        mainView.findViewById(R.id.group_works_tv).setOnClickListener(this);
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background, together with focusable and outside-touchable, lets a tap
        // outside the window or the back key close it on Android versions that need a background
        // for that.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setCommonTitleFragment(CommonTitleFragment commonTitleFragment) {
        this.commonTitleFragment = commonTitleFragment;
    }

    @Override
    public void onClick(View v) {
        // Closes first, so the window goes away even when no fragment is registered or the id
        // matches no case.
        dismiss();
        if (commonTitleFragment == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.group_native_tv:
                commonTitleFragment.showNativePanaroma();
                break;
            case R.id.group_online_tv:
                commonTitleFragment.showOnlinePanaroma();
                break;
            case R.id.group_works_tv:
                commonTitleFragment.showPanaromaGroup();
                break;
        }
    }
}
