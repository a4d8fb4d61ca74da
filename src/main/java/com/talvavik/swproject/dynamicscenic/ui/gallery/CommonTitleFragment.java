/*
 * Abstract base for gallery fragments that turns the View display callbacks into EventBus
 * broadcasts. Before the base fragment builds its view, it obtains a GalleryGroupPop through
 * getInstance and hands itself to it. Each show method posts an EventType with a fixed type string
 * and null data, and the screen switch is left to subscribers of that string. showGroupSelectPop
 * has no body here, so subclasses must implement it.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talvavik.swproject.dynamicscenic.base.fragment.BaseFragment;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.GalleryGroupPop;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class CommonTitleFragment extends BaseFragment implements CommonTitleConstract.View {

    protected GalleryGroupPop galleryGroupPop;

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the base view is created, so the pop already refers to this fragment by the
        // time the view exists.
        initTitle();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTitle() {
        galleryGroupPop = GalleryGroupPop.getInstance();
        galleryGroupPop.setCommonTitleFragment(this);
    }

    /**
     * Neither list argument is placed in the event; subscribers receive only the type string.
     */
    @Override
    public void showFolderMode(List folderList) {
        EventBus.getDefault().post(new EventType("gallery_native_folder",null));
    }

    @Override
    public void showPhotoMode(List PhotoList) {
        EventBus.getDefault().post(new EventType("gallery_native_photo",null));

    }

    @Override
    public void showNativePanaroma() {
        EventBus.getDefault().post(new EventType("gallery_native_photo",null));
    }

    @Override
    public void showOnlinePanaroma() {
        EventBus.getDefault().post(new EventType("gallery_online_photo",null));
    }

    @Override
    public void showPanaromaGroup() {
        EventBus.getDefault().post(new EventType("gallery_photo_group",null));
    }



}
